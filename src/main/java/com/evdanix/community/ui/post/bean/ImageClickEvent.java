/*
 * Plain event that carries one image's position, key and URL from the post image adapter's delete
 * button to subscribers on the event bus.
 */
package com.evdanix.community.ui.post.bean;

public class ImageClickEvent {

    private  int position;
    private  String imageKey;
    private  String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
