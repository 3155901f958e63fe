/*
 * View contract for the topic list. On top of PagedListView, it receives a list of topics along
 * with the loadType that produced it.
 */
package com.evdanix.community.ui.queanswer.view;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.view.PagedListView;

import java.util.List;

public interface QuestionAnswerView extends PagedListView {
     void refreshQuestionAnswerTopic( List<HomePageTopicsBean>  homePageTopicsBeanList, int loadType);

}
