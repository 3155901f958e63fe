package com.evdanix.video.bean;

/**
 * One entry of the player's top navigation (getCourseConfigs): the page's name and address; the
 * player shows each as a web page beside the lecture list.
 */
public class NavigatEntity {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
