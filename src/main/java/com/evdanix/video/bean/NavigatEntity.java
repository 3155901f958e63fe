package com.evdanix.video.bean;

/**
 * One entry of the player's top navigation (getCourseConfigs). No field is read yet.
 */
public class NavigatEntity {
}
