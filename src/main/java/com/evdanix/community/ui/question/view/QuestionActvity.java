/*
 * Composes and submits a question text with attached images and optional voice dictation, in one
 * of four modes picked by the "questionType" extra: 0 calls ask, 1 calls questionclosely, 2 calls
 * editQuestion, and any other value calls editQuestionclosely. Each chosen image is mirrored in
 * the text as a "\0<img_TAG.ext>\0" marker whose TAG is kept in taglist. imagelist feeds the
 * thumbnail adapter, and ilist holds the local files to upload. On submit each local file is
 * compressed into postlist and sent as a multipart part named after its tag, and the text fields
 * are signed with an MD5 over the key-sorted parameters. Holding the voice icon starts the
 * recognizer and a 60-second countdown driven by a Timer and a main-thread Handler.
 */
package com.evdanix.community.ui.question.view;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.evdanix.community.R;
import com.evdanix.community.api.CommunityApi;
import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.community.ui.choosepic.view.ChoosePicActivity;
import com.evdanix.community.ui.post.adapter.PostImageAdapter;
import com.evdanix.community.ui.post.bean.ImageClickEvent;
import com.evdanix.community.ui.post.view.ChoosePicPopup;
import com.evdanix.community.ui.post.view.PostingToastPopup;
import com.evdanix.library.duia_utils.ImageLoader;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.onlineconfig.update.OnlineConfigManager;
import com.evdanix.signature.MD5;
import com.evdanix.signature.SignatureUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.cloud.SpeechRecognizer;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.speech.asr.AsrUtil;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.ServiceFactory;
import duia.duiaapp.core.view.TitleView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * TextWatcher keeps the character counter and publish button colour in step with the text.
 * AsrListener receives dictation results, which are appended to the text field. The trace
 * interface and the lifecycle overrides at the end report events to the NBS monitoring agent.
 */
@NBSInstrumented
public class QuestionActvity extends DActivity implements TextWatcher, AsrUtil.AsrListener, TraceFieldInterface {
    private ConstraintLayout cons_all;
    private RecyclerView rv_image;
    private EditText et_question;
    private TitleView titleview;
    private ChoosePicPopup choosePopupWindow;
    private PostImageAdapter adapter;
    /**
     * Backing list of the thumbnail adapter, created in initView. While it holds fewer than
     * questionphotonum images, its last entry is a placeholder Img named "null", which the adapter
     * shows as the add button. Every step that removes or appends images keeps that entry at the
     * end.
     */
    private ArrayList<Img> imagelist;
    /**
     * Local images picked from the gallery or the camera. Only these, not remote URLs, are
     * compressed and uploaded. The picker receives this list back as "list" so it can show the
     * current selection.
     */
    private ArrayList<Img> ilist=new ArrayList<>();
    /**
     * Images the picker reports as deselected; reduceImageTag strips their markers from the text.
     */
    private ArrayList<Img> reducelsit=new ArrayList<>();
    /**
     * Paths the picker reports as newly selected; addImageTag gives each one a fresh tag and
     * marker.
     */
    private ArrayList<String> addlist=new ArrayList<>();
    /**
     * Tag names such as "1234.jpg", in the order they were created. reduceImageTag reads this list
     * at the same index as ilist, and the submit methods name upload part a after taglist.get(a),
     * so the i-th tag is taken as belonging to the i-th local image.
     */
    private ArrayList<String> taglist=new ArrayList<>();
    /**
     * "\t<img .../>\t" fragments already present in the content of the item being edited. The edit
     * paths append them after the typed text. Removing a remote thumbnail removes its fragment at
     * the same index.
     */
    private ArrayList<String> weblabellist=new ArrayList<>();
    private TextView tv_num;//已输入的字数
    /**
     * Count of thumbnails without the trailing placeholder, passed to the picker as "picnum".
     */
    private int picnum=0;
    private long skuId;

    private PostingToastPopup postingPopupWindow;
    /**
     * Upload file paths, rebuilt by compressSize on every submit in ilist order.
     */
    private List<String> postlist=new ArrayList<>();
    /**
     * Absolute path of the file the camera writes into; read back when request 50 returns.
     */
    private String photopath;

    private long classId,bbsId,creator,topicId,bid,replyId,replyUserId,uid,classType,bbsCateId,qrId;
    private long tid;
    private long ut;
    private int creatorType;
    /**
     * content and imgcontent come from the intent. scontent is the text snapshot with removed
     * markers stripped, and addImageTag uses it as its starting text.
     */
    private String title,topic,content,imgcontent,scontent;
    private KPSwitchPanelLinearLayout panelRoot;
    private SimpleDraweeView sdv_mfk,sdv_jianpan,sdv_voice;
    /**
     * Remote image URLs of the item being edited, kept index-aligned with weblabellist.
     */
    private ArrayList<String> imglist;

    private SpeechRecognizer speechRecognizer;
    private LinearLayout ll_time;
    private TextView tv_pushtotalk;
    private TextView tv_time;//语音输入的倒数时间
    private ImageView iv_left;//语音输入时左边动画
    private ImageView iv_right;
    private ImageView iv_voicebg;
    /**
     * Camera file name, set as a side effect of getPhotoFileName; with ".jpg" stripped it becomes
     * the Img name.
     */
    private String tempName;
    private AnimationDrawable animationDrawableleft;
    private AnimationDrawable animationDrawableright;
    private AsrUtil asrUtil = new AsrUtil();//语音识别操作类
    private AnimatorSet animatorSet;

    /**
     * Seconds left in the dictation countdown. The handler decrements it once per tick, and
     * stopVoiceAnim resets it to 60.
     */
    private int time=60;//语音输入的倒数时间
    /**
     * Image limit. initDataBeforeView replaces it with the "questionphotonum" online config value
     * when that value is non-empty.
     */
    private int questionphotonum=3;//问题所能添加的图片数量


    /**
     * Target size in KB for the JPEG quality loop in compressSize; the "photosize" config value
     * can override it.
     */
    private int photosize=200;
    /**
     * A value from 0 to 3 taken from the intent. It drives both the initial thumbnail setup and
     * which submit method runs.
     */
    private int questionType=0;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_question;
    }
    @Override
    public void initDataBeforeView() {
        // Every extra is read with 0, null or no list as its default. The null string and list
        // values are normalized just below, so the substring and regex steps always have values to
        // work on.
        Intent intent = getIntent();
        questionType = intent.getIntExtra("questionType",0);
        classId = intent.getLongExtra("classId",0);
        bbsId = intent.getLongExtra("bbsId",0);
        title = intent.getStringExtra("title");
        topic = intent.getStringExtra("topic");
        content = intent.getStringExtra("content");
        imgcontent=intent.getStringExtra("imgcontent");
        creator=intent.getLongExtra("creator",0);
        creatorType=intent.getIntExtra("creatorType",0);
        classType=intent.getLongExtra("classType",0);
        bbsCateId=intent.getLongExtra("bbsCateId",0);
        topicId=intent.getLongExtra("topicId",0);
        bid=intent.getLongExtra("bid",0);
        replyId=intent.getLongExtra("replyId",0);
        replyUserId=intent.getLongExtra("replyUserId",0);
        tid=intent.getLongExtra("tid",0);
        uid=intent.getLongExtra("uid",0);
        // "ut" is read as an int extra and widened to long.
        ut=intent.getIntExtra("ut",0);
        skuId=intent.getLongExtra("skuId",0);
        qrId=intent.getLongExtra("qrId",0);
        imglist=intent.getStringArrayListExtra("imglist");
        if (imglist==null){
            imglist=new ArrayList<>();
        }
        if (content==null){
            content="";
        }
        if (imgcontent==null){
            imgcontent="";
        }
        // The part of content after the first imgcontent.length() characters is scanned for
        // embedded image fragments, so imgcontent must be no longer than content or substring
        // throws. For content "ab\t<img src=x/>\t" and imgcontent "ab", sub is "\t<img src=x/>\t"
        // and one fragment is collected.
        String sub=content.substring(imgcontent.length());
        // The lazy ".+?" ends each match at the first "/>\t", so two adjacent fragments are
        // collected as two entries rather than one.
        Pattern pn = Pattern.compile("\\t<img.+?/>\\t");// 匹配的模式
        Matcher mn = pn.matcher(sub);
        while (mn.find()) {
            weblabellist.add(mn.group(0));
        }
        // A non-empty config value must parse as an integer, because Integer.valueOf throws on
        // anything else. Empty or missing values keep the defaults of 3 images and 200 KB.
        String photoNumConfig = OnlineConfigManager.getInstance().getConfig(AppContextHolder.getApplication(), "questionphotonum");
        String photoSizeConfig = OnlineConfigManager.getInstance().getConfig(AppContextHolder.getApplication(), "photosize");
        if (!TextUtils.isEmpty(photoNumConfig)){
            questionphotonum=Integer.valueOf(photoNumConfig);
        }
        if (!TextUtils.isEmpty(photoSizeConfig)){
            photosize=Integer.valueOf(photoSizeConfig);
        }
    }

    @Override
    public void findView(View contentView, Bundle savedInstanceState) {
        // Resolves each view once; all later lifecycle steps assume these fields are set.
        rv_image=FBIA(R.id.rv_image);
        titleview=FBIA(R.id.title_view);
        et_question=FBIA(R.id.et_question);
        cons_all=FBIA(R.id.cons_all);
        tv_num=FBIA(R.id.tv_num);
        panelRoot =FBIA(R.id.panel_root);
        sdv_mfk=FBIA(R.id.sdv_mfk);
        sdv_jianpan=FBIA(R.id.sdv_jianpan);
        sdv_voice=FBIA(R.id.sdv_voice);
        ll_time=FBIA(R.id.ll_time);
        iv_left=FBIA(R.id.iv_left);
        iv_right=FBIA(R.id.iv_right);
        tv_pushtotalk=FBIA(R.id.tv_pushtotalk);
        tv_time=FBIA(R.id.tv_time);
        iv_voicebg=FBIA(R.id.iv_voicebg);
    }

    @Override
    public void initDataAfterView() {
        // Only the edit modes prefill the screen. The text becomes imgcontent, and each remote URL
        // becomes an Img whose name and path are both the URL, which lets receiveEvent recognise
        // it by the "http" prefix. This step uses imagelist and adapter, which initView creates,
        // so it has to run after initView.
        if (questionType==2||questionType==3){
            et_question.setText(imgcontent);
            for (String path:imglist) {
                Img img=new Img();
                img.setName(path);
                img.setPath(path);
                imagelist.add(img);
            }
            // initView adds no placeholder for modes 2 and 3, so it is added here, and only if the
            // remote images leave room. With a limit of 3 and two URLs, the list ends as [url1,
            // url2, "null"].
            if (imglist.size()<questionphotonum){
                Img img=new Img();
                img.setName("null");
                imagelist.add(img);
            }
            adapter.setData(imagelist);
        }
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        // The publish button starts in the grey cl_cccccc colour; afterTextChanged switches it
        // once the text reaches 6 characters.
        titleview.setTitleBackground(R.color.white)
                .setTitle("输入问题", R.color.textcolor)
                .setRightButton("发布",R.color.cl_cccccc,14,15,new TitleView.TitleClickListener() {
                    @Override
                    public void onClick(View view) {
                     NBSEventTraceEngine.onClickEventEnter(view, this);
                     // A click while the posting popup is showing is ignored, so a slow upload
                     // cannot be submitted twice.
                     if (postingPopupWindow==null||!postingPopupWindow.isShowing()){
                         if (questionType==0){
                             ask();
                         }else if (questionType==1){
                             questionclosely();
                         }else if (questionType==2){
                             editQuestion();
                         }else{
                             editQuestionclosely();
                         }
                     }
                     NBSEventTraceEngine.onClickEventExit();
                    }
                })
                .setLeftButton(R.drawable.arrow_back,10,17, new TitleView.TitleClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        QuestionActvity.this.onBackPressed();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        // Modes 0 and 1 start with only the add placeholder. Modes 2 and 3 get theirs in
        // initDataAfterView, after the remote images are inserted.
        imagelist = new ArrayList<>();
        if (questionType==0||questionType==1){
            Img img=new Img();
            img.setName("null");
            imagelist.add(img);
        }
            adapter = new PostImageAdapter(QuestionActvity.this,this);
            rv_image.setLayoutManager(new LinearLayoutManager(QuestionActvity.this,LinearLayoutManager.HORIZONTAL,false));
            rv_image.setAdapter(adapter);
            adapter.setData(imagelist);
        // Ties panelRoot to the soft keyboard height, so the KPSwitchConflictUtil calls in onClick
        // can switch between the panel and the keyboard without the layout jumping.
        KeyboardUtil.attach(this,panelRoot);
    }

    @Override
    public void initListener() {
        // Text changes drive afterTextChanged, and the three icons route their clicks to onClick.
        et_question.addTextChangedListener(this);
        BindingClickHelper.bindClick(sdv_jianpan,this);
        BindingClickHelper.bindClick(sdv_mfk,this);
        BindingClickHelper.bindClick(sdv_voice,this);
        sdv_voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Push-to-talk: pressing down starts recording and lifting stops it. Returning
                // false leaves the event unconsumed, so the normal click binding on the icon still
                // runs.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    stopVoiceAnim();
                    // speechRecognizer stays null until the first press that has a network
                    // connection, so lifting before that only resets the animation.
                    if (null != speechRecognizer ) {
                        speechRecognizer.stopListening();
                    }
                }
                else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Without a network neither the animation nor the recognizer starts, so the
                    // later ACTION_UP only resets the idle state.
                    if(!NetworkUtils.isNetworkConnected(QuestionActvity.this)){
                        ToastHelper.showCenterMessage(getString(R.string.community_checknet));
                    }else {
                        startVoiceAnim();
                        //动态生成识别器
                        speechRecognizer = asrUtil.startRecognize(QuestionActvity.this, "ASR_LANGUAGE_ZH|ASR_LANGUAGE_EN", QuestionActvity.this);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // sv_addimage is the placeholder thumbnail. The popup is created once and reused, and the
        // keyboard and panel are hidden so they do not cover it.
        if (v.getId() == R.id.sv_addimage){
            if (choosePopupWindow == null) {
                choosePopupWindow = new ChoosePicPopup(QuestionActvity.this, this);
            }
            if (!choosePopupWindow.isShowing()) {
                choosePopupWindow.showAtLocation(cons_all,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
            }
        }else if (v.getId() == R.id.tv_shoot) {
            shoot();
            choosePopupWindow.dismiss();
        }else if (v.getId() == R.id.rl_bg) {
            choosePopupWindow.dismiss();
        }else if (v.getId() == R.id.tv_pic) {
            Intent intent = new Intent(QuestionActvity.this, ChoosePicActivity.class);
            // Subtracting one drops the trailing placeholder from the count: [a, b, "null"] gives
            // a picnum of 2. The picker's result comes back with request code 20.
            picnum=imagelist.size()-1;
            intent.putExtra("picnum",picnum);
            intent.putExtra("type",2);
            intent.putExtra("photonum",questionphotonum);
            intent.putParcelableArrayListExtra("list",ilist);
            startActivityForResult(intent, 20);
            choosePopupWindow.dismiss();
        }else if (v.getId() == R.id.sdv_jianpan) {
            // These two icons swap which one is highlighted, then show either the keyboard or the
            // panel.
            chooseJianpan();
            KPSwitchConflictUtil.showKeyboard(panelRoot, et_question);
        }else if (v.getId() == R.id.sdv_mfk) {
            chooseYuyin();
            KPSwitchConflictUtil.showPanel(panelRoot);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a picker result delivered as a new intent rather than through onActivityResult.
        // It reads the same bundle keys as request 20 but does not re-add the remote images of an
        // edit.
        imagelist.clear();
        Bundle bundle=intent.getBundleExtra("choosebundle");
        // 保存更新数据
        reducelsit =bundle.getParcelableArrayList("reducelist");
        // Must run before ilist is replaced, because it matches removed images against the old
        // ilist indexes to find their tags. It also sets scontent, the base text that addImageTag
        // rebuilds from.
        reduceImageTag(reducelsit);
        ilist=bundle.getParcelableArrayList("list");
        addlist=bundle.getStringArrayList("addlist");
        for (Img img:ilist) {
            imagelist.add(img);
        }
        if (imagelist.size()<questionphotonum) {
            Img img=new Img();
            img.setName("null");
            imagelist.add(img);
        }//未达上限时添加用于添加图片的占位项
        adapter.setData(imagelist);
        //加标签
        addImageTag(addlist);
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 20 is the picture picker and request 50 is the camera.
        switch (requestCode){
            case 20:
                if (data!=null){
                    imagelist.clear();
                    Bundle bundle=data.getBundleExtra("choosebundle");
                    // 保存更新数据
                    reducelsit =bundle.getParcelableArrayList("reducelist");
                    reduceImageTag(reducelsit);
                    ilist=bundle.getParcelableArrayList("list");
                    addlist=bundle.getStringArrayList("addlist");
                    // In the edit modes, remote images go first and in imglist order. That makes
                    // thumbnail index p-1 of a remote image equal to its index in imglist and
                    // weblabellist, which receiveEvent relies on.
                    if (questionType==2||questionType==3){
                        for (String path:imglist) {
                            Img img=new Img();
                            img.setName(path);
                            img.setPath(path);
                            imagelist.add(img);
                        }
                    }
                    for (Img img:ilist) {
                        imagelist.add(img);
                    }
                    // Re-adds the add placeholder while below the limit: a limit of 3 with local
                    // images [a, b] gives [a, b, "null"].
                    if (imagelist.size()<questionphotonum) {
                        Img img=new Img();
                        img.setName("null");
                        imagelist.add(img);
                    }
                    adapter.setData(imagelist);
                    //加标签
                    addImageTag(addlist);
                }
                break;
            case 50:
                // Any camera result other than a cancel is taken to mean a photo was written to
                // photopath.
                if (resultCode!=RESULT_CANCELED){
                    // Drops the trailing placeholder so the new photo takes its slot, and a
                    // placeholder is re-added below if room remains. With a limit of 3, [a,
                    // "null"] becomes [a, photo, "null"].
                    imagelist.remove(imagelist.size()-1);
                    Img img=new Img();
                    img.setPath(photopath);
                    // The name is the file name without ".jpg" (pattern IMG_yyyyMMdd_HHmmss).
                    // compressSize later prefixes it with "IMG_" to name its output file.
                    img.setName(tempName.replace(".jpg",""));
                    imagelist.add(img);
                    if (imagelist.size()<questionphotonum) {
                        Img placeholder=new Img();
                        placeholder.setName("null");
                        imagelist.add(placeholder);
                    }
                    // Adding the photo to ilist makes it upload on submit and lets reduceImageTag
                    // match it by name later.
                    ilist.add(img);
                    ArrayList<Img> list=new ArrayList<>();
                    list.add(img);
                    //为图片添加标签
                    addImageTagByShoot(list);
                    adapter.setData(imagelist);
                }
                break;
        }
    }

    /**
     * 给图片加标签
     */
    public void addImageTag(ArrayList<String> list) {
        // Rebuilds the whole text from scontent and appends one marker per added path. scontent
        // comes from reduceImageTag, which both callers run just before this.
        StringBuilder sb=new StringBuilder();
        sb.append(scontent);
        for (int i=0;i<list.size();i++) {
            String img=list.get(i);
            // The tag is the current millisecond count with the loop index appended as text. A
            // clock of 123 and i = 4 give "1234" and the marker "\0<img_1234.jpg>\0". The index
            // suffix keeps tags made in the same millisecond distinct.
            String tag=""+System.currentTimeMillis()+i;//用于图片的唯一标识
            sb.append("\0");
            sb.append("<img_");
            sb.append(tag);
            // Only a ".jpg" or ".JPG" suffix produces a .jpg tag; every other path, ".jpeg"
            // included, is tagged .png.
            if (img.endsWith(".jpg")||img.endsWith(".JPG")){
                sb.append(".jpg");
                taglist.add(tag+".jpg");
            }else{
                sb.append(".png");
                taglist.add(tag+".png");
            }
            sb.append(">");
            sb.append("\0");
        }
        et_question.setText(sb.toString());
    }

    /**
     * 对从相机中选择的图片添加标签
     */
    public void addImageTagByShoot(ArrayList<Img> list) {
        // Uses the same marker format as addImageTag, but appends to the current text instead of
        // rebuilding it, because a camera shot removes nothing.
        StringBuilder sb=new StringBuilder();
        for (int i=0;i<list.size();i++) {
            String tag=""+System.currentTimeMillis()+i;//用于图片的唯一标识
            sb.append("\0");
            sb.append("<img_");
            sb.append(tag);
            if (list.get(i).getPath().endsWith(".jpg")||list.get(i).getPath().endsWith(".JPG")){
                sb.append(".jpg");
                taglist.add(tag+".jpg");
            }else{
                sb.append(".png");
                taglist.add(tag+".png");
            }
            sb.append(">");
            sb.append("\0");
        }
        et_question.append(sb.toString());
    }

    /**
     * 当图片被删除后，将图片的标签从内容中去掉
     */
    public void reduceImageTag( ArrayList<Img> list){
        // For each removed image, every ilist entry with the same name gives its tag at the same
        // index in taglist, and that marker is cut from the snapshot. With ilist [a, b] and tags
        // ["11.jpg", "12.png"], removing b strips "\0<img_12.png>\0". Only scontent changes;
        // callers put the result into the text field.
        scontent=et_question.getText().toString();
        ArrayList<String> removed=new ArrayList<>();
        for (Img img:list) {
            for (int i=0;i<ilist.size();i++){
                if (ilist.get(i).getName().equals(img.getName())){
                    String deletestr="\0<img_"+taglist.get(i)+">\0";
                    scontent= scontent.replace(deletestr, "");
                    removed.add(taglist.get(i));
                }
            }
        }
        // Tags are collected during the loops and removed only afterwards, so taglist indexes stay
        // aligned with ilist while matching. removeAll drops every occurrence of each collected
        // string.
        taglist.removeAll(removed);
    }

    /**
     * 通过相机选择图片
     */
    private void shoot() {
        // Photos go to a "shoot" folder at the root of external storage, which is created if
        // missing. An empty file is created first so its path exists before the camera writes to
        // it. A failure to create it is only logged.
        File outputImage = new File(Environment.getExternalStorageDirectory()+"/shoot/");
        if (!outputImage.exists()){
            outputImage.mkdirs();
        }
        File outfile = new File(outputImage,getPhotoFileName());
        if (!outfile.exists()){
            try {
                outfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Stored before the camera launches so the request 50 handler can find the photo.
        photopath= outfile.getAbsolutePath();
        // From Android 7 a file:// address may not leave the app: the camera gets the content:// one of
        // CommunityFileProvider (as PostActivity does).
        Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", outfile) : Uri.fromFile(outfile);
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, 50);
    }
    private String getPhotoFileName(){
        // The same Date is formatted twice, so tempName and the returned name are identical. The
        // format has one-second resolution, so two shots in the same second get the same name.
        Date date=new Date(System.currentTimeMillis());
        // The quoted 'IMG' in the pattern is literal text, not a date field.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        tempName=dateFormat.format(date)+".jpg";
        return dateFormat.format(date)+".jpg";
    }

    /**
     * Runs on the main thread when a thumbnail delete event arrives; priority 100 places it ahead
     * of lower-priority subscribers. The position is treated as 1-based, so position 1 removes
     * imagelist[0].
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void receiveEvent(ImageClickEvent event){
        // A throwaway Img that carries only the event key as its name is enough, because
        // reduceImageTag matches by name alone.
        ArrayList<Img> list =new ArrayList<>();
        Img img=new Img();
        img.setName(event.getImageKey());
        list.add(img);
        reduceImageTag(list);
        // Remote images (paths starting with "http") sit at the front of imagelist in imglist
        // order, so the same index removes the matching fragment and URL. A local image is located
        // in ilist by equality instead.
        if (imagelist.get(event.getPosition()-1).getPath().startsWith("http")){
            weblabellist.remove(event.getPosition()-1);
            imglist.remove(event.getPosition()-1);
        }else{
            ilist.remove(ilist.indexOf(imagelist.get(event.getPosition() - 1)));
        }
        imagelist.remove(event.getPosition() - 1);
        // After a removal the list may be below the limit with no placeholder, as when a full [a,
        // b, c] becomes [a, c]. A placeholder is appended only if the last entry is not already
        // one. The log line just prints the size.
        if (imagelist.size()<questionphotonum){
            Log.e("imgpos",""+imagelist.size());
            if (!imagelist.get(imagelist.size()-1).getName().equals("null")){
                Img placeholder=new Img();
                placeholder.setName("null");
                imagelist.add(placeholder);
            }
        }
        adapter.setData(imagelist);
        // Writes the marker-stripped snapshot from reduceImageTag into the text field.
        et_question.setText(scontent);
    }
    /**
     * 根据路径得到图片并进行压缩，压缩后的图片路径加入postlist
     */
    public void compressSize(String url,String name) {
        // Adds one upload path to postlist. If the image is no wider than 1080 pixels, the
        // original path is added untouched. Otherwise the image is scaled, EXIF-rotated and
        // re-encoded as JPEG into a "shequ" folder. Only that wide-image branch corrects rotation.
        int quality = 80;
        // 位图处理
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The full image is decoded with a sample size of 1, so outWidth and outHeight are the
        // real dimensions.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(url, options);
        int w = options.outWidth;// 原图宽高
        int h = options.outHeight;
        int max = 1080;// 压缩图片的最大宽度
        if (w > max) {
            // The height keeps the aspect ratio using integer math: 4000x3000 becomes 1080 x
            // (3000*1080/4000) = 1080x810.
            Bitmap newbitmap=Bitmap.createScaledBitmap(bitmap, max, h * max / w, true);//压缩图片
            Bitmap rotate=rotatingImage(url,newbitmap);//修复图片的旋转问题
            // 根目录文件夹
            File dir = new File(Environment.getExternalStorageDirectory()+"/shequ/");
            // 如果文件夹不存在，在根目录创建shequ文件夹
            if (!dir.exists())
                dir.mkdirs();
            // Encoding starts at quality 80. While the result exceeds photosize KB, it is
            // re-encoded 10 points lower, stopping at 10 (80, 70, ... 10 is at most seven extra
            // passes). The KB count uses integer division, so 204,800 bytes counts as 200 and
            // passes the default limit.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            rotate.compress(Bitmap.CompressFormat.JPEG, 80, baos);// 这里压缩20%
            //循环判断压缩后图片是否大于photosize kb,大于继续压缩
            while (baos.toByteArray().length / 1024 > photosize) {
                // 重置baos即清空baos
                baos.reset();
                // 这里压缩10%，把压缩后的数据存放到baos中
                quality = quality - 10;
                rotate.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                if (quality == 10) {
                    break;
                }
            }
            // Both bitmaps are recycled once their encoded bytes are in baos.
            rotate.recycle();
            bitmap.recycle();
            // 生成文件
            String imgname="IMG_"+name+".jpg";
            File file = new File(dir, imgname);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // If the output file cannot be opened, the uncompressed original is uploaded
                // instead, which keeps postlist the same length as ilist.
                postlist.add(url);
                return;
            }
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A write error is only logged; the compressed file's path is still added.
            postlist.add( Environment.getExternalStorageDirectory()+"/shequ/"+imgname);
        } else {
            postlist.add(url);
        }
    }
    /**
     * 处理图片旋转问题
     */
    private Bitmap rotatingImage(String picDir, Bitmap newbitmap) {
        // Maps the EXIF orientation of the original file to 90, 180 or 270 degrees; any other
        // value, including the mirrored orientations, gives 0. The rotation applies to the
        // already-scaled bitmap. If the EXIF data cannot be read, the bitmap is returned
        // unchanged.
        int angle = 0;
        ExifInterface exf = null;
        Bitmap bmp=newbitmap;
        try {
            exf = new ExifInterface(picDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exf != null) {
            int ori = exf.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
            // 旋转图片(实例化一个Matrix对象，可以根据需要添加一系列操作。这里只用了rotate())
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            bmp = Bitmap.createBitmap(newbitmap, 0, 0, newbitmap.getWidth(), newbitmap.getHeight(), matrix, true);
        }
        return bmp;
    }

    /**
     * 快速创建帖子
     */
    private void ask(){
        // Submits a new question. Validation comes first: with no network, or a length outside
        // 6..2000, only a message is shown. The length is measured on the raw text, so each image
        // marker counts, and "\0<img_1234.jpg>\0" adds 16 characters.
        if(!NetworkUtils.isNetworkConnected(this)){
            ToastHelper.showCenterMessage("请检查网络状态");
        }else {
            if(et_question.getText().toString().length() < 6 || et_question.getText().toString().length()>2000){
                Toast.makeText(QuestionActvity.this,"内容必须在6-2000个字符之内",Toast.LENGTH_LONG).show();
            }else{
                // The posting popup appears before the synchronous compression, so the title click
                // guard is active while files are prepared and uploaded.
                showPosting();
                postlist.clear();
                for (Img img: ilist) {
                    compressSize(img.getPath(), img.getName());
                }
                List<MultipartBody.Part> partList=new ArrayList<>();
                // Part a is named and filed as "img_" plus taglist.get(a), which matches its
                // marker in content after replaceTag; for example, part "img_1234.jpg" matches
                // "\t<img_1234.jpg>\t". The MIME type comes from the compressed file's extension.
                for (int a=0;a<postlist.size();a++) {
                    String s = postlist.get(a);
                    File file = new File(s);
                    MultipartBody.Part part=MultipartBody.Part.createFormData("img_"+taglist.get(a),
                            "img_"+taglist.get(a), RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file));
                    partList.add(part);
                }
                Map<String,RequestBody> map=new HashMap<>();
                map.put("classId",toRequestBody(String.valueOf(classId)));
                map.put("bbsId",toRequestBody(String.valueOf(bbsId)));
                map.put("title",toRequestBody(""));//快速提问将title,topic置空
                map.put("topic",toRequestBody(""));
                map.put("content",toRequestBody(replaceTag(et_question.getText().toString())));
                map.put("type",toRequestBody("1"));
                map.put("creator",toRequestBody(String.valueOf(creator)));
                map.put("creatorType",toRequestBody(String.valueOf(creatorType)));
                map.put("classType",toRequestBody(String.valueOf(classType)));
                map.put("bbsCateId",toRequestBody(String.valueOf(bbsCateId)));
                map.put("source",toRequestBody("android_1"));
                map.put("appType",toRequestBody("1"));
                // signtoken comes from the "mac" preferences file and is empty when absent.
                // MODE_MULTI_PROCESS makes the file be re-read if another process has changed it.
                String signtoken = getSharedPreferences("mac", Context.MODE_MULTI_PROCESS).getString("token", "");
                map.put("signtoken",toRequestBody(signtoken));
                map.put("platform",toRequestBody("1"));
                String versionname="";
                PackageManager packageManager = getPackageManager();
                PackageInfo packInfo = null;
                try {
                    packInfo = packageManager.getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // This package's versionName is both sent and signed.
                versionname = packInfo.versionName;
                map.put("AppVersion",toRequestBody(versionname));
                //进行签名
                ArrayList<SignatureUtils.Param> list=new ArrayList<SignatureUtils.Param>();
                StringBuffer sb=new StringBuffer();
                list.add(new SignatureUtils.Param("classId", String.valueOf(classId)));
                list.add(new SignatureUtils.Param("bbsId", String.valueOf(bbsId)));
                list.add(new SignatureUtils.Param("title", ""));
                list.add(new SignatureUtils.Param("topic", ""));
                list.add(new SignatureUtils.Param("content", replaceTag(et_question.getText().toString())));
                list.add(new SignatureUtils.Param("type", "1"));
                list.add(new SignatureUtils.Param("creator", String.valueOf(creator)));
                list.add(new SignatureUtils.Param("creatorType", String.valueOf(creatorType)));
                list.add(new SignatureUtils.Param("classType", String.valueOf(classType)));
                list.add(new SignatureUtils.Param("bbsCateId", String.valueOf(bbsCateId)));
                list.add(new SignatureUtils.Param("source", "android_1"));
                list.add(new SignatureUtils.Param("appType", "1"));
                list.add(new SignatureUtils.Param("signtoken", signtoken));
                list.add(new SignatureUtils.Param("platform", "1"));
                list.add(new SignatureUtils.Param("AppVersion", versionname));
                if(list.size()>0) {
                    // Sorting uses String.compareTo, which is case-sensitive, so "AppVersion"
                    // sorts before "appType" because 'A' precedes 'a'.
                    Collections.sort(list, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            int flag = 0;
                            SignatureUtils.Param param1 = (SignatureUtils.Param) o1;
                            SignatureUtils.Param param2 = (SignatureUtils.Param) o2;
                            flag = param1.getKey().compareTo(param2.getKey());
                            return flag;
                        }
                    });
                    // Pairs are joined as "key=value&" without URL encoding, and the trailing "&"
                    // is removed, giving for example "a=1&b=2". The list is never empty here, so
                    // the size guard always passes.
                    for (SignatureUtils.Param p : list) {
                        sb.append(p.getKey()).append("=").append(p.getValue()).append("&");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                }
                // A fixed string literal is appended, and the MD5 of the whole string is sent as
                // "signature". Changing any key or value, or how the keys sort, changes the
                // result.
                String signature = sb.append("SIGNATURE_SALT_PLACEHOLDER").toString();
                String sign = MD5.GetMD5Code(signature);
                map.put("signature",toRequestBody(sign));
                // IoMainTransformer runs the request off the main thread and delivers the
                // callbacks on it. The success payload is cast to String.
                ServiceFactory.createService(CommunityApi.class)
                        .postQuestion(map,partList)
                        .compose(IoMainTransformer.ioMainTransformer())
                        .subscribe(new ModelObserver() {
                            @Override
                            protected void onSuccess(Object o) {
                                handleSuccess((String) o);
                            }

                            protected void handleSuccess(String msg) {
                                showSuccessToast();
                                // The analytics event is labelled with the SKU name, and it is
                                // sent only when skuId resolves to a SKU.
                                if (SkuSelectionManager.findSingleSku(skuId)!=null) {
                                    MobclickAgent.onEvent(getBaseContext(), "community_ask", SkuSelectionManager.findSingleSku(skuId).getName());
                                }
                                finish();
                            }
                            /**
                             * 异常处理
                             */
                            @Override
                            protected void onException(BaseModel model) {
                                super.onException(model);
                                if (postingPopupWindow!=null){
                                    postingPopupWindow.dismiss();
                                }
                                // Only states -2, -1, 201, 202 and 203 have their own messages;
                                // any other state gets the general failure text. A null model only
                                // dismisses the popup.
                                if (model != null) {
                                    switch (model.getState()) {
                                        case -2:
                                            ToastHelper.showCenter("发帖失败，请稍后再试");
                                            break;
                                        case -1:
                                            ToastHelper.showCenter("发生异常");
                                            break;
                                        case 201:
                                            ToastHelper.showCenter("参数缺失");
                                            break;
                                        case 202:
                                            ToastHelper.showCenter("不在登录状态");
                                            break;
                                        case 203:
                                            ToastHelper.showCenter("没有操作权限");
                                            break;
                                        default:
                                            ToastHelper.showCenter("发帖失败，请稍后再试");
                                            break;
                                    }
                                }
                            }

                            /**
                             * 发生错误
                             */
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (postingPopupWindow!=null){
                                    postingPopupWindow.dismiss();
                                }
                                ToastHelper.showCenter("发帖失败，请稍后再试");
                            }
                        });
            }
        }
    }

    /**
     * 追问
     */
    public void questionclosely() {
        // Submits a follow-up. Validation, compression, upload parts and signing follow ask. The
        // fields are topicId, bid, replyId and replyUserId, plus the shared source, content,
        // appType, signtoken, platform and AppVersion.
        if(!NetworkUtils.isNetworkConnected(this)){
            ToastHelper.showCenterMessage("请检查网络状态");
        }else {
            if(et_question.getText().toString().length() < 6 || et_question.getText().toString().length()>2000){
                Toast.makeText(QuestionActvity.this,"内容必须在6-2000个字符之内",Toast.LENGTH_LONG).show();
            }else{
                showPosting();
                postlist.clear();
                for (Img img: ilist) {
                    compressSize(img.getPath(), img.getName());
                }
                List<MultipartBody.Part> partList=new ArrayList<>();
                for (int a=0;a<postlist.size();a++) {
                    String s = postlist.get(a);
                    File file = new File(s);
                    MultipartBody.Part part=MultipartBody.Part.createFormData("img_"+taglist.get(a),
                            "img_"+taglist.get(a), RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file));
                    partList.add(part);
                }
                Map<String,RequestBody> map=new HashMap<>();
                map.put("topicId",toRequestBody(String.valueOf(topicId)));
                map.put("bid",toRequestBody(String.valueOf(bid)));
                map.put("replyId",toRequestBody(String.valueOf(replyId)));
                map.put("replyUserId",toRequestBody(String.valueOf(replyUserId)));
                map.put("source",toRequestBody("android_1"));
                map.put("content",toRequestBody(replaceTag(et_question.getText().toString())));
                map.put("appType",toRequestBody("1"));
                String signtoken = getSharedPreferences("mac", Context.MODE_MULTI_PROCESS).getString("token", "");
                map.put("signtoken",toRequestBody(signtoken));
                map.put("platform",toRequestBody("1"));
                String versionname="";
                PackageManager packageManager = getPackageManager();
                PackageInfo packInfo = null;
                try {
                    packInfo = packageManager.getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                versionname = packInfo.versionName;
                map.put("AppVersion",toRequestBody(versionname));
                //进行签名
                ArrayList<SignatureUtils.Param> list=new ArrayList<SignatureUtils.Param>();
                StringBuffer sb=new StringBuffer();
                // The signed list mirrors the map entries above with identical values. Sorting
                // then places "AppVersion" first and "topicId" last.
                list.add(new SignatureUtils.Param("topicId", String.valueOf(topicId)));
                list.add(new SignatureUtils.Param("bid", String.valueOf(bid)));
                list.add(new SignatureUtils.Param("replyId", String.valueOf(replyId)));
                list.add(new SignatureUtils.Param("replyUserId", String.valueOf(replyUserId)));
                list.add(new SignatureUtils.Param("source", "android_1"));
                list.add(new SignatureUtils.Param("content", replaceTag(et_question.getText().toString())));
                list.add(new SignatureUtils.Param("appType", "1"));
                list.add(new SignatureUtils.Param("signtoken", signtoken));
                list.add(new SignatureUtils.Param("platform", "1"));
                list.add(new SignatureUtils.Param("AppVersion", versionname));
                if(list.size()>0) {
                    Collections.sort(list, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            int flag = 0;
                            SignatureUtils.Param param1 = (SignatureUtils.Param) o1;
                            SignatureUtils.Param param2 = (SignatureUtils.Param) o2;
                            flag = param1.getKey().compareTo(param2.getKey());
                            return flag;
                        }
                    });
                    for (SignatureUtils.Param p : list) {
                        sb.append(p.getKey()).append("=").append(p.getValue()).append("&");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                }
                String signature = sb.append("SIGNATURE_SALT_PLACEHOLDER").toString();
                String sign = MD5.GetMD5Code(signature);
                map.put("signature",toRequestBody(sign));
                ServiceFactory.createService(CommunityApi.class)
                        .postQuestionClosely(map,partList)
                        .compose(IoMainTransformer.ioMainTransformer())
                        .subscribe(new ModelObserver() {
                            @Override
                            protected void onSuccess(Object o) {
                                handleSuccess((String) o);
                            }

                            protected void handleSuccess(String msg) {
                                showSuccessToast();
                                if (SkuSelectionManager.findSingleSku(skuId)!=null){
                                    MobclickAgent.onEvent(getBaseContext(), "community_ask", SkuSelectionManager.findSingleSku(skuId).getName());
                                }
                                finish();
                            }
                            /**
                             * 异常处理
                             */
                            @Override
                            protected void onException(BaseModel model) {
                                // Every exception state, whatever its code, shows the same failure
                                // text.
                                super.onException(model);
                                if (postingPopupWindow!=null){
                                    postingPopupWindow.dismiss();
                                }
                                ToastHelper.showCenter("发帖失败，请稍后再试");
                            }
                            /**
                             * 发生错误
                             */
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (postingPopupWindow!=null){
                                    postingPopupWindow.dismiss();
                                }
                                ToastHelper.showCenter("发帖失败，请稍后再试");
                            }
                        });
            }
        }
    }

    /**
     * 编辑问题
     */
    private void editQuestion() {
        // Submits an edited question. The pipeline matches ask, but content is the typed text with
        // markers turned into tabs, followed by every fragment left in weblabellist, so remote
        // images that were not deleted stay in the content. Text "hello" with two fragments sends
        // "hello" + fragment1 + fragment2.
        if(!NetworkUtils.isNetworkConnected(this)){
            ToastHelper.showCenterMessage("请检查网络状态");
        }else {
             if(et_question.getText().toString().length() < 6 || et_question.getText().toString().length() > 2000){
                Toast.makeText(QuestionActvity.this,"内容必须在6-2000个字符之内",Toast.LENGTH_LONG).show();
            }else{
                 showPosting();
                 postlist.clear();
                 for (Img img: ilist) {
                     compressSize(img.getPath(),img.getName());
                 }
                 List<MultipartBody.Part> partList=new ArrayList<>();
                 for (int a=0;a<postlist.size();a++) {
                     String s = postlist.get(a);
                     File file = new File(s);
                     MultipartBody.Part part=MultipartBody.Part.createFormData("img_"+taglist.get(a),
                             "img_"+taglist.get(a), RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file));
                     partList.add(part);
                 }
                 Map<String,RequestBody> map=new HashMap<>();
                 map.put("tid",toRequestBody(String.valueOf(tid)));
                 map.put("bid",toRequestBody(String.valueOf(bid)));
                 String webLabels="";
                 for (String label:weblabellist) {
                     webLabels+=label;
                 }
                 // The content value is built the same way for the map and for the signature, so
                 // both agree.
                 map.put("content",toRequestBody(replaceTag(et_question.getText().toString())+webLabels));
                 map.put("uid",toRequestBody(String.valueOf(uid)));
                 map.put("ut",toRequestBody(String.valueOf(ut)));
                 map.put("appType",toRequestBody("1"));
                 String signtoken = getSharedPreferences("mac", Context.MODE_MULTI_PROCESS).getString("token", "");
                 map.put("signtoken",toRequestBody(signtoken));
                 map.put("platform",toRequestBody("1"));
                 String versionname="";
                 PackageManager packageManager = getPackageManager();
                 PackageInfo packInfo = null;
                 try {
                     packInfo = packageManager.getPackageInfo(getPackageName(), 0);
                 } catch (PackageManager.NameNotFoundException e) {
                     e.printStackTrace();
                 }
                 versionname = packInfo.versionName;
                 map.put("AppVersion",toRequestBody(versionname));
                 //进行签名
                 ArrayList<SignatureUtils.Param> list=new ArrayList<SignatureUtils.Param>();
                 StringBuffer sb=new StringBuffer();
                 list.add(new SignatureUtils.Param("tid", String.valueOf(tid)));
                 list.add(new SignatureUtils.Param("bid", String.valueOf(bid)));
                 list.add(new SignatureUtils.Param("content", replaceTag(et_question.getText().toString())+webLabels));
                 list.add(new SignatureUtils.Param("uid", String.valueOf(uid)));
                 list.add(new SignatureUtils.Param("ut", String.valueOf(ut)));
                 list.add(new SignatureUtils.Param("appType", "1"));
                 list.add(new SignatureUtils.Param("signtoken", signtoken));
                 list.add(new SignatureUtils.Param("platform", "1"));
                 list.add(new SignatureUtils.Param("AppVersion", versionname));
                 if(list.size()>0) {
                     Collections.sort(list, new Comparator() {
                         @Override
                         public int compare(Object o1, Object o2) {
                             int flag = 0;
                             SignatureUtils.Param param1 = (SignatureUtils.Param) o1;
                             SignatureUtils.Param param2 = (SignatureUtils.Param) o2;
                             flag = param1.getKey().compareTo(param2.getKey());
                             return flag;
                         }
                     });
                     for (SignatureUtils.Param p : list) {
                         sb.append(p.getKey()).append("=").append(p.getValue()).append("&");
                     }
                     sb.deleteCharAt(sb.length() - 1);
                 }
                 String signature = sb.append("SIGNATURE_SALT_PLACEHOLDER").toString();
                 String sign = MD5.GetMD5Code(signature);
                 map.put("signature",toRequestBody(sign));
                ServiceFactory.createService(CommunityApi.class)
                        .editQuestion(map,partList)
                        .compose(IoMainTransformer.ioMainTransformer())
                        .subscribe(new ModelObserver() {
                            @Override
                            protected void onSuccess(Object o) {
                                handleSuccess((String) o);
                            }

                            protected void handleSuccess(String msg) {
                                showSuccessToast();
                                // On success an analytics event is recorded and the activity
                                // closes, so nothing here needs to dismiss the popup.
                                MobclickAgent.onEvent(getBaseContext(),"community_editquestion");
                                finish();
                            }
                            /**
                             * 异常处理
                             */
                            @Override
                            protected void onException(BaseModel model) {
                                super.onException(model);
                                if (postingPopupWindow!=null){
                                    postingPopupWindow.dismiss();
                                }
                                // Only state 203 gets a message. Other states, and onError below,
                                // only dismiss the popup.
                                if (model.getState()==203){
                                    ToastHelper.showCenterMessage("答疑已过期");
                                }
                            }
                            /**
                             * 发生错误
                             */
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (postingPopupWindow!=null){
                                    postingPopupWindow.dismiss();
                                }
                            }
                        });
            }
        }
    }

    /**
     * 编辑追问
     */
    public void editQuestionclosely() {
        // Submits an edited follow-up. It works like editQuestion, with qrId added and the
        // remaining fragments again appended to content.
        if(!NetworkUtils.isNetworkConnected(this)){
            ToastHelper.showCenterMessage("请检查网络状态");
        }else {
            if(et_question.getText().toString().length() < 6|| et_question.getText().toString().length() > 2000){
                Toast.makeText(QuestionActvity.this,"内容必须在6-2000个字符之内",Toast.LENGTH_LONG).show();
            }else{
                showPosting();
                postlist.clear();
                for (Img img: ilist) {
                    compressSize(img.getPath(),img.getName());
                }
                List<MultipartBody.Part> partList=new ArrayList<>();
                for (int a=0;a<postlist.size();a++) {
                    String s = postlist.get(a);
                    File file = new File(s);
                    MultipartBody.Part part=MultipartBody.Part.createFormData("img_"+taglist.get(a),
                            "img_"+taglist.get(a), RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file));
                    partList.add(part);
                }
                Map<String,RequestBody> map=new HashMap<>();
                map.put("qrId",toRequestBody(String.valueOf(qrId)));
                map.put("uid",toRequestBody(String.valueOf(uid)));
                String webLabels="";
                for (String label:weblabellist) {
                    webLabels+=label;
                }
                map.put("content",toRequestBody(replaceTag(et_question.getText().toString())+webLabels));
                map.put("ut",toRequestBody(String.valueOf(ut)));
                map.put("tid",toRequestBody(String.valueOf(tid)));
                map.put("bid",toRequestBody(String.valueOf(bid)));
                map.put("appType",toRequestBody("1"));
                String signtoken = getSharedPreferences("mac", Context.MODE_MULTI_PROCESS).getString("token", "");
                map.put("signtoken",toRequestBody(signtoken));
                map.put("platform",toRequestBody("1"));
                String versionname="";
                PackageManager packageManager = getPackageManager();
                PackageInfo packInfo = null;
                try {
                    packInfo = packageManager.getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                versionname = packInfo.versionName;
                map.put("AppVersion",toRequestBody(versionname));
                //进行签名
                ArrayList<SignatureUtils.Param> list=new ArrayList<SignatureUtils.Param>();
                StringBuffer sb=new StringBuffer();
                // Same field set as the map above, which includes tid, bid, uid and ut. The key
                // sort puts "AppVersion" first.
                list.add(new SignatureUtils.Param("qrId",  String.valueOf(qrId)));
                list.add(new SignatureUtils.Param("uid",  String.valueOf(uid)));
                list.add(new SignatureUtils.Param("content", replaceTag(et_question.getText().toString()) +webLabels));
                list.add(new SignatureUtils.Param("ut", String.valueOf(ut)));
                list.add(new SignatureUtils.Param("tid",  String.valueOf(tid)));
                list.add(new SignatureUtils.Param("bid", String.valueOf(bid)));
                list.add(new SignatureUtils.Param("appType", "1"));
                list.add(new SignatureUtils.Param("signtoken", signtoken));
                list.add(new SignatureUtils.Param("platform", "1"));
                list.add(new SignatureUtils.Param("AppVersion", versionname));
                if(list.size()>0) {
                    Collections.sort(list, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            int flag = 0;
                            SignatureUtils.Param param1 = (SignatureUtils.Param) o1;
                            SignatureUtils.Param param2 = (SignatureUtils.Param) o2;
                            flag = param1.getKey().compareTo(param2.getKey());
                            return flag;
                        }
                    });
                    for (SignatureUtils.Param p : list) {
                        sb.append(p.getKey()).append("=").append(p.getValue()).append("&");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                }
                String signature = sb.append("SIGNATURE_SALT_PLACEHOLDER").toString();
                String sign = MD5.GetMD5Code(signature);
                map.put("signature",toRequestBody(sign));
                ServiceFactory.createService(CommunityApi.class)
                        .editQuestionClosely(map,partList)
                        .compose(IoMainTransformer.ioMainTransformer())
                        .subscribe(new ModelObserver() {
                            @Override
                            protected void onSuccess(Object o) {
                                handleSuccess((String) o);
                            }

                            protected void handleSuccess(String msg) {
                                showSuccessToast();
                                MobclickAgent.onEvent(getBaseContext(),"community_editquestion");
                                finish();
                            }
                            /**
                             * 异常处理
                             */
                            @Override
                            protected void onException(BaseModel model) {
                                super.onException(model);
                                if (postingPopupWindow!=null){
                                    postingPopupWindow.dismiss();
                                }
                                if (model.getState()==203){
                                    ToastHelper.showCenterMessage("答疑已过期");
                                }
                            }
                            /**
                             * 发生错误
                             */
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (postingPopupWindow!=null){
                                    postingPopupWindow.dismiss();
                                }
                            }
                        });
            }
        }
    }
    /**
     * 根据图片的文件名获取mimeType
     */
    public static String guessMimeType(String objectName) {
        // Looks the extension up in the JDK file-name map, so a compressed file ending ".jpg" gets
        // "image/jpeg". An extension the map does not know falls back to
        // "application/octet-stream".
        String contentTypeFor = URLConnection.getFileNameMap().getContentTypeFor(objectName);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }
    /**
     * Turns the marker delimiters from \0 into tabs: "\0<img_1234.jpg>\0" becomes
     * "\t<img_1234.jpg>\t". It runs on both the sent and the signed content.
     */
    private String replaceTag(String s){
        String replace = s.replace("\0", "\t");
        return replace;
    }
    /**
     * Shows success through a custom toast layout centred on screen, with an empty text.
     */
    public void showSuccessToast(){
        ToastHelper.setCustomLayout(R.layout.toast_post);
        ToastHelper.setGravityOffset(Gravity.CENTER, 0, 0);
        ToastHelper.postShort("");
    }
    /**
     * 字符串转RequestBody
     */
    public static RequestBody toRequestBody (String value) {
        // Wraps one text field as a text/plain body for the multipart field maps built by the
        // submit methods.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), value);
        return requestBody;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The publish button is grey below 6 characters and turns the main colour from 6 on. The
     * counter reads "n/2000" and turns red above 2000, so 2001 shows "2001/2000" in red. These
     * thresholds match the submit checks, which still reject such text on click.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (et_question.getText().toString().length()<6){
            titleview.setTvRightColor(getResources().getColor(R.color.cl_cccccc));
        }else{
            titleview.setTvRightColor(getResources().getColor(R.color.maincolor));
        }
        tv_num.setText(et_question.getText().toString().length()+"/2000");
        if (et_question.getText().toString().length()>2000){
            tv_num.setTextColor(getResources().getColor(R.color.cl_f85959));
        }else{
            tv_num.setTextColor(getResources().getColor(R.color.cl_cccccc));
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
    }

    /**
     * Each result, partial or final, is appended at the end of the text, not at the cursor. isLast
     * is not checked, and null is returned.
     */
    @Override
    public String onResult(boolean isLast, String text) {
        et_question.append(text);
        return null;
    }

    /**
     * A recognizer error only resets the animation and countdown; the recognizer is not told to
     * stop here.
     */
    @Override
    public void onError(int errorCode) {
        stopVoiceAnim();
    }

    /*
开始录音调用动画
 */
    public void startVoiceAnim(){
        // Any earlier timer is cancelled first, so two countdowns never tick at once.
        if (timer!=null){
            timer.cancel();
            timer=null;
        }
        timer=new Timer();
        timerTask =new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so it only posts message 1; the
                // handler updates the views on the main thread.
                handler.sendEmptyMessage(1);
            }
        };
        iv_voicebg.setImageResource(R.drawable.yuyin_pressed);
        ImageLoader.load(this, sdv_voice, ImageLoader.resourceUri(R.drawable.voice_pressed));
        // With a delay of 0 and a period of 1000 ms the first tick is immediate. The label shows
        // 59´ at once and reaches 0 about 59 seconds after the press.
        timer.schedule(timerTask,0,1000);
        ll_time.setVisibility(View.VISIBLE);
        tv_pushtotalk.setVisibility(View.GONE);
        iv_left.setImageResource(R.drawable.anim_voiceleft);
        iv_right.setImageResource(R.drawable.anim_voiceright);
        // These casts need the anim_voiceleft and anim_voiceright drawables to be frame
        // animations; start() then plays their frames.
        animationDrawableleft= (AnimationDrawable) iv_left.getDrawable();
        animationDrawableright= (AnimationDrawable) iv_right.getDrawable();
        animationDrawableleft.start();
        animationDrawableright.start();
        // The anim_voice animator runs on the background image until stopVoiceAnim cancels it.
        animatorSet= (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.anim_voice);
        animatorSet.setTarget(iv_voicebg);
        animatorSet.start();

    }


    private Timer timer;
    private TimerTask timerTask;
    /**
     * A Handler built without a Looper binds to the creating thread's looper, which is the main
     * thread for an activity field, so handleMessage may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                time=time-1;
                tv_time.setText(time+"´");
                // When the count reaches 0, recording ends just as if the icon had been released.
                if (time==0){
                    stopVoiceAnim();
                    if (null != speechRecognizer ) {
                        speechRecognizer.stopListening();//当计时为0时自动结束语音
                    }
                }
            }
        }
    };
    /*
    录音结束调用
     */
    public void stopVoiceAnim() {
        // Each step checks for null so this can run before any recording has started, for example
        // from onPause or after a press without network. The timer is cancelled but kept, and
        // startVoiceAnim replaces it on the next press.
        time=60;
        if (timer!=null){
            timer.cancel();
        }
        iv_voicebg.setImageResource(R.drawable.yuyin_default);
        ImageLoader.load(this, sdv_voice,ImageLoader.resourceUri(R.drawable.voice));
        ll_time.setVisibility(View.GONE);
        tv_pushtotalk.setVisibility(View.VISIBLE);
        if (animationDrawableleft!=null)
        animationDrawableleft.stop();//停止语音动画
        if (animationDrawableright!=null)
        animationDrawableright.stop();
        if (animatorSet!=null){
            animatorSet.cancel();
        }
    }
    @Override
    public void onPause() {
        // Leaving the screen ends any dictation and resets the countdown and animations.
        stopVoiceAnim();
        if (null != speechRecognizer) {
            speechRecognizer.stopListening();//界面暂停时停止语音输入
        }
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // The timer and task are cancelled and dropped so no tick posts after destruction, and the
        // panel or keyboard is hidden if still shown.
        if (timer!=null){
            timer.cancel();
            timer=null;
        }
        if (timerTask!=null){
            timerTask.cancel();
            timerTask=null;
        }
        if (panelRoot.getVisibility() != View.GONE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
        }
        super.onDestroy();
    }

    /**
     * 选择键盘输入
     */
    public void chooseJianpan(){
        // Only swaps the two icons; onClick then shows the keyboard. chooseYuyin does the reverse
        // before onClick shows the panel.
        ImageLoader.load(this, sdv_jianpan, ImageLoader.resourceUri(R.drawable.jianpian_pressed));
        ImageLoader.load(this, sdv_mfk,ImageLoader.resourceUri(R.drawable.mkf_default));
    }
    public void chooseYuyin(){
        ImageLoader.load(this, sdv_jianpan, ImageLoader.resourceUri(R.drawable.jianpian_default));
        ImageLoader.load(this, sdv_mfk,ImageLoader.resourceUri(R.drawable.mkf_pressed));
    }

    /**
     * 显示加载中对话框
     */
    public void showPosting(){
        // A single popup is created once and reused. Its isShowing state is what the publish click
        // checks to block a second submit. The failure callbacks dismiss it, and on success the
        // activity finishes.
        if (postingPopupWindow == null) {
            postingPopupWindow = new PostingToastPopup(QuestionActvity.this);
        }
        if (!postingPopupWindow.isShowing()) {
            postingPopupWindow.showAtLocation(cons_all,Gravity.CENTER, 0, 0);
        }
    }
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // These four lifecycle hooks report the class name to the monitoring agent before calling
        // the base implementation.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
