package com.evdanix.video.bean;

/**
 * Answer of appShare/findForceShareList (the forced-share settings of a course). No field is read yet.
 */
public class ShareInfo {
}
