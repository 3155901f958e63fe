/*
 * Base screen for the community pages: it supplies one shared layout, binds its views, works out
 * the user's role from the logged-in user, and runs the floating post button's expand and collapse
 * sequence. initDataBeforeView sets ut, userType and userId, findView fills the view fields, and
 * initListener routes taps on the four post-bar views to onClick. For ut 0, a tap on the post
 * button slides the bar in and then runs timed steps through handler. When the paste option
 * finishes popping in, it flips isClickPost and isClickClose so that close works, and closePostBar
 * flips them back. isLoading maps integer codes to ProgressFrameLayout states, and subclasses
 * supply the post, question and retry actions.
 */
package com.evdanix.community.ui.base.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evdanix.community.R
import com.evdanix.library.duia_utils.DensityUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import duia.duiaapp.core.base.BaseClickListeners.BaseClickListener
import duia.duiaapp.login.core.base.DActivity
import duia.duiaapp.core.helper.BindingClickHelper
import duia.duiaapp.core.helper.LoginUserManager
import duia.duiaapp.core.view.ProgressFrameLayout
import com.evdanix.novicetips.PromptView
import duia.duiaapp.core.view.TitleView
import duia.duiaapp.login.core.model.UserInfoEntity

/**
 * 社区基类
 * 添加了 界面基本相同 操作基本相同
 */
@NBSInstrumented
abstract class CommunityActivity : DActivity(), LoadingView {

    //用户类型
    var userType: String? = null
    //用户C端 老师B端 1 老师 0 其他
    var ut: Int = 0
    /**
     * userId starts at 1 and is only replaced when initDataBeforeView finds a logged-in user. With
     * no user info it stays 1, ut stays 0 and userType stays null.
     */
    var userId:Long = 1
    var classId: Long = 0
    var classType: Long = 0
    var sku:Int = 0

    /**
     * These two flags gate the post bar. isClickPost true lets the post button open it, and
     * isClickClose true lets the close button collapse it. They swap when the paste option's
     * pop-in animation ends and swap back in closePostBar.
     */
    var isClickPost:Boolean = true
    var isClickClose = false

    var userInfo:UserInfoEntity? = null
    /**
     * Every subclass shares this layout, so each view id looked up in findView must exist in it.
     */
    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_community
    }

    override fun initDataBeforeView() {
        userInfo= LoginUserManager.getInstance().userInfo
        if (userInfo != null) {
            // Any type above 0 counts as a teacher, which uses adminId as the id. Type 0 or below
            // counts as an ordinary user, which uses id. For example, type 2 gives ut 1 and userId
            // equal to adminId.
            if (userInfo!!.type > 0) {
                ut = 1
                userType = getString(R.string.userteacher)
                userId = userInfo!!.adminId.toLong()
            } else {
                ut = 0
                userType = getString(R.string.usercommon)
                userId = userInfo!!.id.toLong()
            }

        }
    }

    var title_bar: TitleView? = null
    //刷新布局
    var refreshLayout: SmartRefreshLayout? = null

    /**
     * Each lookup is cast with a plain as, which throws if the id resolves to a different view
     * type or to nothing. This must run before initListener and before any tap, because those
     * paths dereference these fields with !!.
     */
    override fun findView(inflateView: View, savedInstanceState: Bundle?) {
        title_bar = FBIA(R.id.tv_community_title_bar) as TitleView

        refreshLayout = FBIA(R.id.srl_community_refesh) as SmartRefreshLayout
        foruminfo_all = FBIA(R.id.in_community_foruminfo) as ConstraintLayout
        foruminfo_icon_sd = FBIA(R.id.sd_info_icon) as SimpleDraweeView
        //听课听课
        foruminfo_class_txt = FBIA(R.id.tv_info_class_txt) as TextView
        //学习提问
        foruminfo_question_txt = FBIA(R.id.tv_info_question_txt) as TextView
        //讲义批注
        foruminfo_article_txt = FBIA(R.id.tv_info_article_txt) as TextView

        community_subforum_in = FBIA(R.id.in_community_subforum) as ConstraintLayout
        community_subforum_rc = FBIA(R.id.community_subforum_rc) as RecyclerView
        community_subforum_line_bottom = FBIA(R.id.community_subforum_line_bottom) as ImageView
        community_subforum_label_line_top = FBIA(R.id.community_subforum_label_line_top) as ImageView

        label_all = FBIA(R.id.in_community_label) as LinearLayout
        label_ll_they_watch = FBIA(R.id.ll_they_watch) as LinearLayout
        label_ll_choice_paste = FBIA(R.id.ll_choice_paste) as LinearLayout
        label_ll_optimal_solutions = FBIA(R.id.ll_optimal_solutions) as LinearLayout
        label_ll_question_answer = FBIA(R.id.ll_question_answer) as LinearLayout

        community_subforum_label_line_bottom = FBIA(R.id.community_subforum_label_line_bottom) as ImageView


        //社区置顶
        in_toptopics_layout = FBIA(R.id.in_toptopics_layout) as LinearLayout
        //置顶列表
        community_topinvitation_rc = FBIA(R.id.community_topinvitation_rc) as RecyclerView
        //置顶下面线
        community_subforum_topinvitation_line_bottom = FBIA(R.id.community_subforum_topinvitation_line_bottom) as ImageView

        //社区广告布局
        community_advert_sd = FBIA(R.id.sd_community_advert) as SimpleDraweeView

        //最新帖子
        community_newinvitation_rc = FBIA(R.id.rc_community_newinvitation) as RecyclerView

        //发帖 加精等
        in_community_post = FBIA(R.id.in_community_post) as ConstraintLayout
        sd_community_post = FBIA(R.id.sd_community_post) as SimpleDraweeView
        rl_post_paste = FBIA(R.id.rl_post_paste) as RelativeLayout
        ll_post_paste = FBIA(R.id.ll_post_paste) as LinearLayout
        ll_post_question = FBIA(R.id.ll_post_question) as LinearLayout
        fl_post_close = FBIA(R.id.fl_post_close) as FrameLayout
        //不支持问题贴
        pv_post_paste = FBIA(R.id.pv_post_paste) as PromptView
        //不支持回答贴
        pv_post_question = FBIA(R.id.pv_post_question) as PromptView

        //班级公告
        tv_community_affiche = FBIA(R.id.tv_community_affiche) as TextView
    }

    override fun initListener() {
        // The activity itself is passed as the listener, so taps on these four views arrive in
        // onClick below. No other view is bound here.
        BindingClickHelper.bindClick(sd_community_post,this as BaseClickListener)
        BindingClickHelper.bindClick(ll_post_paste,this as BaseClickListener)
        BindingClickHelper.bindClick(ll_post_question,this as BaseClickListener)
        BindingClickHelper.bindClick(fl_post_close,this as BaseClickListener)
    }

    /**
     * The handler is created with the activity and bound to the constructing thread's looper.
     * Every expansion step is posted here with a delay.
     */
    var handler = Handler()
    override fun onDestroy() {
        super.onDestroy()
        if (handler != null) {
            // The two named steps are removed by reference so they cannot touch views after
            // destruction once queued.
            handler.removeCallbacks(showPasteStep)
            handler.removeCallbacks(showCloseAndQuestionStep)
        }
    }

    //社区论坛
    var community_subforum_in: ConstraintLayout? = null
    //置顶布局
    var in_toptopics_layout: LinearLayout? = null
    //广告布局
    var community_advert_sd: SimpleDraweeView? = null
    //二级页面
    var community_subforum_rc: RecyclerView? = null
    var community_subforum_line_bottom: ImageView? = null
    var community_subforum_label_line_top: ImageView? = null


    //我关注的等



    var label_all:LinearLayout? = null
    var label_ll_they_watch: LinearLayout? = null
    var label_ll_choice_paste: LinearLayout? = null
    var label_ll_optimal_solutions: LinearLayout? = null
    var label_ll_question_answer: LinearLayout? = null

    var community_subforum_label_line_bottom: ImageView? = null
    //社区置顶列表
    var community_topinvitation_rc: RecyclerView? = null
    var community_subforum_topinvitation_line_bottom: ImageView? = null
    //社区推荐新帖列表
    var community_newinvitation_rc: RecyclerView? = null

    //发帖 加精 等
    var in_community_post: ConstraintLayout? = null
    var sd_community_post: SimpleDraweeView? = null
    var rl_post_paste: RelativeLayout? = null
    var ll_post_paste: LinearLayout? = null
    var ll_post_question: LinearLayout? = null
    var fl_post_close: FrameLayout? = null
    //不支持问题贴
    var pv_post_paste: PromptView? = null
    //不支持回答贴
    var pv_post_question: PromptView? = null
    //班级公告
    var tv_community_affiche: TextView? = null
    //论坛基本信息
    var foruminfo_all: ConstraintLayout? = null
    //icon 已学习道数
    var foruminfo_icon_sd:SimpleDraweeView? = null
    //已听课节数
    var foruminfo_class_txt: TextView? = null
    //参与的问题
    var foruminfo_question_txt: TextView? = null
    //参与的讲义批注
    var foruminfo_article_txt: TextView? = null

    /**
     * Paste and question first dismiss their prompt if it is showing, then run the subclass
     * action, then collapse the bar. Close only collapses once isClickClose has been set by the
     * end of the expansion.
     */
    override fun onClick(v: View) {
        // The trace enter here pairs with the exit at the end of the method, so both run for every
        // tap.
        NBSEventTraceEngine.onClickEventEnter(v,this)
        val id = v.id
        if (id == R.id.ll_post_paste) { //贴
            if (pv_post_paste!!.isShown()) {
                pv_post_paste!!.dismiss()
            }
            clickPostPaste()
            closePostBar()
        } else if (id == R.id.ll_post_question) { //问
            if (pv_post_question!!.isShown()) {
                pv_post_question!!.dismiss()
            }
            clickQuestion()
            closePostBar()
        } else if (id == R.id.fl_post_close) {
            if (isClickClose) {
                closePostBar()
            }
        }
        // The post-button check is a separate if rather than another else-if, but only one of the
        // ids can match.
        if (id == R.id.sd_community_post) {//展开发帖
            if (isClickPost) {
                if (ut==0){
                    // For ut 0, the bar expands only while its alpha is exactly 0, the collapsed
                    // value set by closePostBar, so a second tap mid-fade does not restart it. For
                    // ut 1 the bar is skipped and clickPostPaste runs at once.
                    if (rl_post_paste!!.getAlpha()==0.0f) {
                        postPasteLayoutAnimator()
                    }
                }else{
                    clickPostPaste()
                }
            }
        }
        NBSEventTraceEngine.onClickEventExit()
    }

    /**
     * Runs when the user taps retry in the no-network state shown by isLoading with code 3.
     */
    abstract fun nonetClick()
    /**切换加载状态视图*/
    override fun isLoading(loadState: Int) {
        // Code 0 shows loading, 1 shows content, 2 shows empty, and 3 shows no network with a
        // retry that calls nonetClick. Any other value changes nothing. The progressLoading view
        // is looked up again on each call.
        when (loadState) {
            1//加载完成时调用，结束状态请求
            -> (findViewById<View>(R.id.progressLoading) as ProgressFrameLayout).showContent()

            0//开始时调用，显示加载状态请求
            -> (findViewById<View>(R.id.progressLoading) as ProgressFrameLayout).showLoading()

            2//数据为空
            -> (findViewById<View>(R.id.progressLoading) as ProgressFrameLayout).showEmpty()

            3//显示网络错误点击重新显示请求
            -> (findViewById<View>(R.id.progressLoading) as ProgressFrameLayout).showNoNetwork(
                View.OnClickListener {
                    nonetClick()
                }
            )
        }
    }

    //点击发帖
    abstract fun clickPostPaste()

    //点击提问
    abstract fun clickQuestion()

    /**
     * Restores the collapsed state in one step. Alpha returns to 0, the value onClick tests before
     * expanding again. The options and close become invisible, the prompts are removed from
     * layout, and the post button returns to full scale and visibility. The flags are reset so the
     * post button opens again and close is ignored.
     */
    private fun closePostBar() {
        rl_post_paste!!.setAlpha(0.0f)
        ll_post_paste!!.setVisibility(View.INVISIBLE)
        ll_post_question!!.setVisibility(View.INVISIBLE)
        fl_post_close!!.setVisibility(View.INVISIBLE)
        pv_post_question!!.setVisibility(View.GONE)
        pv_post_paste!!.setVisibility(View.GONE)
        sd_community_post!!.setScaleX(1.0f)
        sd_community_post!!.setScaleY(1.0f)
        sd_community_post!!.setVisibility(View.VISIBLE)
        isClickPost = true
        isClickClose = false
    }


    //展开动画
    fun postPasteLayoutAnimator() {
        //发帖栏动画
        val alphaAnimator = ObjectAnimator.ofFloat(rl_post_paste, "alpha", 0.0f, 1.0f)
        alphaAnimator.setInterpolator(DecelerateInterpolator())
        alphaAnimator.setDuration(300)

        // The slide starts at the screen width minus 40.5 dp and ends at 0. For example, on a 1080
        // px screen where dip2px returns 122 px, it starts at 958 px.
        val translateXAnimator = ObjectAnimator.ofFloat(
            rl_post_paste, "translationX", (DensityUtils.getScreenWidth(baseContext) -
                    DensityUtils.dip2px(
                        baseContext,
                        40.5f
                    )).toFloat(), 0f
        )

        translateXAnimator?.setInterpolator(DecelerateInterpolator())
        translateXAnimator?.setDuration(700)
        val upliftAnimatorSet = AnimatorSet()
        upliftAnimatorSet.playTogether(alphaAnimator,translateXAnimator)
        upliftAnimatorSet.start()
        // postAnimator starts at the same moment as the bar animation, not after it finishes.
        postAnimator()
    }

    /**
     * This hides the post button and shows close first, then queues the question option 50 ms
     * later and showPasteStep 100 ms later.
     */
    var showCloseAndQuestionStep: Runnable = object : Runnable {
        override fun run() {
            // At this point, 50 ms after the tap, the post button is only partway through its 400
            // ms shrink, so GONE hides it before the shrink ends.
            sd_community_post!!.setVisibility(View.GONE)
            fl_post_close!!.setVisibility(View.VISIBLE)
            postPasteAnimator(fl_post_close)
            handler.postDelayed(object : Runnable {
                override fun run() {
                    ll_post_question!!.setVisibility(View.VISIBLE)
                    postPasteAnimator(ll_post_question)
                }
            }, 50)
            // Both delays count from this step, not from the tap. The question option therefore
            // appears 50 ms after close, and the paste step 100 ms after close.
            handler.postDelayed(showPasteStep, 100)
        }
    }

    /**
     * Last expansion step. The paste option's pop-in end is what enables close. Each PromptView is
     * shown and started only when its own shouldShow returns true.
     */
    var showPasteStep: Runnable = object : Runnable {
        override fun run() {
            ll_post_paste!!.setVisibility(View.VISIBLE)
            postPasteAnimator(ll_post_paste)
            if (pv_post_question!!.shouldShow()) {
                pv_post_question!!.setVisibility(View.VISIBLE)
                pv_post_question!!.startPrompt()
            }
            if (pv_post_paste!!.shouldShow()) {
                pv_post_paste!!.setVisibility(View.VISIBLE)
                pv_post_paste!!.startPrompt()
            }
        }
    }

    /**
     * Pops target in from scale 0 to 1 over 300 ms. The listener is attached after start but is
     * still called at the end. Only the paste option's end swaps the flags, about 450 ms after the
     * tap (150 ms delay plus 300 ms). target must be non-null when the end fires.
     */
    fun postPasteAnimator(target: View?) {
        val scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(target, PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f), PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f))
        scaleAnimator.setInterpolator(DecelerateInterpolator())
        scaleAnimator.setDuration(300)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleAnimator)
        animatorSet.start()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                TODO("not implemented")
            }

            override fun onAnimationEnd(animation: Animator) {
                if (target!!.getId() == R.id.ll_post_paste) {
                    isClickPost = false
                    isClickClose = true
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                TODO("not implemented")
            }

            override fun onAnimationRepeat(animation: Animator) {
                TODO("not implemented")
            }
        })
    }

    /**
     * Expansion timeline from the tap: the button shrinks over 400 ms, showCloseAndQuestionStep
     * fires at 50 ms (close button), the question option at 100 ms, and showPasteStep at 150 ms
     * (paste option and prompts).
     */
    fun postAnimator() {
        // Shrinks the post button from full size to nothing on both axes, in step with the bar
        // slide.
        val scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(sd_community_post, PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f), PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f))
        scaleAnimator?.setInterpolator(DecelerateInterpolator())
        scaleAnimator?.setDuration(400)
        val animatorSet = AnimatorSet()
        animatorSet?.play(scaleAnimator)
        animatorSet?.start()
        if (handler != null) {
            // The first step is queued 50 ms into the shrink, so the close button replaces the
            // post button before the shrink completes.
            handler.postDelayed(showCloseAndQuestionStep, 50)
        }
    }
}
