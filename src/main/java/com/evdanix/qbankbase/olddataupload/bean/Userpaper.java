package com.evdanix.qbankbase.olddataupload.bean;

/**
 * Entity of the old question-bank database (table Userpaper): a paper done offline in the old version, waiting to be uploaded.
 */
public class Userpaper {

    private Long id;
    private String begin_time;

    public Userpaper() {
    }

    public Userpaper(Long id, String begin_time) {
        this.id = id;
        this.begin_time = begin_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }
}
