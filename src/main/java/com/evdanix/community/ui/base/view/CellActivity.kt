/*
 * Abstract base screen for one community board: it reads board, class and user ids from the intent
 * and the login manager, wires clicks and scrolling, and drives a floating post button that
 * expands into close, question and paste options. The flags isClickPost and isClickClose are
 * shared by the click handler and the animations. postAnimator expands the bar, the end of the
 * paste button's scale-in opens it, and closePostBar resets it at once. Subclasses supply the
 * post, question, bar and retry actions, and isLoading maps numeric load states onto the progress
 * layout.
 */
package com.evdanix.community.ui.base.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.evdanix.community.R
import com.evdanix.community.view.ScrollviewNestedRecyclerview
import com.evdanix.library.duia_utils.DensityUtils
import com.evdanix.library.duia_utils.SpUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import duia.duiaapp.login.core.base.DActivity
import duia.duiaapp.core.helper.BindingClickHelper
import duia.duiaapp.core.helper.LoginUserManager
import duia.duiaapp.core.view.ProgressFrameLayout
import com.evdanix.novicetips.PromptView
import duia.duiaapp.core.view.TitleView

abstract class CellActivity : DActivity(), PagedListView {
    var srl_refresh_cell: SmartRefreshLayout? = null
    /**
     * Set together with ut and userId: ut is 1 with the teacher label, or 0 with the common label.
     * All three keep their defaults when no user is logged in.
     */
    var userType: String? = null
    var userId: Long = 0
    var childBbsId: Long = 0
    var bbsId: Long = 0
    var rc_cell_list: RecyclerView? = null
    var tv_cell_titlebar: TitleView? = null
    var clickClose: Long = 0
    var clickPost: Long = 0
    var classId: Long = 0
    /**
     * Close taps are ignored until the paste button finishes scaling in, and post taps are ignored
     * while the bar is open. closePostBar restores both flags.
     */
    var isClickClose = false
    var isClickPost = true
    var ut: Int = 0
    var skuId: Long = 0
    var classType: Long = 0
    /**
     * Created with no Looper argument, so it posts to the thread that builds the activity. It is
     * used only for the staggered reveal in postAnimator.
     */
    var handler = Handler()
    override fun initDataBeforeView() {
        bbsId = intent.getLongExtra("bbsId", 0)
        childBbsId = intent.getLongExtra("cbbsId", 0)
        classId = intent.getLongExtra("classId", 0)
        classType = intent.getLongExtra("classType", 0)
        // Unlike the other ids, skuId falls back to 1 when the extra is absent.
        skuId = intent.getLongExtra("skuId", 1)
        val mUserInfo = LoginUserManager.getInstance().userInfo
        if (mUserInfo != null) {
            // A positive type marks a teacher, whose userId comes from adminId instead of id.
            if (mUserInfo.type > 0) {
                ut = 1
                userType = getString(R.string.userteacher)
                userId = mUserInfo.adminId.toLong()
            } else {
                ut = 0
                userType = getString(R.string.usercommon)
                userId = mUserInfo.id.toLong()
            }
        }
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_cell
    }

    override fun findView(inflateView: View, savedInstanceState: Bundle?) {
        rc_cell_list = FBIA(R.id.rc_cell_list) as RecyclerView?
        tv_cell_titlebar = FBIA(R.id.tv_cell_titlebar) as TitleView?
        srl_refresh_cell = FBIA(R.id.srl_refesh_cell) as SmartRefreshLayout?
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        // Reads a SharedPreferences flag keyed by bbsId, so bbsId must already be set by
        // initDataBeforeView. For example, bbsId 12 gives the key "communityLock12", and a missing
        // key counts as false, which shows the post entry.
        if (!SpUtils.getBoolean(baseContext, "communityLock$bbsId", false)) {
            findViewById<View>(R.id.in_community_post)!!.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        //发布按钮监听
        BindingClickHelper.bindClick(findViewById(R.id.sd_community_post), this)
        BindingClickHelper.bindClick(findViewById(R.id.ll_post_paste), this)
        BindingClickHelper.bindClick(findViewById(R.id.ll_post_question), this)
        BindingClickHelper.bindClick(findViewById(R.id.fl_post_close), this)
        BindingClickHelper.bindClick(findViewById(R.id.iv_cellhome_top), this)

        /**
         * 监听向下滑动，滑到到达一定距离，显示 回到顶部按钮，点击滑动到顶部
         */
        val snr_scroll =    findViewById<ScrollviewNestedRecyclerview>(R.id.snr_scroll)
       snr_scroll!!.setScrollViewListener(object:com.evdanix.community.view.ScrollviewNestedRecyclerview.ScrollViewListener{
           override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {

               // The back-to-top button appears only past two screen heights. On a 1920 px screen
               // it shows once scrollY exceeds 3840.
               if (scrollY > DensityUtils.getScreenHeight(this@CellActivity) * 2) {
                   findViewById<ImageView>(R.id.iv_cellhome_top)!!.visibility = View.VISIBLE
               } else {
                   findViewById<ImageView>(R.id.iv_cellhome_top)!!.visibility = View.GONE
               }
           }

       })
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ll_post_paste -> {
                // Any showing tip is dismissed before the subclass action runs and the bar
                // collapses.
                if (findViewById<PromptView>(R.id.pv_post_paste)!!.isShown) {
                    findViewById<PromptView>(R.id.pv_post_paste)!!.dismiss()
                }
                clickPostPaste()
                closePostBar()
            }
            R.id.ll_post_question -> {
                if (findViewById<PromptView>(R.id.pv_post_question)!!.isShown) {
                    findViewById<PromptView>(R.id.pv_post_question)!!.dismiss()
                }
                clickQuestion()
                closePostBar()
            }
            // Only effective after the paste button's animation end sets isClickClose.
            R.id.fl_post_close -> if (isClickClose) {
                closePostBar()
            }
            R.id.sd_community_post -> if (isClickPost) {
                clickPostbar()
            }
            // Posted to the button's queue so the scroll runs after the click returns. scrollTo
            // jumps straight to the top, and smoothScrollTo then targets the same point.
            R.id.iv_cellhome_top ->
                //点击滑动到顶部
                findViewById<ImageView>(R.id.iv_cellhome_top)!!.post(Runnable {
                    findViewById<ScrollviewNestedRecyclerview>(R.id.snr_scroll)!!.scrollTo(0, 0)
                    findViewById<ScrollviewNestedRecyclerview>(R.id.snr_scroll)!!.smoothScrollTo(0, 0)
                })
            else -> {
            }
        }
    }

    /**
     * Load-state codes: 0 loading, 1 content, 2 empty, 3 error with nonetClick as the retry
     * action. Any other value is ignored.
     */
    override fun isLoading(loadState: Int) {

        when (loadState) {
            0 -> findViewById<ProgressFrameLayout>(R.id.progressLoading)!!.showLoading()
            1 ->
                findViewById<ProgressFrameLayout>(R.id.progressLoading)!!.showContent()
            2 -> findViewById<ProgressFrameLayout>(R.id.progressLoading)!!.showEmpty()
            3 -> findViewById<ProgressFrameLayout>(R.id.progressLoading)!!.showError { nonetClick() }
            else -> {
            }
        }

    }

    /**
     * The content view is shown instead of an error view, and both the refresh and load-more
     * indicators are stopped. srl_refresh_cell must already be bound by findView.
     */
    override fun onError(e: Throwable?) {
        isLoading(1)
        srl_refresh_cell!!.finishRefresh()
        srl_refresh_cell!!.finishLoadmore()
    }

    /**
     * Collapses the bar instantly, with no animation. The container's alpha goes to 0, the options
     * are hidden, the post button returns to full scale, and the flags return to their closed
     * state.
     */
    private fun closePostBar() {
        findViewById<RelativeLayout>(R.id.rl_post_paste)!!.alpha = 0f
        findViewById<LinearLayout>(R.id.ll_post_paste)!!.visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.ll_post_question)!!.visibility = View.INVISIBLE
        findViewById<FrameLayout>(R.id.fl_post_close)!!.visibility = View.INVISIBLE
        findViewById<PromptView>(R.id.pv_post_question)!!.visibility = View.GONE
        findViewById<PromptView>(R.id.pv_post_paste)!!.visibility = View.GONE
        findViewById<SimpleDraweeView>(R.id.sd_community_post)!!.scaleX = 1f
        findViewById<SimpleDraweeView>(R.id.sd_community_post)!!.scaleY = 1f
        findViewById<SimpleDraweeView>(R.id.sd_community_post)!!.visibility = View.VISIBLE
        isClickPost = true
        isClickClose = false
    }

    /**
     * Called from the paste option before the bar collapses.
     */
    abstract fun clickPostPaste()

    /**
     * Slides the container in from near the right edge while fading it in. On a 1080 px wide,
     * density-3 screen, 40.5 dp is about 121 px, so the slide starts near 959 and reaches 0 in 700
     * ms, while alpha hits 1 after 300 ms.
     */
    fun postPasteLayoutAnimator() {
        val animator = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rl_post_paste), "alpha", 0f, 1f)
        animator.interpolator = DecelerateInterpolator()
        animator.duration = 300

        val translationX = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rl_post_paste), "translationX", (DensityUtils.getScreenWidth(baseContext) - DensityUtils.dip2px(baseContext, 40.5f)).toFloat(), 0f)
        translationX.interpolator = DecelerateInterpolator()
        translationX.duration = 700
        val set = AnimatorSet()
        set.playTogether(animator, translationX)
        set.start()

        postAnimator()
    }

    /**
     * Called from the question option before the bar collapses.
     */
    abstract fun clickQuestion()
    /**
     * Scales the target from nothing to full size over 300 ms.
     */
    fun postPasteAnimator(target: View?) {

        val scaleXPost = ObjectAnimator.ofFloat(target, "scaleX", 0f, 1f)
        scaleXPost.interpolator = DecelerateInterpolator()
        scaleXPost.duration = 300
        val scaleYPost = ObjectAnimator.ofFloat(target, "scaleY", 0f, 1f)
        scaleYPost.interpolator = DecelerateInterpolator()
        scaleYPost.duration = 300

        val set = AnimatorSet()
        set.playTogether(scaleXPost, scaleYPost)
        set.start()
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                TODO("not implemented")
            }

            override fun onAnimationEnd(animation: Animator) {
                // The paste button is revealed last, so its end marks the whole bar as open. Ends
                // of the close and question buttons change no state.
                if (target!!.id == R.id.ll_post_paste) {
                    isClickPost = false
                    isClickClose = true
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                TODO("not implemented")
            }

            override fun onAnimationStart(animation: Animator) {
                TODO("not implemented")
            }
        })
    }

    /**
     * Timeline: the post button shrinks over 400 ms from t=0. At 50 ms it is hidden and the close
     * button scales in, the question button follows at 100 ms, and the paste button and tips at
     * 150 ms. The paste scale ends near 450 ms, when the flags flip.
     */
    fun postAnimator() {
        val scaleXPost = ObjectAnimator.ofFloat(findViewById<SimpleDraweeView>(R.id.sd_community_post), "scaleX", 1f, 0f)
        scaleXPost.interpolator = DecelerateInterpolator()
        scaleXPost.duration = 400
        val scaleYPost = ObjectAnimator.ofFloat(findViewById<SimpleDraweeView>(R.id.sd_community_post), "scaleY", 1f, 0f)
        scaleYPost.interpolator = DecelerateInterpolator()
        scaleYPost.duration = 400

        val set = AnimatorSet()
        set.playTogether(scaleXPost, scaleYPost)
        set.start()

        // This fires at 50 ms, while the 400 ms shrink is still running, so the post button is
        // hidden before it fully shrinks.
        handler.postDelayed({//转化成默认关闭按钮
            findViewById<SimpleDraweeView>(R.id.sd_community_post)!!.visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_post_close)!!.visibility = View.VISIBLE
            postPasteAnimator(findViewById<FrameLayout>(R.id.fl_post_close))
            // The inner delays count from the outer callback, so 50 here means 100 ms after the
            // shrink starts.
            handler.postDelayed({//显示提问按钮
                findViewById<LinearLayout>(R.id.ll_post_question)!!.visibility = View.VISIBLE
                postPasteAnimator(findViewById<LinearLayout>(R.id.ll_post_question))
            }, 50)
            handler.postDelayed({//显示发布按钮
                findViewById<LinearLayout>(R.id.ll_post_paste)!!.visibility = View.VISIBLE
                postPasteAnimator(findViewById<LinearLayout>(R.id.ll_post_paste))
                // Each tip becomes visible only when its own shouldShow allows it.
                if (findViewById<PromptView>(R.id.pv_post_question)!!.shouldShow()) {
                    findViewById<PromptView>(R.id.pv_post_question)!!.visibility = View.VISIBLE
                }
                if (findViewById<PromptView>(R.id.pv_post_paste)!!.shouldShow()) {
                    findViewById<PromptView>(R.id.pv_post_paste)!!.visibility = View.VISIBLE
                }
            }, 100)
        }, 50)
    }

    /**
     * Runs from the post button only while isClickPost is true.
     */
    abstract fun clickPostbar()
    /**
     * Retry action passed to the error view in isLoading.
     */
    abstract fun nonetClick()
}
