package com.evdanix.recruit.entity;

import java.util.List;

/**
 * One page of the job list: the jobs of the page and the number of pages the filters give.
 */
public class RecruitListEntity {

    private int allPage;
    private List<RecruitJobEntity> data;

    public int getAllPage() {
        return allPage;
    }

    public void setAllPage(int allPage) {
        this.allPage = allPage;
    }

    public List<RecruitJobEntity> getData() {
        return data;
    }

    public void setData(List<RecruitJobEntity> data) {
        this.data = data;
    }
}
