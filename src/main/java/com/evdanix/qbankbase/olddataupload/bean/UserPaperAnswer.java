package com.evdanix.qbankbase.olddataupload.bean;

/**
 * Entity of the old question-bank database (table user_paper_answer): an answer of an old offline paper, keyed to its Userpaper.
 */
public class UserPaperAnswer {

    private Long id;
    private Long user_paper_id;

    public UserPaperAnswer() {
    }

    public UserPaperAnswer(Long id, Long user_paper_id) {
        this.id = id;
        this.user_paper_id = user_paper_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUser_paper_id() {
        return user_paper_id;
    }

    public void setUser_paper_id(Long user_paper_id) {
        this.user_paper_id = user_paper_id;
    }
}
