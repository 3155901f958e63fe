package com.evdanix.qbankbase.olddataupload.bean;

/**
 * Entity of the old question-bank database (table user_paper_answer_item): an answer item of an old offline paper, keyed to its Userpaper.
 */
public class UserPaperAnswerItem {

    private Long id;
    private Long paper_id;

    public UserPaperAnswerItem() {
    }

    public UserPaperAnswerItem(Long id, Long paper_id) {
        this.id = id;
        this.paper_id = paper_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(Long paper_id) {
        this.paper_id = paper_id;
    }
}
