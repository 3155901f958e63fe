package com.evdanix.community.ui.answerquestion.entity;

import com.evdanix.duiba.kjb_lib.entity.MyTopic;

/**
 * A row of the "my posts" list: a topic (type 0) or the date header above the topics of one day
 * (type 1); both carry the topic.
 */
public class MyTopicBean {
    private int type;
    private MyTopic myTopic;

    public MyTopicBean(int type, MyTopic myTopic) {
        this.type = type;
        this.myTopic = myTopic;
    }

    public int getType() {
        return type;
    }

    public MyTopic getMyTopic() {
        return myTopic;
    }
}
