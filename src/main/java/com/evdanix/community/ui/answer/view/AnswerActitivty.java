/*
 * Screen where a user writes or edits an answer to a community question, mixing typed text,
 * speech-recognised text and pictures, then posts it as a signed multipart request. The intent's
 * answerType picks the mode: 0 posts a new answer through answer(), while 1 or 2 prefill the
 * editor and the existing web pictures and submit through editQuestionclosely(). Pictures live in
 * linked lists: imagelist feeds the horizontal adapter (web pictures, then local ones, then a plus
 * tile named "null"), ilist holds the local pictures, and taglist holds one generated tag name per
 * local picture at the same index. Each local picture also appears in the editor text as a
 * "\0<img_tag>\0" label, and its upload part is named "img_" plus the same tag. Picker results,
 * camera shots and adapter removal events each update these lists and the editor text together,
 * and holding the voice button runs a 60-second countdown that stops recognition at zero.
 */
package com.evdanix.community.ui.answer.view;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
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
import com.evdanix.community.utils.ActivityNavigator;
import com.evdanix.community.utils.CommonUtils;
import com.evdanix.library.duia_utils.ImageLoader;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.onlineconfig.update.OnlineConfigManager;
import com.evdanix.signature.MD5;
import com.evdanix.signature.SignatureUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.cloud.SpeechRecognizer;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.speech.asr.AsrUtil;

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

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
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

@NBSInstrumented
public class AnswerActitivty extends DActivity implements TextWatcher, AsrUtil.AsrListener,TraceFieldInterface {
    /*拍照bitmap list selectpiclist reducelsit top*/
    private ArrayList<Img> imagelist,ilist=new ArrayList<>(),reducelsit=new ArrayList<>();//imagelist用于整合拍照和选择照片集合
    /*选择图片的adapter*/
    private PostImageAdapter adapter;
    /*标题栏*/
    private TitleView titleview;
    /*问题内容*/
    private TextView tv_question,tv_fordetail;
    /*答案*/
    private EditText et_answer;
    /*答案里面的图片展示*/
    private RecyclerView rv_image;
    /*直接输入答案or修改*/
    private int answerType;
    /*全局con*/
    private ConstraintLayout cons_all;
    /*拍照popu*/
    private ChoosePicPopup choosePopupWindow;
    /*照片的内容problem 传给服务器需要压缩的list imglist*/
    private String photopath,tempName,imgContent,scontent;
    /**
     * imglist holds the web picture addresses passed in for an edited answer and shrinks when one
     * of them is removed; taglist holds one generated tag name per ilist entry, index for index,
     * and that name becomes the form part name of the uploaded file.
     */
    private ArrayList<String> imglist,taglist=new ArrayList<>();
    /**
     * Only read after a successful new answer, to look up a name for the analytics event.
     */
    private long skuId;
    /*动画使用*/
    private AnimatorSet animatorSet;
    /*输入答案字数记录*/
    private TextView tv_answernum;
    /*键盘or语音输入*/
    private SimpleDraweeView sdv_jianpan,sdv_mfk,sdv_voice;
    /**
     * Bottom panel that the keyboard-panel library swaps with the soft keyboard; the microphone
     * button shows it and the keyboard button brings the keyboard back.
     */
    private KPSwitchPanelLinearLayout panelRoot;
    private LinearLayout ll_time;
    private ImageView iv_left,iv_right,iv_voicebg;
    /*语音输入所需*/
    private Timer timer;
    /**
     * Created afresh on every press of the voice button; it only posts message 1 to handler,
     * because the views may only be changed on the handler's thread.
     */
    private TimerTask timerTask;
    private TextView tv_pushtotalk,tv_time;
    private AnimationDrawable animationDrawableleft,animationDrawableright;
    /**
     * Shown while an upload runs; its visibility is what blocks a second submit from the title
     * bar.
     */
    private PostingToastPopup postingPopupWindow;
    /*讯飞语音识别工具*/
    private SpeechRecognizer speechRecognizer;
    /**
     * asrUtil starts recognition and reports back to this activity as its listener (onResult,
     * onError, onVolumeChanged); speechRecognizer keeps the returned recognizer so that release,
     * the countdown end and onPause can stop it.
     */
    private AsrUtil asrUtil=new AsrUtil();
    /*倒计时*/
    private int time=60;
    /*答案上传相关信息*/
    private long topicId,replyId,replyUserId,bid,qrId,uid,tid;
    private int ut;
    private String question,content;
    /**
     * Refilled on every submit with the file paths to upload; entry i is paired with taglist entry
     * i.
     */
    private List<String> postlist=new ArrayList<>();
    /**
     * Raw tab-delimited img labels of the existing answer, in content order; receiveEvent removes
     * the same index here and from imglist, so the two are kept aligned, and editQuestionclosely
     * appends all remaining labels to the content.
     */
    private ArrayList<String> weblabellist=new ArrayList<>();
    /**
     * Defaults that initDataBeforeView overrides from the online config keys "photosize" and
     * "answerphotonum"; photosize goes to the image compressor, and answerphotonum caps the tiles
     * and is also sent to the picker.
     */
    private int photosize=200,answerphotonum=3;
    /*语音识别60s*/
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 arrives once a second; the first tick fires at once, so the display shows
            // 59 immediately and reaches 0 on the 60th tick, about 59 seconds after the press, and
            // recording then ends as if the button had been released.
            if(msg.what==1){
                time--;
                tv_time.setText(time+"´");
                if(time==0){
                    stopVoiceAnim();
                    if (speechRecognizer != null) {
                        speechRecognizer.stopListening();
                    }
                }
            }
        }
    };

    @Override
    public int getCreateViewLayoutId() {
        // Layout from which findView looks up every view below.
        return R.layout.activity_answer;
    }

    @Override
    public void initDataBeforeView() {

        // Every launch extra is read here; numeric ones default to 0, and a null content,
        // imgContent or imglist is replaced by an empty value so the substring, regex and list
        // code below never sees null.
        Intent intent=getIntent();
        answerType=intent.getIntExtra("answerType",0);
        topicId=intent.getLongExtra("topicId",0L);
        replyId=intent.getLongExtra("replyId",0L);
        replyUserId=intent.getLongExtra("replyUserId",0L);
        question=intent.getStringExtra("question");
        bid=intent.getLongExtra("bid",0L);
        qrId=intent.getLongExtra("qrId",0L);
        uid=intent.getLongExtra("uid",0L);
        ut=intent.getIntExtra("ut",0);
        tid=intent.getLongExtra("tid",0L);
        content=intent.getStringExtra("content");
        imgContent=intent.getStringExtra("imgContent");
        skuId =intent.getLongExtra("skuId",0L);
        imglist=intent.getStringArrayListExtra("imglist");
        if(imglist==null){
            imglist=new ArrayList<>();
        }
        if (content==null){
            content="";
        }
        if(imgContent==null){
            imgContent="";
        }
        // imgContent is taken as a prefix of content, so only the tail after it is scanned; for
        // content "text\t<img a/>\t\t<img b/>\t" and imgContent "text", the lazy pattern collects
        // the two labels separately and in order.
        String afterImgContent=content.substring(imgContent.length());
        Pattern pattern = Pattern.compile("\\t<img.+?/>\\t");
        Matcher matcher = pattern.matcher(afterImgContent);
        while (matcher.find()) {
            weblabellist.add(matcher.group(0));
        }
        // A config value replaces the default only when it is non-empty, and it is parsed with
        // Integer.valueOf.
        String photoSizeConfig = OnlineConfigManager.getInstance().getConfig(AppContextHolder.getApplication(), "photosize");
        String photoNumConfig = OnlineConfigManager.getInstance().getConfig(AppContextHolder.getApplication(), "answerphotonum");
        if (!TextUtils.isEmpty(photoSizeConfig)) {
           photosize= Integer.valueOf(photoSizeConfig);
        }
        if (!TextUtils.isEmpty(photoNumConfig)) {
            answerphotonum= Integer.valueOf(photoNumConfig);
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleview=(TitleView)FBIA(R.id.title_view);
        tv_question=(TextView)FBIA(R.id.tv_question);
        tv_fordetail=(TextView)FBIA(R.id.tv_fordetail);
        et_answer=(EditText)FBIA(R.id.et_answer);
        tv_answernum=(TextView)FBIA(R.id.tv_answernum);
        rv_image=(RecyclerView)FBIA(R.id.rv_image);
        cons_all=(ConstraintLayout)FBIA(R.id.cons_all);
        panelRoot = (KPSwitchPanelLinearLayout) FBIA(R.id.panel_root);
        sdv_mfk=(SimpleDraweeView)FBIA(R.id.sdv_mfk);
        sdv_jianpan=(SimpleDraweeView)FBIA(R.id.sdv_jianpan);
        sdv_voice=(SimpleDraweeView)FBIA(R.id.sdv_voice);
        ll_time=(LinearLayout)FBIA(R.id.ll_time);
        iv_left=(ImageView)FBIA(R.id.iv_left);
        iv_right=(ImageView)FBIA(R.id.iv_right);
        tv_pushtotalk=(TextView)FBIA(R.id.tv_pushtotalk);
        tv_time=(TextView)FBIA(R.id.tv_time);
        iv_voicebg=(ImageView)FBIA(R.id.iv_voicebg);

    }

    @Override
    public void initDataAfterView() {
        // Relies on initView having run first, because it fills the imagelist and adapter created
        // there; for a new answer (type 0) initView has already added the plus tile, so nothing is
        // done here.
        if(answerType==1|| answerType==2){
            et_answer.setText(imgContent);
            /*如果是修改需要*/
            addWebImages();
            // Compares imglist rather than imagelist, which gives the same count here because
            // imagelist held only the web pictures; 2 web pictures with a limit of 3 give [w1, w2,
            // plus tile].
            if(imglist.size()< answerphotonum){
            /*------------------加一个为null的bitmap用于表示加号的adapter，点击加号图片需要*/
                Img image=new Img();
                image.setName("null");
                imagelist.add(image);
            }
            adapter.setData(imagelist);
            // The counter is written here directly so it shows the length of the prefilled text as
            // well.
            tv_answernum.setText(et_answer.getText().toString().length()+"/2000");
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        /*标题栏*/
        if(answerType==0){
        titleview.setBgColor(R.color.white).setTitle("输入答案",R.color.textcolor).setRightText("提交",R.color.maincolor,14,15,new TitleView.TitleClickListener() {
            @Override
            public void onClick(View view) {
                // Each tracing enter call is paired with an exit call on every path, which is why
                // the early return below calls onClickEventExit too.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // A visible posting popup means an upload is still running, so a second tap is
                // ignored instead of sending the answer twice.
                if(postingPopupWindow!=null&&postingPopupWindow.isShowing()){
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if(answerType==0){
                    answer(topicId,replyId,replyUserId);
                }else{
                    editQuestionclosely();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setLeftIcon(R.drawable.arrow_back,10,17,new TitleView.TitleClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        }else{
            titleview.setBgColor(R.color.white).setTitle("编辑答案",R.color.textcolor).setRightText("提交",R.color.maincolor,14,15,new TitleView.TitleClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if(postingPopupWindow!=null&&postingPopupWindow.isShowing()){
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    if(answerType==0){
                        answer(topicId,replyId,replyUserId);
                    }else{
                        editQuestionclosely();
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            }).setLeftIcon(R.drawable.arrow_back,10,17,new TitleView.TitleClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        // In the edit modes the list starts empty, because initDataAfterView adds the web pictures
        // first and then the plus tile.
        imagelist=new ArrayList<>();
        if(answerType!=1&& answerType!=2){
            /*------------------加一个为null的bitmap用于表示加号的adapter，点击加号图片需要*/
            Img image=new Img();
            image.setName("null");
            imagelist.add(image);
        /*------------------加一个为null的bitmap用于表示加号的adapter，点击加号图片需要*/
        }
        // The adapter gets this activity as its click listener, so taps on its tiles arrive in
        // onClick below.
        adapter=new PostImageAdapter(this,this);
        rv_image.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_image.setAdapter(adapter);
        adapter.setData(imagelist);
        tv_question.setText(question);/*设置问题内容*/
        // Links the panel to the soft keyboard so that KPSwitchConflictUtil can later switch
        // between them.
        KeyboardUtil.attach(this,panelRoot);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // sv_addimage, rl_bg, tv_shoot and tv_pic come from the adapter's tiles and the picture
        // popup, both of which were given this activity as listener; the popup's own views only
        // exist once the popup has been created here.
        if (v.getId() == R.id.sv_addimage) {/*输入答案加号 增加图片*/
            if (choosePopupWindow == null) {
                choosePopupWindow = new ChoosePicPopup(this, this);
            }
            if (!choosePopupWindow.isShowing()) {
                choosePopupWindow.showAtLocation(cons_all, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);/*显示popuwindow*/
                // Hides the keyboard and the voice panel so they do not cover the popup.
                KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);

            }
        } else if (v.getId() == R.id.rl_bg) {
            choosePopupWindow.dismiss();

        } else if (v.getId() == R.id.tv_shoot) {
            shoot();
            choosePopupWindow.dismiss();

        } else if (v.getId() == R.id.tv_pic) {/*答案拍照 选照片*/
            /*------------------进入传递拍照了的图片，用于标记*/
            Intent intent = new Intent(this, ChoosePicActivity.class);
            // Every tile except the last is counted as a picture, on the assumption that the last
            // one is the plus tile: [a, b, plus] gives 2, and in the edit modes the web pictures
            // are counted too.
            picnum = imagelist.size() - 1;
            intent.putExtra("picnum", picnum);
            /*------------------进入传递拍照了的图片，用于标记*/
            intent.putExtra("type", 3);
            // The picker's answer comes back either to onActivityResult with request code 20 or
            // through onNewIntent, both carrying a "choosebundle".
            intent.putParcelableArrayListExtra("list", ilist);/*传递集合*/
            intent.putExtra("photonum",answerphotonum);
            startActivityForResult(intent, 20);
            choosePopupWindow.dismiss();
        }else if(v.getId()==R.id.tv_fordetail){
            ActivityNavigator.getInstance().openPasteDetail(this,topicId);
        }/*键盘*/else if(v.getId()==R.id.sdv_jianpan){
            chooseJianpan();
            // The keyboard button highlights its icon and shows the keyboard; the microphone
            // button below does the same for the voice panel.
            KPSwitchConflictUtil.showKeyboard(panelRoot, et_answer);
        }/*麦克风*/ else if(v.getId()==R.id.sdv_mfk){
            chooseYuyin();
            KPSwitchConflictUtil.showPanel(panelRoot);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Only written by the tv_pic branch of onClick and passed to the picker.
     */
    private int picnum = 0;
    /*选择图片后增加，拼接图片标记，防止标记重复*/
    public void addImageTag(ArrayList<String> strlist) {
        // Each tag has the form "\0<img_" + millis + index + extension + ">\0": with millis 123
        // and a first file "a.JPG" the text gets "\0<img_1230.jpg>\0" and taglist gets "1230.jpg",
        // while any ending other than .jpg or .JPG gives ".png"; the loop index keeps tags
        // distinct within one batch sharing the same millisecond.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < strlist.size(); i++) {
            String name = strlist.get(i);
            String timestampName = System.currentTimeMillis() + "" + i;
            /*拼接标记*/
            stringBuilder.append("\0");
            stringBuilder.append("<img_").append(timestampName);
            if (name.endsWith(".jpg") || name.endsWith(".JPG")) {
                stringBuilder.append(".jpg");
                timestampName = timestampName + ".jpg";
            } else {
                stringBuilder.append(".png");
                timestampName = timestampName + ".png";
            }
            taglist.add(timestampName);
            stringBuilder.append(">");
            stringBuilder.append("\0");
        }
        // Replaces the editor text with scontent plus the new tags, so scontent must be current;
        // onNewIntent and onActivityResult call reduceImageTag just before this.
        et_answer.setText(scontent + stringBuilder);
    }

    /*拍照后上传图片*/
    public void addImageTagByShoot(ArrayList<Img> strlist) {
        // Same tag scheme as addImageTag, but the extension comes from each picture's path, and
        // the tags are appended after the current editor text instead of replacing it.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < strlist.size(); i++) {
            String timestampName = System.currentTimeMillis() + "" + i;
            /*拼接标记*/
            stringBuilder.append("\0");
            stringBuilder.append("<img_").append(timestampName);
            if (strlist.get(i).getPath().endsWith(".jpg") || strlist.get(i).getPath().endsWith(".JPG")) {
                stringBuilder.append(".jpg");
                timestampName = timestampName + ".jpg";
            } else {
                stringBuilder.append(".png");
                timestampName = timestampName + ".png";
            }
            taglist.add(timestampName);
            stringBuilder.append(">");
            stringBuilder.append("\0");
        }
        et_answer.append(stringBuilder);
    }
    /*减少图片字符串的某个tag*/
    public void reduceImageTag(ArrayList<Img> reducelist){
        // Removed pictures are looked up in the current ilist, so this must run before ilist is
        // trimmed or replaced. A label leaves the text only when it equals "\0<img_" + the ilist
        // entry's name + ">\0", and replace drops every occurrence. The result stays in scontent
        // and the editor is not changed; the caller writes it back.
        scontent=et_answer.getText().toString();
        for (Img img : reducelist) {
            for(Img p:ilist){
                if(p.getName().equals(img.getName())){
                    String label="\0<img_"+p.getName()+">\0";
                    scontent=scontent.replace(label,"");
                }
            }
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // The picker may also return through a new intent; this repeats the request-20 path of
        // onActivityResult step for step.
        imagelist.clear();
        Bundle bundle = intent.getBundleExtra("choosebundle");
        if(bundle!=null){
            reducelsit=bundle.getParcelableArrayList("reducelist");
            // reduceImageTag comes before removeReducedTags and before ilist is replaced, because
            // it finds the removed pictures in the current ilist.
            reduceImageTag(reducelsit);
            removeReducedTags(reducelsit);
            ilist=bundle.getParcelableArrayList("list");
            addlist=bundle.getStringArrayList("addlist");
            if (answerType == 1 || answerType == 2) {
                addWebImages();
            }
            for (Img img : ilist) {
                imagelist.add(img);
            }
            if (imagelist.size()< answerphotonum) {
            /*------------------加一个为null的bitmap用于表示加号的adapter，点击加号图片需要*/
                Img image=new Img();
                image.setName("null");
                imagelist.add(image);
            /*------------------加一个为null的bitmap用于表示加号的adapter，点击加号图片需要*/
            }
            adapter.setData(imagelist);
            addImageTag(addlist);
        }
        super.onNewIntent(intent);
    }

    /** The answer's web pictures (imglist) as items of imagelist. */
    private void addWebImages() {
        for (String s : imglist) {
            Img image = new Img();
            image.setName(s);
            image.setPath(s);
            imagelist.add(image);
        }
    }

    /** The removed pictures leave ilist and taglist, which stay index for index. */
    private void removeReducedTags(ArrayList<Img> reduced) {
        for (Img r : reduced) {
            for (int k = 0; k < ilist.size(); k++) {
                // The break removes only the first entry with that name per removed picture, and
                // the same index k leaves taglist before the loop moves on.
                if (ilist.get(k).getName().equals(r.getName())) {
                    ilist.remove(k);
                    taglist.remove(k);
                    break;
                }
            }
        }
    }

    /**
     * Names of the pictures newly chosen in the latest picker result; addImageTag turns them into
     * editor tags.
     */
    private ArrayList<String> addlist=new ArrayList<>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20:
                // A null data means the picker closed without a result, so the current pictures
                // and text stay as they are.
                if(data!=null) {
                    imagelist.clear();
                    Bundle bundle = data.getBundleExtra("choosebundle");
                    reducelsit = bundle.getParcelableArrayList("reducelist");
                    reduceImageTag(reducelsit);
                    removeReducedTags(reducelsit);
                    ilist = bundle.getParcelableArrayList("list");
                    addlist = bundle.getStringArrayList("addlist");


                    // Web pictures go first, then ilist, then the plus tile; receiveEvent's index
                    // arithmetic depends on this order.
                    if (answerType == 1 || answerType == 2) {
                        addWebImages();
                    }
                    for (Img img : ilist) {
                        imagelist.add(img);
                    }

                    if (imagelist.size() < answerphotonum) {
                        /*------------------加一个为null的bitmap用于表示加号的adapter，点击加号图片需要*/
                        Img image = new Img();
                        image.setName("null");
                        imagelist.add(image);
                        /*------------------加一个为null的bitmap用于表示加号的adapter，点击加号图片需要*/
                    }
                    adapter.setData(imagelist);
                    addImageTag(addlist);
                }
                break;
            case 50:
                // The camera wrote into photopath; the last tile is dropped on the assumption that
                // it is the plus tile that started the shot. With a limit of 3 and [a, plus]: [a]
                // becomes [a, shot], size 2 is below 3, so a new plus tile is appended.
                if(resultCode!=RESULT_CANCELED){
                    imagelist.remove(imagelist.size() - 1);
                    Img image=new Img();
                    image.setPath(photopath);
                    // The shot is named after its file without ".jpg", i.e. the
                    // "IMG_yyyyMMdd_HHmmss" part stored by getPhotoFileName.
                    image.setName(tempName.replace(".jpg",""));
                    imagelist.add(image);
                    if(imagelist.size()<answerphotonum){
            /*------------------加一个为null的bitmap用于表示加号的adapter，点击加号图片需要*/
                        Img placeholder=new Img();
                        placeholder.setName("null");
                        imagelist.add(placeholder);
            /*------------------加一个为null的bitmap用于表示加号的adapter，点击加号图片需要*/
                    }
                    // ilist grows by one here and taglist by one in addImageTagByShoot, which
                    // keeps the two aligned.
                    ilist.add(image);
                    ArrayList<Img> shotList=new ArrayList<>();
                    shotList.add(image);
                /*选择图片后增加，拼接图片标记，防止标记重复*/
                    addImageTagByShoot(shotList);
                    adapter.setData(imagelist);
                }
                break;

        }

    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(tv_fordetail,this);
        et_answer.addTextChangedListener(this);/*文本监听*/
        BindingClickHelper.bindClick(sdv_jianpan,this);
        BindingClickHelper.bindClick(sdv_mfk,this);
        BindingClickHelper.bindClick(sdv_voice,this);
        // Pressing the voice button starts recording and lifting the finger stops it; returning
        // false leaves the touch unconsumed so the bound click handling still runs.
        sdv_voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {//点击语音手抬起，停止语音识别
                    stopVoiceAnim();
                    if (null != speechRecognizer) {
                        speechRecognizer.stopListening();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {//按住语音键说话
                    // Offline, only a message is shown; the later release still calls
                    // stopVoiceAnim, which then just resets the views.
                    if(!NetworkUtils.isNetworkAvailable(AnswerActitivty.this)){
                        ToastHelper.showCenterMessage(AnswerActitivty.this.getString(R.string.community_checknet));
                    }else{
                        startVoiceAnim();
                        // Recognised text arrives in onResult.
                        speechRecognizer = asrUtil.startRecognize(AnswerActitivty.this, "ASR_LANGUAGE_ZH|ASR_LANGUAGE_EN", AnswerActitivty.this);
                    }

                }
                return false;
            }
        });
    }

    /*拍照*/
    private void shoot() {
        // Photos go to a "shoot" folder in external storage, created when missing.
        File outputImage = new File(Environment.getExternalStorageDirectory() + "/shoot/");
        if (!outputImage.exists()) {
            outputImage.mkdirs();
        }
        // File names have one-second resolution, so two shots within the same second share one
        // file; an existing file is not recreated.
        File photo = new File(outputImage, getPhotoFileName());
        if (!photo.exists()) {
            try {
                photo.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // photopath and tempName are read again when the camera returns with request code 50.
        photopath = photo.getAbsolutePath();
        // From Android 7 a file:// address may not leave the app: the camera gets the content:// one of
        // CommunityFileProvider (as PostActivity does).
        Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", photo) : Uri.fromFile(photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 50);
    }
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Besides returning the name, this sets tempName, which onActivityResult uses to name the
        // shot; both format calls use the same Date, so the stored and returned names are equal,
        // and the quoted 'IMG' is written literally.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        tempName=dateFormat.format(date) + ".jpg";
        return dateFormat.format(date) + ".jpg";
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count includes the tag characters, the same length the 10 to 2000 check in answer
        // and editQuestionclosely uses.
        tv_answernum.setText(s.toString().length()+"/2000");
    }

    /*回答问题*/
    public void answer(long topicId, long replyId, long replyUserId) {
        // Nothing is shown or sent when offline or when the text, tags included, is shorter than
        // 10 or longer than 2000 characters.
        if(!NetworkUtils.isNetworkAvailable(this)){
            ToastHelper.showCenterMessage("请检查网络状态");
        }else{
        if(et_answer.getText().toString().length()<10||et_answer.getText().toString().length()>2000){
            Toast.makeText(this,"内容必须在10-2000个字符之内",Toast.LENGTH_LONG).show();
            return;
        }
        // The posting popup is shown before the request is built, which also blocks a second
        // submit from the title bar.
        showPosting();
        postlist.clear();
        // compressImage is handed postlist, and the loop below reads postlist entry i as the file
        // for taglist entry i, so both have to follow ilist order.
        for (Img img:ilist){
            CommonUtils.compressImage(img.getPath(),img.getName(),postlist,photosize);
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i=0;i<postlist.size(); i++) {
            String realPath = postlist.get(i);
            File file=new File(realPath);
            RequestBody requestFile = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            // Field name and file name are both "img_" plus the tag, the same tag that appears as
            // "<img_tag>" in the content.
            parts.add(MultipartBody.Part.createFormData("img_"+taglist.get(i), "img_"+taglist.get(i), requestFile));
        }
        Map<String, RequestBody> map = new HashMap<>();
        map.put("topicId", toRequestBody(String.valueOf(topicId)));
        map.put("replyId", toRequestBody(String.valueOf(replyId)));
        map.put("replyUserId", toRequestBody(String.valueOf(replyUserId)));
        map.put("bid", toRequestBody(String.valueOf(bid)));
        // Every text field goes as a text/plain part, and the same ten key/value pairs are
        // repeated in params below for the signature; the image parts are not signed.
        map.put("source", toRequestBody("android_1"));
        map.put("content", toRequestBody(replaceTag(et_answer.getText().toString())));
        map.put("appType", toRequestBody("1"));
        SharedPreferences mSharedPreferences = getSharedPreferences("mac", Context.MODE_MULTI_PROCESS);
        // Token from the "mac" preferences; an empty string is used and signed when none is
        // stored.
        String token = mSharedPreferences.getString("token", "");
        map.put("signtoken", toRequestBody(token));
        map.put("platform",  toRequestBody("1"));
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version=info.versionName;
        map.put("AppVersion", toRequestBody(version));
        ArrayList<SignatureUtils.Param> params=new ArrayList<>();
        StringBuffer p=new StringBuffer();
        params.add(new SignatureUtils.Param("topicId", String.valueOf(topicId)));
        params.add(new SignatureUtils.Param("replyId", String.valueOf(replyId)));
        params.add(new SignatureUtils.Param("replyUserId", String.valueOf(replyUserId)));
        params.add(new SignatureUtils.Param("bid", String.valueOf(bid)));
        params.add(new SignatureUtils.Param("source", "android_1"));
        params.add(new SignatureUtils.Param("content", replaceTag(et_answer.getText().toString())));
        params.add(new SignatureUtils.Param("appType", "1"));
        params.add(new SignatureUtils.Param("signtoken", token));
        params.add(new SignatureUtils.Param("platform",  "1"));
        params.add(new SignatureUtils.Param("AppVersion",  version));
        if (params.size() > 0) {
            // String.compareTo is case-sensitive, so "AppVersion" sorts before "appType"; the full
            // order is AppVersion, appType, bid, content, platform, replyId, replyUserId,
            // signtoken, source, topicId.
            Collections.sort(params, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByKey((SignatureUtils.Param) o1, (SignatureUtils.Param) o2);
                }

                public int compareByKey(SignatureUtils.Param s1, SignatureUtils.Param s2) {
                    return s1.getKey().compareTo(s2.getKey());
                }
            });
            // Builds "key=value&" per param and then drops the final "&", giving for example
            // "AppVersion=v&appType=1&bid=..."; values are joined as they are, without encoding.
            for (SignatureUtils.Param param : params) {
                p.append(param.getKey());
                p.append("=");
                p.append(param.getValue());
                p.append("&");

            }
            p.deleteCharAt(p.length() - 1);
        }
        // The salt is appended and the MD5 of the whole string is sent as "signature", so any
        // change to a field name or value in map must be mirrored in params.
        String sign= MD5.GetMD5Code(p.append("SIGNATURE_SALT_PLACEHOLDER").toString());
        map.put("signature",toRequestBody(sign));
        ServiceFactory.createService(CommunityApi.class)
                .postAnswer(map,parts).compose(IoMainTransformer.<String>ioMainTransformer())
                .subscribe(new ModelObserver<String>() {

                    @Override
                    protected void onSuccess(String o) {
                        // On success a toast is shown, the analytics event gets the sku name only
                        // when the sku is found, and the screen closes.
                        showSuccessToast();
                        /*---参数就是skuid---*/
                        if(SkuSelectionManager.findSingleSku(skuId)!=null){
                        MobclickAgent.onEvent(AnswerActitivty.this.getBaseContext(),"community_answer", SkuSelectionManager.findSingleSku(skuId).getName());
                        }
                        finish();
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // Dismissing the popup on both exception and error lets the user submit
                        // again.
                        if(postingPopupWindow!=null){
                            postingPopupWindow.dismiss();
                        }
                        if (baseModel != null) {
                            // Known server states get their own message; any other state falls
                            // back to the generic failure text.
                            switch (baseModel.getState()) {
                                case -1:
                                    ToastHelper.showCenter("发生异常");
                                    break;
                                case -2:
                                    ToastHelper.showCenter("发帖失败，请稍后再试");
                                    break;
                                case 201:
                                    ToastHelper.showCenter("参数缺失");
                                    break;
                                case 202:
                                    ToastHelper.showCenter("不在登录状态");
                                    break;
                                case 203:
                                    ToastHelper.showCenter("答疑已过期");
                                    break;

                                default:
                                    ToastHelper.showCenter("发帖失败，请稍后再试");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(postingPopupWindow!=null){
                            postingPopupWindow.dismiss();
                        }
                    }
                });
        }
    }

    /*修改回答*/
    public void editQuestionclosely() {
        // Same network and length checks, compression, upload parts and signing as answer, but
        // with the edit fields qrId, uid, ut and tid instead of the topic and reply ids.
        if(!NetworkUtils.isNetworkAvailable(this)){
            ToastHelper.showCenterMessage("请检查网络状态");
        }else{
        if(et_answer.getText().toString().length()<10||et_answer.getText().toString().length()>2000){
            Toast.makeText(this,"内容必须在10-2000个字符之内",Toast.LENGTH_LONG).show();
            return;
        }
        showPosting();
        postlist.clear();
        for (Img img:ilist){
            CommonUtils.compressImage(img.getPath(),img.getName(),postlist,photosize);
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i=0;i<postlist.size(); i++) {
            String realPath = postlist.get(i);
            File file=new File(realPath);
            RequestBody requestFile = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            parts.add(MultipartBody.Part.createFormData("img_"+taglist.get(i), "img_"+taglist.get(i), requestFile));
        }
        Map<String, RequestBody> map = new HashMap<>();
        map.put("qrId", toRequestBody(String.valueOf(qrId)));
        map.put("uid", toRequestBody(String.valueOf(uid)));
        // Joins the remaining web labels in order, so "\t<img a/>\t" and "\t<img b/>\t" become one
        // string appended after the edited text; a removed web picture is absent because
        // receiveEvent dropped its label.
        String webLabels="";
        for (String label : weblabellist) {
            webLabels+=label;
        }
        map.put("content", toRequestBody(replaceTag(et_answer.getText().toString())+webLabels));
        map.put("ut", toRequestBody(String.valueOf(ut)));
        map.put("tid", toRequestBody(String.valueOf(tid)));
        map.put("bid", toRequestBody(String.valueOf(bid)));
        map.put("appType", toRequestBody("1"));
        SharedPreferences mSharedPreferences = getSharedPreferences("mac", Context.MODE_MULTI_PROCESS);
        String token = mSharedPreferences.getString("token", "");
        map.put("signtoken", toRequestBody(token));
        map.put("platform",  toRequestBody("1"));
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version=info.versionName;
        map.put("AppVersion", toRequestBody(version));
        ArrayList<SignatureUtils.Param> params=new ArrayList<>();
        StringBuffer p=new StringBuffer();
        params.add(new SignatureUtils.Param("qrId", String.valueOf(qrId)));
        params.add(new SignatureUtils.Param("uid", String.valueOf(uid)));
        params.add(new SignatureUtils.Param("content", replaceTag(et_answer.getText().toString())+webLabels));
        params.add(new SignatureUtils.Param("ut", String.valueOf(ut)));
        params.add(new SignatureUtils.Param("tid", String.valueOf(tid)));
        params.add(new SignatureUtils.Param("bid", String.valueOf(bid)));
        params.add(new SignatureUtils.Param("appType", "1"));
        params.add(new SignatureUtils.Param("signtoken", token));
        params.add(new SignatureUtils.Param("platform",  "1"));
        params.add(new SignatureUtils.Param("AppVersion",  version));
        if (params.size() > 0) {
            // Sorted order here: AppVersion, appType, bid, content, platform, qrId, signtoken,
            // tid, uid, ut.
            Collections.sort(params, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByKey((SignatureUtils.Param) o1, (SignatureUtils.Param) o2);
                }

                public int compareByKey(SignatureUtils.Param s1, SignatureUtils.Param s2) {
                    return s1.getKey().compareTo(s2.getKey());
                }
            });
            for (SignatureUtils.Param param : params) {
                p.append(param.getKey());
                p.append("=");
                p.append(param.getValue());
                p.append("&");

            }
            p.deleteCharAt(p.length() - 1);
        }
        String sign= MD5.GetMD5Code(p.append("SIGNATURE_SALT_PLACEHOLDER").toString());
        map.put("signature", toRequestBody(sign));
        ServiceFactory.createService(CommunityApi.class)
                .editQuestion(map,parts).compose(IoMainTransformer.<String>ioMainTransformer())
                .subscribe(new ModelObserver<String>() {

                    @Override
                    protected void onSuccess(String o) {

                        showSuccessToast();
                        // After an edit the analytics event carries no sku name.
                        MobclickAgent.onEvent(AnswerActitivty.this.getBaseContext(),"community_editanswer");
                        finish();
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if(postingPopupWindow!=null){
                            postingPopupWindow.dismiss();
                        }
                        // Only state 203 gets a message; other failures just close the popup.
                        if (baseModel.getState() == 203) {
                            ToastHelper.showCenterMessage("答疑已过期");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(postingPopupWindow!=null){
                            postingPopupWindow.dismiss();
                        }
                    }
                });
        }
    }
    /*把图片标记两侧的空字符换成制表符*/
    private String replaceTag(String text) {
        // "\0<img_1230.jpg>\0" becomes "\t<img_1230.jpg>\t", the same tab-delimited form that
        // initDataBeforeView searches for in existing content.
        text = text.replace("\0", "\t");
        return text;
    }
    public void showSuccessToast(){
        // The toast uses its own layout, so an empty text is posted.
        ToastHelper.setCustomLayout(R.layout.toast_post);
        ToastHelper.setGravityOffset(Gravity.CENTER,0,0);
        ToastHelper.postShort("");
    }
    public static RequestBody toRequestBody(String value) {
        // Used for every non-file field of both requests.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), value);
        return body;
    }

    @Override
    public void onVolumeChanged(int volume) {

    }

    @Override
    public String onResult(boolean isLast, String result) {
        // Each result is appended as it arrives, whether or not isLast is set, and null is
        // returned.
        et_answer.append(result);
        return null;
    }

    @Override
    public void onError(int errorCode) {
        // On a recognition error only the animation and the countdown stop.
        stopVoiceAnim();
    }

    /*语音输入框*/
    public void startVoiceAnim() {
        // An earlier timer is cancelled first so two timers never drive the countdown at once.
        if (timer != null) {
            timer.cancel();
            timer=null;
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        iv_voicebg.setImageResource(R.drawable.yuyin_pressed);
        ImageLoader.display(this,sdv_voice, ImageLoader.getResourceUri(R.drawable.voice_pressed));
        // Delay 0 and period 1000 ms: the first tick comes immediately, then one per second.
        timer.schedule(timerTask, 0, 1000);
        ll_time.setVisibility(View.VISIBLE);
        tv_pushtotalk.setVisibility(View.GONE);
        iv_left.setImageResource(R.drawable.anim_voiceleft);
        iv_right.setImageResource(R.drawable.anim_voiceright);
        // The frame animations are read back from the image views after their drawables are set,
        // so both drawables must be animation lists for these casts.
        animationDrawableleft = (AnimationDrawable) iv_left.getDrawable();
        animationDrawableright = (AnimationDrawable) iv_right.getDrawable();
        animationDrawableleft.start();
        animationDrawableright.start();
        animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.anim_voice);
        animatorSet.setTarget(iv_voicebg);
        animatorSet.start();

    }
    public void stopVoiceAnim() {
        // Resets the countdown to 60 for the next press and cancels the timer; each animation is
        // null-checked, so this can run before any recording has started, as in onPause.
        time=60;
        if (timer != null) {
            timer.cancel();
        }
        ImageLoader.display(this,sdv_voice, ImageLoader.getResourceUri(R.drawable.voice));
        iv_voicebg.setImageResource(R.drawable.yuyin_default);
        ll_time.setVisibility(View.GONE);
        tv_pushtotalk.setVisibility(View.VISIBLE);
        if (null != animationDrawableleft) {
            animationDrawableleft.stop();
        }
        if (null != animationDrawableright) {
            animationDrawableright.stop();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }


    @Override
    public void onPause() {
        stopVoiceAnim();
        // Pausing ends recording so the recogniser does not keep listening while the screen is
        // hidden.
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
        }
        super.onPause();
    }

    /*退出activity要判断面板此时处于的状态*/
    @Override
    protected void onDestroy() {
        // The timer and its task are cancelled so no tick reaches the handler after the screen is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer=null;
        }
        if(timerTask!=null){
            timerTask.cancel();
            timerTask=null;
        }
        // A visible panel or keyboard is hidden before the activity ends.
        if( panelRoot.getVisibility()!=View.GONE){
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
        }
        super.onDestroy();
    }

    /*设置adapter中图片集 事件用于移除*/
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void receiveEvent(ImageClickEvent event) {
        // Handled on the main thread at priority 100; the event position is one more than the
        // tile's index in imagelist. The picture's label is cut from the text into scontent first,
        // while the picture is still in ilist.
        ArrayList<Img> removeimage=new ArrayList<>();
        Img img=new Img();
        img.setName(event.getImageKey());
        removeimage.add(img);
        reduceImageTag(removeimage);
        // A path starting with "http" marks a web picture; as web pictures lead imagelist, its
        // index there is also its index in imglist and weblabellist.
        if(imagelist.get(event.getPosition()-1).getPath().startsWith("http")){
            weblabellist.remove(event.getPosition() - 1);
            imglist.remove(event.getPosition() - 1);
        }else{
            // Local pictures follow the web ones, so their index in ilist and taglist is shifted
            // by the web count: with 2 web pictures and ilist [x, y], position 4 gives index 3 and
            // ilist index 1, removing y and its tag.
            int webcount = (answerType == 1 || answerType == 2) ? imglist.size() : 0;
            ilist.remove(event.getPosition() - 1 - webcount);
            taglist.remove(event.getPosition() - 1 - webcount);

        }
        imagelist.remove(event.getPosition() - 1);

        // After a removal a plus tile is appended unless the list already ends with one.
        if(imagelist.size()<answerphotonum){
            Log.e("imgpos",""+imagelist.size());
            if(imagelist.get(imagelist.size()-1).getName().equals("null")){

            }else{
                Img placeholder=new Img();
                placeholder.setName("null");
                imagelist.add(placeholder);
            }

        }
        adapter.setData(imagelist);
        // Writes back the text trimmed by reduceImageTag.
        et_answer.setText(scontent);

    }

    /*上传图片的类型*/
    public static String guessMimeType(String path) {
        // Uses the platform's file-name map: "a.jpg" gives "image/jpeg", and an unknown ending
        // falls back to "application/octet-stream".
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /*切换键盘*/
    public void chooseJianpan(){
        // Only swaps the icons: keyboard highlighted, microphone plain; chooseYuyin below does the
        // reverse.
        ImageLoader.display(this,sdv_jianpan,ImageLoader.getResourceUri(R.drawable.jianpian_pressed));
        ImageLoader.display(this,sdv_mfk,ImageLoader.getResourceUri(R.drawable.mkf_default));
    }
    /*切换语音 调用类*/
    public void chooseYuyin(){
        ImageLoader.display(this,sdv_jianpan,ImageLoader.getResourceUri(R.drawable.jianpian_default));
        ImageLoader.display(this,sdv_mfk,ImageLoader.getResourceUri(R.drawable.mkf_pressed));
    }

    public void showPosting() {
        // The popup is created once and reused, and shown only when it is not already visible.
        if (postingPopupWindow == null) {
            postingPopupWindow = new PostingToastPopup(this);
        }
        if(!postingPopupWindow.isShowing()){
            postingPopupWindow.showAtLocation(cons_all, Gravity.CENTER, 0, 0);
        }
    }
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle callback below reports to the tracing agent before the framework's own
        // handling.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }


    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }


    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }


    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
