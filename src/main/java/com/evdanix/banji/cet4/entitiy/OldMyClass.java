/*
 * Top of the old class-schedule answer: a list of OldChapter, each holding sections and lessons.
 * The list is null until set.
 */
package com.evdanix.banji.cet4.entitiy;

import java.io.Serializable;
import java.util.List;

/**
 * The old class-schedule answer: the class's chapters.
 */
public class OldMyClass implements Serializable {
    private List<OldChapter> showDTOs;

    public List<OldChapter> getShowDTOs() {
        return showDTOs;
    }

    public void setShowDTOs(List<OldChapter> showDTOs) {
        this.showDTOs = showDTOs;
    }
}
