package com.evdanix.recruit.entity;

/**
 * The id of one resume of the user.
 */
public class ResumeIdEntity {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
