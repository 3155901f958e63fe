package com.evdanix.qbankbase.bean;

/**
 * XML reply of the CC video data request; nothing reads its content yet.
 */
public class CCVideoDataXml {
}
