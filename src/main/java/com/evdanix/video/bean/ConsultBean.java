package com.evdanix.video.bean;

/**
 * Answer of getZixunCount (whether the consult popup opens for a course). No field is read yet.
 */
public class ConsultBean {
}
