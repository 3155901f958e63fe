/*
 * A shared base screen for post detail pages: it holds the common views, the like and collect
 * counters and a slide-up comment editor, and leaves the actual actions to subclasses through
 * abstract hooks. initDataBeforeView loads the logged-in user, the input method service and the
 * presenter, findView binds the views, initView hides the comment entry on locked boards, and
 * initListener routes clicks into onClick. Typing in the editor drives setWordSize, which colours
 * the counter and the submit button against the 6 to 2000 character limits, and submit checks the
 * same limits again. A global layout listener watches the visible window height so the comment
 * panel closes when the keyboard goes away.
 */
package com.evdanix.community.ui.base.view

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evdanix.community.R
import com.evdanix.community.ui.base.presenter.DetailPresenter
import com.evdanix.community.utils.CommonUtils
import com.evdanix.community.view.BackEditiText
import com.evdanix.library.duia_utils.DensityUtils
import com.evdanix.library.duia_utils.ImageLoader
import com.evdanix.library.duia_utils.SpUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.just.agentweb.AgentWeb
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import duia.duiaapp.core.cache.DataCache
import duia.duiaapp.login.core.base.DActivity
import duia.duiaapp.core.helper.BindingClickHelper
import duia.duiaapp.core.helper.LoginUserManager
import duia.duiaapp.core.helper.ToastHelper
import duia.duiaapp.core.view.TitleView
import duia.duiaapp.login.core.model.UserInfoEntity

/**
 * 详情
 */
@NBSInstrumented
abstract class DetailActivity : DActivity(),TextWatcher,DetailView{
    /**
     * Each view id bound in findView must exist in this layout with a matching type, because every
     * lookup is cast with a non-null as.
     */
    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_pastedetail
    }

    var tv_comment_wordsize:TextView?=null
    var rl_pastedetail:RelativeLayout?=null
    var tv_detail_collect_color:TextView?=null
    /**
     * Set in initDataBeforeView and dereferenced with !! there, so this screen needs a logged-in
     * user.
     */
    var userInfo: UserInfoEntity?=null

    //0为学生 1为老师
    var ut:Int=0
    //相应的用户名称
    var userType: String?=null
    //相应的用户id
    var userId: Long=0

    var wv_detail:AgentWeb?=null
    var tv_comment_cancel:TextView?=null
    var rl_comment:RelativeLayout?=null
    var fl_comment_layout:FrameLayout?=null
    var sd_detail_favour:SimpleDraweeView?=null
    var tv_detail_favour_add:TextView?=null
    var sd_detail_collect:SimpleDraweeView?=null
    var tv_detail_collect_add:TextView?=null
    var tv_detail_collect: TextView?=null
    var tv_detail_titlebar: TitleView?=null
    var tv_detail_favour_color:TextView?=null
    var tv_detail_favour:TextView?=null
    var tv_comment_submit:TextView?=null
    var et_comment_review: BackEditiText?=null
    var tv_review:TextView?=null
    var im: InputMethodManager?=null
    /**
     * Used by setCollectValue and setFavourValue to format counts, so it must be set before those
     * are called.
     */
    var detailPresenter: DetailPresenter?=null


    //评论最大字数
    val COMMENT_MAX_CHAR:Int=2000
    //评论最小字数
    var COMMENT_MIN_CHAR:Int=6
    /**
     * Set to true by onGlobalLayoutListener once the keyboard shrinks the visible frame, and set
     * back to false after the panel is closed.
     */
    var isShowCommentView:Boolean=false

    val APP_CACAHE_DIRNAME="/webcache"

    /**
     * Picks the identity by user type: a type above 0 counts as a teacher and uses adminId,
     * otherwise the user is a common user and id is used. For example, type 2 gives ut=1 and
     * userId=adminId.
     */
    override fun initDataBeforeView() {
        dataCache= DataCache.get(baseContext)
        userInfo=LoginUserManager.getInstance().userInfo
        im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        detailPresenter= DetailPresenter(baseContext, this)
        if(userInfo!!.type>0){
            ut=1
            userType=getString(R.string.userteacher)
            userId=userInfo!!.adminId.toLong()
        }else{
            ut=0
            userType=getString(R.string.usercommon)
            userId=userInfo!!.id.toLong()
        }
    }

    /**
     * Collect and favour each have a white and a coloured text view that hold the same count, and
     * only one of the pair is visible at a time.
     */
    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
         rl_pastedetail =FBIA(R.id.rl_pastedetail) as RelativeLayout
        tv_detail_titlebar=FBIA(R.id.tv_detail_titlebar) as TitleView
        tv_review=FBIA(R.id.tv_review) as TextView
        tv_detail_collect=FBIA(R.id.tv_detail_collect_white) as TextView
        sd_detail_collect=FBIA(R.id.sd_detail_collect) as SimpleDraweeView
        tv_detail_collect_color=FBIA(R.id.tv_detail_collect_red) as TextView
        tv_detail_collect_add=FBIA(R.id.tv_detail_collect_add) as TextView
        sd_detail_favour=FBIA(R.id.sd_detail_favour) as SimpleDraweeView
        tv_detail_favour=FBIA(R.id.tv_detail_favour_white) as TextView
        tv_detail_favour_color=FBIA(R.id.tv_detail_favour_orange) as TextView
        tv_detail_favour_add=FBIA(R.id.tv_detail_favour_add) as TextView

        // The comment overlay, its inner panel, the editor and its buttons, used by
        // showCommentView, hideComment and setWordSize.
        fl_comment_layout=FBIA(R.id.fl_comment_layout) as FrameLayout
        rl_comment=FBIA(R.id.rl_comment) as RelativeLayout
        tv_comment_cancel=FBIA(R.id.tv_comment_cancel) as TextView
        et_comment_review=FBIA(R.id.et_comment_review) as BackEditiText
        tv_comment_submit=FBIA(R.id.tv_comment_submit) as TextView
        tv_comment_wordsize=FBIA(R.id.tv_comment_wordsize) as TextView
    }

    /**
     * 锁定部分评论区
     */
    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        setWebViewSetting()
        // The lock check runs only when a bbsId is cached. The flag key is "communityLock"
        // followed by the parsed id, so bbsId "12" reads communityLock12, and only students
        // (ut==0) lose the comment bar and its divider.
        if(!TextUtils.isEmpty(dataCache!!.getAsString("bbsId"))){
            if(SpUtils.getBoolean(baseContext,"communityLock${Integer.valueOf(dataCache!!.getAsString("bbsId"))}",false)&&ut==0){
                fl_comment_layout!!.visibility=View.GONE
                findViewById<LinearLayout>(R.id.rl_detail)!!.visibility=View.GONE
                findViewById<ImageView>(R.id.iv_detail_bline)!!.visibility=View.GONE
            }
            Log.e("sssssssssss","${SpUtils.getBoolean(baseContext,"communityLock${Integer.valueOf(dataCache!!.getAsString("bbsId"))}",false)}")
        }
    }

    override fun initListener() {
        BindingClickHelper.bindClick(sd_detail_collect,this)
        BindingClickHelper.bindClick(sd_detail_favour,this)
        BindingClickHelper.bindClick(tv_review,this)
        BindingClickHelper.bindClick(tv_comment_cancel,this)
        BindingClickHelper.bindClick(tv_comment_submit,this)
        BindingClickHelper.bindClick(fl_comment_layout,this)
        // Every edit in the editor reaches afterTextChanged, which refreshes the counter.
        et_comment_review!!.addTextChangedListener(this)
        // Registered on tv_review's view tree, so the listener fires on each layout pass of this
        // window, including keyboard show and hide.
        tv_review!!.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }
    override fun onClick(v: View?) {
        // v!! throws if the click arrives with a null view.
        when(v!!.id){
            R.id.sd_detail_collect->{
                clickCollect()
            }
            R.id.sd_detail_favour->{
                clickFavour()
            }
            R.id.tv_review->{
                // The subclass decides through isShowComment; when it refuses, only a toast is
                // shown and the panel stays closed.
                if(isShowComment()){
                    showCommentView()
                }else{
                    ToastHelper.showCenterMessage(getString(R.string.offlimitstoast))
                }
            }
            R.id.tv_comment_cancel->{
                // The panel and keyboard are closed before the subclass hook runs.
                hideComment()
                clickCommentCancel()
            }

            R.id.tv_comment_submit->{
                // Text that is too short or too long is ignored with no toast, so the grey submit
                // colour from setWordSize is the only hint. For example, 5 characters returns here
                // and 6 goes on to the character check.
                if(et_comment_review!!.text.toString().length<COMMENT_MIN_CHAR){
                    return
                }else if(et_comment_review!!.text.toString().length>COMMENT_MAX_CHAR){
                    return
                }else{
                    // Invalid characters keep the panel open and show a toast, so the user can
                    // edit the text.
                    if(CommonUtils.containsInvalidChar(et_comment_review!!.text.toString())){
                        ToastHelper.showCenterMessage(getString(R.string.strcontainsemoji))
                        return
                    }
                    // hideComment does not clear the editor, so clickCommentSubmit can still read
                    // the entered text.
                    hideComment()
                    clickCommentSubmit()
                }
            }
            R.id.fl_comment_layout->{
                // A tap on the overlay outside the panel closes it without notifying the subclass.
                hideComment()
            }

        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


    override fun onDestroy() {
        super.onDestroy()
    }


    fun showCommentView(){
        // tv_review is made unfocusable so that focus moves to the editor, and then the keyboard
        // is requested for the editor with flag 0.
        fl_comment_layout!!.visibility=View.VISIBLE
        tv_review!!.isFocusableInTouchMode=false
        tv_review!!.isFocusable=false
        tv_review!!.clearFocus()
        et_comment_review!!.isFocusable=true
        et_comment_review!!.isFocusableInTouchMode=true
        et_comment_review!!.requestFocus()
        im!!.showSoftInput(et_comment_review,0)
    }

    private fun hideComment(){
        if(fl_comment_layout!=null){
            // The null check covers only fl_comment_layout; rl_comment and im must already be set,
            // since both are dereferenced with !!.
            im!!.hideSoftInputFromWindow(rl_comment!!.windowToken,0)
            if(fl_comment_layout!!.visibility==View.VISIBLE){
                fl_comment_layout!!.visibility=View.GONE
            }
        }
    }

    /**
     * 是否能够发布评论
     */
    abstract fun isShowComment(): Boolean

    override fun afterTextChanged(s: Editable?) {
        // The whole text is counted again on every change, not just the changed part.
        setWordSize(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }


    var dataCache: DataCache?=null

    /**
     * 设置评论的字数
     */
    fun setWordSize(s: String){
        // Worked cases: empty text shows "0" in grey and a greyed submit; 3 characters shows a
        // grey count and a greyed submit; 1500 shows a grey count and a submit in the main colour;
        // 2001 shows a red count and a greyed submit. Each call also writes "/2000" into the total
        // label.
        if(!TextUtils.isEmpty(s)){
            tv_comment_wordsize!!.text=s.length.toString()
            (findViewById<View>(R.id.tv_comment_totalsize) as TextView).text="/$COMMENT_MAX_CHAR"
            if(s.length>COMMENT_MAX_CHAR){
                tv_comment_wordsize!!.setTextColor(Color.RED)
                tv_comment_submit!!.setTextColor(ContextCompat.getColor(baseContext,R.color.cl_e3e3e3))
            }else{
                if(s.length<COMMENT_MIN_CHAR){
                    tv_comment_submit!!.setTextColor(ContextCompat.getColor(baseContext,R.color.cl_e3e3e3))
                }else{
                    tv_comment_submit!!.setTextColor(ContextCompat.getColor(baseContext,R.color.maincolor))
                }
                tv_comment_wordsize!!.setTextColor(ContextCompat.getColor(baseContext,R.color.cl_ccc))
            }
        }else{
            tv_comment_submit!!.setTextColor(ContextCompat.getColor(baseContext,R.color.cl_e3e3e3))
            tv_comment_wordsize!!.setTextColor(ContextCompat.getColor(baseContext,R.color.cl_ccc))
            tv_comment_wordsize!!.text="0"
            (findViewById<View>(R.id.tv_comment_totalsize) as TextView).text="/$COMMENT_MAX_CHAR"
        }
    }

    /**
     * 设置收藏选中状态
     */
    fun setSelectCollect(){
        // The selected state swaps the icon and shows the coloured count in place of the white
        // one; setNormalCollect reverses both.
        ImageLoader.loadImage(baseContext,sd_detail_collect,ImageLoader.resourceUri(R.drawable.tz_sc2_3x))
        tv_detail_collect!!.visibility=View.GONE
        tv_detail_collect_color!!.visibility=View.VISIBLE
    }

    fun setNormalCollect(){
        ImageLoader.loadImage(baseContext,sd_detail_collect,ImageLoader.resourceUri(R.drawable.tz_sc_3x))
        tv_detail_collect!!.visibility=View.VISIBLE
        tv_detail_collect_color!!.visibility=View.GONE
    }

    /**
     * 设置点赞选中状态
     */
    fun setSelectFavour(){
        ImageLoader.loadImage(baseContext,sd_detail_favour,ImageLoader.resourceUri(R.drawable.tz_dz2_3x))
        tv_detail_favour!!.visibility=View.GONE
        tv_detail_favour_color!!.visibility=View.VISIBLE
    }

    /**
     * 设置收藏数量
     */
    fun setCollectValue(num: Int){
        // Both views of the pair get the same text, so switching between them needs no refresh.
        tv_detail_collect!!.text= detailPresenter!!.formatCount(num)
        tv_detail_collect_color!!.text= detailPresenter!!.formatCount(num)
    }

    /**
     * 设置点赞数量
     */
    fun setFavourValue(num: Int){
        tv_detail_favour!!.text= detailPresenter!!.formatCount(num)
        tv_detail_favour_color!!.text= detailPresenter!!.formatCount(num)
    }

    fun getScaleAnimation():Animation{
        // A new Animation instance is loaded on each call, so two views can animate at the same
        // time.
        return AnimationUtils.loadAnimation(baseContext,R.anim.scale_small_from_large)
    }

    fun selectCollect(){
        // The label is made visible and then animated, and it stays visible after the animation
        // unless something else hides it.
        tv_detail_collect_add!!.visibility=View.VISIBLE
        tv_detail_collect_add!!.startAnimation(getScaleAnimation())
    }

    fun selectFavour(){
        tv_detail_favour_add!!.visibility=View.VISIBLE
        tv_detail_favour_add!!.startAnimation(getScaleAnimation())
    }

    private fun setWebViewSetting(){
    }
    /**
     * 隐藏评论框
     */
    private val onGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener{
        override fun onGlobalLayout() {
            // When the gap between the screen height and the bottom of the visible frame is more
            // than 10 px, the keyboard is treated as open. Once the gap falls to 0 or less, the
            // panel is hidden. For example, with a 1920 screen, a bottom of 1100 gives 820 and
            // sets the flag, and a bottom of 1920 later gives 0 and closes the panel.
            val rect= Rect()
            tv_review!!.getWindowVisibleDisplayFrame(rect)
            if(DensityUtils.getScreenHeight(baseContext)-rect.bottom>10){
                isShowCommentView=true
            }
            if(isShowCommentView&&DensityUtils.getScreenHeight(baseContext)-rect.bottom<=0){
                fl_comment_layout!!.visibility=View.GONE
                isShowCommentView=false
            }
        }
    }

    /**
     * Subclass hooks called from onClick; each runs after the validation and panel handling shown
     * above.
     */
    abstract fun clickCollect()
    abstract fun clickFavour()
    abstract fun clickCommentSubmit()
    abstract fun clickCommentCancel()

}
