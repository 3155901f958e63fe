/*
 * Contract a screen implements to receive either a loaded topic list or the error that stopped the
 * load.
 */
package com.evdanix.community.ui.answerquestion.tie.ui;

import com.evdanix.duiba.kjb_lib.entity.MyTopic;

import java.util.List;

public interface TopicView {
   void onSuccess(List<MyTopic> data);
   void onError(Throwable e);
}
