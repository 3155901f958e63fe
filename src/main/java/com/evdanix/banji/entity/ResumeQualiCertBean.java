/*
 * Holds one qualification certificate of a resume as an id and a title, both stored unchecked by
 * their setters.
 */
package com.evdanix.banji.entity;

import java.io.Serializable;

/**
 * A qualification certificate of the resume.
 */
public class ResumeQualiCertBean implements Serializable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
