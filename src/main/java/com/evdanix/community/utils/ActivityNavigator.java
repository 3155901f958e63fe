/*
 * Starts the community screens. Each open method builds an explicit Intent for one activity,
 * copies its arguments into extras under fixed string keys, adds FLAG_ACTIVITY_NEW_TASK and calls
 * startActivity on the given Context. The only state is the lazily created shared instance, so
 * calls are independent and may come in any order. Some activities serve several modes, each told
 * apart by one int extra: "postType" for PostActivity, "questionType" for QuestionActvity,
 * "answerType" for AnswerActitivty and "type" for ReplyActivity. Each mode sends its own key set.
 * A receiver must read each key with the type it was put as, since a long extra read as an int
 * yields the getter's default.
 */
package com.evdanix.community.utils;

import android.content.Context;
import android.content.Intent;

import com.evdanix.community.ui.answer.view.AnswerActitivty;
import com.evdanix.community.ui.choice.view.ChoicePasteActivity;
import com.evdanix.community.ui.detail.view.PasteDetailActivity;
import com.evdanix.community.ui.detail.view.ReplyDetailActivity;
import com.evdanix.community.ui.home.view.CommunityHomeActivity;
import com.evdanix.community.ui.post.view.PostActivity;
import com.evdanix.community.ui.queanswer.view.QuestionAnswerActivity;
import com.evdanix.community.ui.question.view.QuestionActvity;
import com.evdanix.community.ui.replay.view.ReplyActivity;
import com.evdanix.community.ui.solution.view.SolutionActivity;
import com.evdanix.community.ui.sub.view.SubForumHomeActivity;
import com.evdanix.community.ui.watch.view.TheyWatchActivity;
import com.evdanix.duiba.kjb_lib.activity.ShowImageArrayActivity;

import duia.duiaapp.login.core.view.NormalWebViewActivity;

import java.util.ArrayList;

public class ActivityNavigator {

    /**
     * Created on the first getInstance call and kept for the life of the process; the class has no
     * other fields.
     */
    private static ActivityNavigator instance;

    /**
     * Returns the shared instance, creating it when absent; since the object holds no data, every
     * instance would behave the same.
     */
    public static ActivityNavigator getInstance() {
        if (instance == null) {
            instance = new ActivityNavigator();
        }
        return instance;
    }

    /**
     * classId and classType are widened to long, so a reader using getLongExtra finds them; sku
     * stays an int extra.
     */
    public void openCommunityHome(Context context, int classId,int classType,int sku) {
                Intent intent=new Intent(context,CommunityHomeActivity.class);
                intent.putExtra("classId",(long) classId);
                intent.putExtra("classType",(long) classType);
                // The key here is "sku", while the other methods use "skuId".
                intent.putExtra("sku",sku);
                // Android requires this flag when the Context passed in is not an Activity, such
                // as the application context; every method in this class sets it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
    }
    //打开子版块
    public void openSubForumHome(Context context,long bbsId,long cbbsId,long classId,long classType,long skuId){
        // All five ids are long extras. openChoicePaste, openSolution, openTheyWatch and
        // openQuestionAnswer send the same five keys, so their callers pass the same argument
        // list.
        Intent intent=new Intent(context,SubForumHomeActivity.class);
        intent.putExtra("bbsId",bbsId);
        intent.putExtra("cbbsId",cbbsId);
        intent.putExtra("classId",classId);
        intent.putExtra("classType",classType);
        intent.putExtra("skuId",skuId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    //打开帖子详情
    public void openPasteDetail(Context context,long topicId){
        // Puts no "isIntentQuestion" extra, so PasteDetailActivity sees whatever default its
        // getter gives, whereas openPasteDetailWithQuestion sets the flag explicitly.
        Intent intent=new Intent(context,PasteDetailActivity.class);
        intent.putExtra("topicId", topicId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    //查看帖子详情
    public void openPasteDetailWithQuestion(Context context,long topicId,boolean isQuestion){
        Intent intent=new Intent(context,PasteDetailActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("isIntentQuestion",isQuestion);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    //查看回复详情
    public void openReplyDetail(Context context,long bbsId,int replyId,int typeId,long topicId,boolean isComment,long skuId){
        Intent intent=new Intent(context,ReplyDetailActivity.class);
        intent.putExtra("bbsId", bbsId);
        // replyId and typeId are int parameters and so become int extras, while bbsId, the topic
        // id and skuId are long.
        intent.putExtra("replyId", replyId);
        intent.putExtra("typeId", typeId);
        // The topic id goes under "tid" here, not under "topicId" as in the two paste-detail
        // methods.
        intent.putExtra("tid", topicId);
        intent.putExtra("isComment", isComment);
        intent.putExtra("skuId", skuId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    //精选帖子
    public void openChoicePaste(Context context,long bbsId,long cbbsId,long classId,long classType,long skuId){
        // Same five long keys as openSubForumHome; only the target activity differs.
        Intent intent = new Intent(context, ChoicePasteActivity.class);
        intent.putExtra("bbsId", bbsId);
        intent.putExtra("cbbsId", cbbsId);
        intent.putExtra("classId", classId);
        intent.putExtra("classType", classType);
        intent.putExtra("skuId", skuId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openSolution(Context context,long bbsId,long cbbsId,long classId,long classType,long skuId){
        Intent intent = new Intent(context, SolutionActivity.class);
        intent.putExtra("bbsId", bbsId);
        intent.putExtra("cbbsId", cbbsId);
        intent.putExtra("classId", classId);
        intent.putExtra("classType", classType);
        intent.putExtra("skuId", skuId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    //他们在看
    public void openTheyWatch(Context context,long bbsId,long cbbsId,long classId,long classType,long skuId){
        // TheyWatchActivity receives the openSubForumHome key set; all values are long, so int ids
        // from callers are widened on the way in.
        Intent intent = new Intent(context, TheyWatchActivity.class);
        intent.putExtra("bbsId", bbsId);
        intent.putExtra("cbbsId", cbbsId);
        intent.putExtra("classId", classId);
        intent.putExtra("classType", classType);
        intent.putExtra("skuId", skuId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public void openQuestionAnswer(Context context,long bbsId,long cbbsId,long classId,long classType,long skuId){
        Intent intent = new Intent(context, QuestionAnswerActivity.class);
        intent.putExtra("bbsId", bbsId);
        intent.putExtra("cbbsId", cbbsId);
        intent.putExtra("classId", classId);
        intent.putExtra("classType", classType);
        intent.putExtra("skuId", skuId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public void openWebView(Context context,String url){
        Intent intent = new Intent(context, NormalWebViewActivity.class);
        // The url is passed through as given; a null String is stored and reads back as null.
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * openMyReplies, openMyPosts and openMyCollects differ only in the "type" extra (1, 2 or 3).
     */
    public void openMyReplies(Context context,long uid,int ut){
        Intent intent=new Intent(context,ReplyActivity.class);
        intent.putExtra("type", 1);
        // uid is a long extra and ut an int extra, the same types the edit methods use for these
        // keys.
        intent.putExtra("uid", uid);
        intent.putExtra("ut",ut);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public void openMyPosts(Context context,long uid,int ut){
        Intent intent=new Intent(context,ReplyActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("uid", uid);
        intent.putExtra("ut",ut);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public void openMyCollects(Context context,long uid,int ut){
        Intent intent=new Intent(context,ReplyActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("uid", uid);
        intent.putExtra("ut",ut);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //发帖
    public void openPost(Context context,long classId,long bbsId,long creator,int creatorType,long classType,long bbsCateId,long skuId){
        // PostActivity is also opened by openPostWithLabel with "postType" 1. The two modes share
        // only the "postType" and "skuId" keys, so every other value the activity reads depends on
        // that mode.
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra("postType", 0);//普通发帖
        intent.putExtra("classId", classId);
        intent.putExtra("bbsId",bbsId);
        intent.putExtra("creator", creator);
        // creatorType is the only int extra here besides "postType"; the other ids are long.
        intent.putExtra("creatorType", creatorType);
        intent.putExtra("classType",classType);
        intent.putExtra("bbsCateId", bbsCateId);
        intent.putExtra("skuId", skuId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    //提问
    public void openQuestion(Context context, long classId, long bbsId, long creator, int creatorType, long classType, long bbsCateId,long skuId) {
        // "questionType" 0 sends the same key set as openPost, with the same types.
        Intent intent=new Intent(context,QuestionActvity.class);
        intent.putExtra("questionType", 0);//普通问题
        intent.putExtra("classId", classId);
        intent.putExtra("bbsId",bbsId);
        intent.putExtra("creator", creator);
        intent.putExtra("creatorType", creatorType);
        intent.putExtra("classType",classType);
        intent.putExtra("bbsCateId", bbsCateId);
        intent.putExtra("skuId", skuId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Mode 1 sends no "skuId" and puts the topic id under "topicId", whereas modes 2 and 3 use
     * "tid".
     */
    public void openQuestionReply(Context context, long tid, long bid, long replyId, long uid) {
        Intent intent = new Intent(context, QuestionActvity.class);
        intent.putExtra("questionType", 1);//问题回复
        intent.putExtra("topicId", tid);
        intent.putExtra("bid", bid);
        // replyId is a long extra here, while openReplyDetail puts it as an int.
        intent.putExtra("replyId", replyId);
        intent.putExtra("replyUserId", uid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Mode 2 sends the same keys as mode 3 in openQuestionByQrId, except "qrId". The parameter
     * orders of the two methods differ, so arguments must be matched by name rather than by
     * position.
     */
    public void openQuestionWithImages(Context context, long tid, long bid, String content, String imgcontent, long uid, int ut, ArrayList<String> imglist,long skuId) {
        Intent intent = new Intent(context, QuestionActvity.class);
        intent.putExtra("questionType", 2);//问题编辑
        intent.putExtra("tid", tid);
        intent.putExtra("bid", bid);
        intent.putExtra("content", content);
        intent.putExtra("imgcontent", imgcontent);
        intent.putExtra("uid", uid);
        intent.putExtra("ut", ut);
        intent.putExtra("skuId", skuId);
        // A null list is stored as null under "imglist".
        intent.putStringArrayListExtra("imglist", imglist);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * content and imgcontent are adjacent Strings, and tid, bid and skuId are adjacent longs, so a
     * swapped argument still compiles; callers should follow this parameter order exactly.
     */
    public void openQuestionByQrId(Context context, long qrId, long uid, String content, String imgcontent, int ut, long tid, long bid,long skuId, ArrayList<String> imgList) {
        Intent intent=new Intent(context, QuestionActvity.class);
        intent.putExtra("questionType", 3);//表示跟问题相关的回复
        intent.putExtra("qrId",qrId);
        intent.putExtra("uid", uid);
        intent.putExtra("content", content);
        intent.putExtra("imgcontent",imgcontent);
        intent.putExtra("ut", ut);
        intent.putExtra("tid", tid);
        intent.putExtra("bid", bid);
        intent.putExtra("skuId",skuId);
        intent.putStringArrayListExtra("imglist",imgList);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    //回答
    public void openAnswer(Context context, long topicId, long replyId, long replyUserId, String questionContent, long bid,long sku) {
        // Puts no "answerType", so AnswerActitivty reads its default for that key; the question
        // text goes under "question", as in the two edit modes below.
        Intent intent = new Intent(context, AnswerActitivty.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("replyId", replyId);
        intent.putExtra("replyUserId", replyUserId);
        intent.putExtra("question", questionContent);
        intent.putExtra("bid", bid);
        intent.putExtra("skuId", sku);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public void openPostWithLabel(Context context, long tid, String bid, String tl, String contentStr, String imgStr, long uid, int ut, ArrayList<String> imgArr, long skuId) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra("postType", 1);//编辑帖子
        intent.putExtra("tid", tid);
        // bid is a String parameter here and becomes a String extra, unlike the long "bid" of the
        // question and answer methods, so PostActivity must read it with getStringExtra in this
        // mode.
        intent.putExtra("bid", bid);
        intent.putExtra("tl", tl);
        intent.putExtra("content", contentStr);
        intent.putExtra("imgcontent", imgStr);
        intent.putExtra("uid", uid);
        intent.putExtra("ut", ut);
        intent.putExtra("skuId", skuId);
        intent.putStringArrayListExtra("imglist", imgArr);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public void openEditAddedQuestionAnswer(Context context, long qrId, long uid, String content, String imgcontent, int ut, long tid, long bid,long skuId, String question, ArrayList<String> imgList) {
        // "answerType" 1 and 2 send identical key sets; only this value tells the two edit modes
        // apart.
        Intent intent=new Intent(context, AnswerActitivty.class);
        intent.putExtra("answerType", 1);//编辑问题回答
        intent.putExtra("qrId",qrId);
        intent.putExtra("uid", uid);
        intent.putExtra("content", content);
        // The key is "imgContent" with a capital C in both answer edit modes, while the question
        // and post methods use "imgcontent".
        intent.putExtra("imgContent",imgcontent);
        intent.putExtra("ut", ut);
        intent.putExtra("tid", tid);
        intent.putExtra("bid", bid);
        intent.putExtra("skuId",skuId);
        intent.putExtra("question", question);
        intent.putStringArrayListExtra("imglist",imgList);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public void openEditAnswer(Context context, long qrId, long uid, String content, String imgcontent, int ut, long tid, long bid,long skuId, String question, ArrayList<String> imgList) {
        Intent intent=new Intent(context, AnswerActitivty.class);
        intent.putExtra("answerType", 2);//编辑普通回答
        intent.putExtra("qrId",qrId);
        intent.putExtra("uid", uid);
        intent.putExtra("content", content);
        intent.putExtra("imgContent",imgcontent);
        intent.putExtra("ut", ut);
        intent.putExtra("tid", tid);
        intent.putExtra("bid", bid);
        intent.putExtra("skuId",skuId);
        intent.putExtra("question", question);
        intent.putStringArrayListExtra("imglist",imgList);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Opens ShowImageArrayActivity on the given list; the index is passed as given and nothing
     * here compares it with the list size.
     */
    public void openImagePreview(Context context,ArrayList<String> imgArr, int index) {
        Intent intent=new Intent(context, ShowImageArrayActivity.class);
        intent.putStringArrayListExtra("imgUriArray", imgArr);
        intent.putExtra("vagerIndex", index);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
