package com.evdanix.video.bean;

/**
 * Handouts (PPT) of one chapter, from duiaApp/getStudyCoursePpt. No field is read yet.
 */
public class ChaptersLecture {
}
