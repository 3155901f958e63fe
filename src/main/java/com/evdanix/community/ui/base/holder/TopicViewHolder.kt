/*
 * Holds references to the child views of one topic list row, looked up once when the holder is
 * created so binding code can reuse them instead of searching the view tree on every bind. The row
 * groups its views into a header (avatar, name, teacher flag, time), three content blocks for text
 * posts, questions and image posts, and a footer with browse, collect and restore sections plus an
 * animated caption. The three block roots are exposed as plain views so callers can show or hide
 * them, and the class keeps no state beyond these lookups.
 */
package com.evdanix.community.ui.base.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evdanix.community.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Every lookup runs in a property initializer, in declaration order, while the holder is
 * constructed. Only userHead and image are forced with !!, so a layout without sd_topics_userhead
 * or sd_img_img fails here with a null-pointer exception. Every other property is nullable and
 * stays null when its id is absent, so callers must null-check those before use.
 */
class TopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //用户头像
        val userHead: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.sd_topics_userhead)!!
        //贴照的关键图片
        val image: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.sd_img_img)!!
        //贴照标志
        val imgTitleIcon: ImageView? = itemView.findViewById(R.id.iv_img_title)
        //贴照标题
        val imgTitle: TextView? = itemView.findViewById(R.id.tv_img_title)
        //用户姓名
        val userName: TextView? = itemView.findViewById(R.id.tv_topics_username)
        //老师标志
        val teacherFlag: LinearLayout? = itemView.findViewById(R.id.ll_topics_teacherflag)
        //发贴时间
        val createTime: TextView? = itemView.findViewById(R.id.tv_topics_creattime)

        //文帖布局
        val txView: View? = itemView.findViewById(R.id.in_topics_tx)
        //文帖标题
        val txtTitle: TextView? = itemView.findViewById(R.id.tv_txt_title)
        //文字主题
        val txtTopics: TextView? = itemView.findViewById(R.id.tv_txt_topics)

        //提问布局
        val solutionView: View? = itemView.findViewById(R.id.in_topics_solution)
        //提问标题
        val tsTitle: TextView? = itemView.findViewById(R.id.tv_ts_title)
        //提问主题
        val tsTopics: TextView? = itemView.findViewById(R.id.tv_ts_topics)
        //提问回复数
        val tsSolution: TextView? = itemView.findViewById(R.id.tv_ts_solution)

        //贴图布局
        val imgView: View? = itemView.findViewById(R.id.in_topics_img)

        //贴图主题（文字）
        val imgTopics: TextView? = itemView.findViewById(R.id.tv_img_topics)

        //浏览布局
        val browseLayout: LinearLayout? = itemView.findViewById(R.id.ll_browse)
        //浏览数
        val browseText: TextView? = itemView.findViewById(R.id.tv_bottom_browse)
        //收藏布局
        val collectLayout: LinearLayout? = itemView.findViewById(R.id.ll_collect)
        //收藏文字
        val collectText: TextView? = itemView.findViewById(R.id.tv_bottom_collect)
        //收藏按钮
        val collectIcon: ImageView? = itemView.findViewById(R.id.iv_bottom_collect)
        //还原布局
        val restoreLayout: LinearLayout? = itemView.findViewById(R.id.ll_restore)
        //还原文字
        val restoreText: TextView? = itemView.findViewById(R.id.tv_bottom_restore)
        //还原类型（同款试题）
        val sameQuestion: TextView? = itemView.findViewById(R.id.tv_samequestion)
        //底部动态文字
        val bottomAnim: TextView? = itemView.findViewById(R.id.tv_botton_anim)
        //还原图标加底部文字
        val pasteInfoLayout: LinearLayout? = itemView.findViewById(R.id.ll_pasteinfo)
        //提问火爆标志
        val tsFireIcon: ImageView? = itemView.findViewById(R.id.iv_ts_huo)
        //文帖火爆标志
        val txtFireIcon: ImageView? = itemView.findViewById(R.id.iv_txt_huo)
        //整条帖子（点击进入详情）
        val detailLayout: LinearLayout? = itemView.findViewById(R.id.detailLayout)
    }
