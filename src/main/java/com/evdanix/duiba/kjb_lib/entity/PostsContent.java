/*
 * A topic as the forum server sends it in resInfo of fetchTopicDetail. NewsDetailActivity reads
 * title, userName and content but not id.
 */
package com.evdanix.duiba.kjb_lib.entity;

/**
 * 论坛接口 (ApiService) 的返回数据: one topic as the detail screen (NewsDetailActivity) shows it.
 */
public class PostsContent {

    private int id;
    private String title;
    private String content;
    private String userName;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
