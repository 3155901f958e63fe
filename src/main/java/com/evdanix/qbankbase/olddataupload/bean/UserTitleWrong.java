package com.evdanix.qbankbase.olddataupload.bean;

/**
 * Entity of the old question-bank database (table user_title_wrong): a wrongly answered question recorded by the old version.
 */
public class UserTitleWrong {

    private Long id;
    private int paper_id;
    private int title_id;

    public UserTitleWrong() {
    }

    public UserTitleWrong(Long id, int paper_id, int title_id) {
        this.id = id;
        this.paper_id = paper_id;
        this.title_id = title_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public int getTitle_id() {
        return title_id;
    }

    public void setTitle_id(int title_id) {
        this.title_id = title_id;
    }
}
