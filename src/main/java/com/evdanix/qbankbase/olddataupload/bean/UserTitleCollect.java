/*
 * Holds one row of the old question-bank table of collected questions as a plain bean with an id,
 * a join time and the id of the collected title. The title id is a primitive int, so a row built
 * with the no-argument constructor reads 0 rather than null.
 */
package com.evdanix.qbankbase.olddataupload.bean;

/**
 * Entity of the old question-bank database (table user_title_collect): a question collected in the old version.
 */
public class UserTitleCollect {

    private Long id;
    /**
     * The join time stays as text; this bean does no date parsing.
     */
    private String join_time;
    private int title_id;

    public UserTitleCollect() {
    }

    public UserTitleCollect(Long id, String join_time, int title_id) {
        this.id = id;
        this.join_time = join_time;
        this.title_id = title_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }

    public int getTitle_id() {
        return title_id;
    }

    public void setTitle_id(int title_id) {
        this.title_id = title_id;
    }
}
