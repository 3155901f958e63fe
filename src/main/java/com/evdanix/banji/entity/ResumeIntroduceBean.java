/*
 * Holds the self-introduction text of a resume with its id; content is stored as given, so it may
 * be null or empty.
 */
package com.evdanix.banji.entity;

import java.io.Serializable;

/**
 * The self-introduction of the resume.
 */
public class ResumeIntroduceBean implements Serializable {
    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
