/*
 * Runs the screen for writing a new forum post or editing an existing one, chosen by the postType
 * extra (0 new, 1 edit). Chosen images live in several parallel lists (ilist, imagelist,
 * labellist, taglist, and for edits weblabellist and imglist). Each image also appears in the body
 * text as an inline label, so every add or delete path must update the lists and the text together
 * and in the same order. Gallery picks, camera shots, the delete key and ImageClickEvent all feed
 * that state. Submitting checks lengths, compresses local images, signs the sorted parameters with
 * MD5 and uploads everything as one multipart request.
 */
package com.evdanix.community.ui.post.view;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.evdanix.community.entity.PostLabel;
import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.community.ui.choosepic.view.ChoosePicActivity;
import com.evdanix.community.ui.post.adapter.PostImageAdapter;
import com.evdanix.community.ui.post.bean.ImageClickEvent;
import com.evdanix.community.view.PostEditText;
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
import duia.duiaapp.core.utils.AppUtils;
import duia.duiaapp.core.view.TitleView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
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

/**
 * 发帖、编辑帖子页面
 */
@NBSInstrumented
public class PostActivity extends DActivity implements TextWatcher, com.speech.asr.AsrUtil.AsrListener, TraceFieldInterface {

    /**
     * Data behind the image strip: the entries of ilist followed by one placeholder Img whose name
     * is the string "null", added only while fewer than photonum images are chosen. Code that
     * walks real images uses ilist; code that indexes by adapter position uses this list.
     */
    private ArrayList<Img> imagelist = new ArrayList<>();
    /**
     * Created in initView, so initDataAfterView and every handler that calls setData need initView
     * to have run first.
     */
    private PostImageAdapter adapter;
    //标题，发帖区照片
    private TitleView titleView;
    private RecyclerView rv_image;
    /**
     * Root layout used as the anchor view for both popups.
     */
    private ConstraintLayout cons_all;
    //选择图片的popupwindow
    private ChoosePicPopup choosePopupWindow;
    /**
     * Count of chosen images sent to the gallery screen, computed as imagelist size minus one to
     * leave out the placeholder; for example three images plus the placeholder give 3.
     */
    private int picnum = 0;
    /**
     * The chosen images in display order. For an edited post the existing images (paths starting
     * with "http") come first, which is what lets their count be subtracted from an ilist index to
     * get a taglist index.
     */
    private ArrayList<Img> ilist = new ArrayList<>();
    //内容输入框，键盘、语音切换
    private PostEditText et_content;
    private EditText et_title;
    private TextView tv_contentnum,tv_titlenum;
    private KPSwitchPanelLinearLayout panelRoot;
    private SimpleDraweeView sdv_mfk, sdv_jianpan,sdv_voice;
    /**
     * Images the gallery screen reports as deselected; their labels are stripped before ilist is
     * replaced.
     */
    private ArrayList<Img> reducelsit = new ArrayList<>();
    /**
     * File paths the gallery screen reports as newly added; each gets a new label appended to the
     * body.
     */
    private ArrayList<String> addlist = new ArrayList<>();
    /**
     * Upload keys of locally added images, such as "17000000000001.jpg", in the same order as the
     * local entries of ilist. Web images have no entry here, and post and edit pair taglist index
     * p with the p-th compressed file.
     */
    private ArrayList<String> taglist = new ArrayList<>();
    /**
     * One PostLabel per image label in the body, in ilist order. Their summed length is subtracted
     * from the body length wherever the text is counted or checked.
     */
    private ArrayList<PostLabel> labellist = new ArrayList<>();
    /**
     * Labels of existing images found in the body of an edited post, in text order; they are
     * paired by index with imglist and used as those images' names.
     */
    private ArrayList<String> weblabellist = new ArrayList<>();
    /**
     * Paths of the existing images passed in for editing; an empty list replaces a missing extra
     * so the loops below never see null.
     */
    private ArrayList<String> imglist;
    //上传图片的文件路径
    private List<String> postlist = new ArrayList<>();
    //别的界面进入输入框时传的值
    private String title, content, imgcontent, bid;
    private long classId;
    //吧id
    private long bbsId;
    //发帖人id（编辑附加）
    private long creator, uid, ut;
    //发帖人类型（编辑附加）
    private int creatorType;
    private long classType;
    //板块id
    private long bbsCateId;
    //标识：0表示添加帖子，1表示编辑帖子（标识添加相同标题，正文、图片）
    private int postType = 0;
    //编辑附加帖子id
    private long tid;
    //语音转换
    private com.speech.asr.AsrUtil asrUtil = new com.speech.asr.AsrUtil();
    /**
     * Views of the voice panel: the two side images run frame animations and the background runs
     * an inflated AnimatorSet while recording.
     */
    private ImageView iv_left, iv_right, iv_voicebg;
    private AnimationDrawable animationDrawableleft, animationDrawableright;
    private AnimatorSet animatorSet;
    /**
     * Recognizer returned by asrUtil on each press; kept so release, timeout and onPause can stop
     * listening.
     */
    private SpeechRecognizer speechRecognizer;
    /**
     * tv_pushtotalk shows while idle, tv_time inside ll_time while recording.
     */
    private TextView tv_pushtotalk, tv_time;
    /**
     * Recreated on each press, because a cancelled Timer cannot schedule again.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left in the current recording; the handler counts it down from 60 and stopVoiceAnim
     * puts it back to 60.
     */
    private int time = 60;
    private LinearLayout ll_time;
    //去除图片标签后的正文、拍照文件名、图片标识
    private String scontent, tempName, phototime = "";
    //发帖popup界面
    private PostingToastPopup postingPopupWindow;
    /**
     * Passed in by the caller and used only to look up a name for the analytics event after a
     * successful new post.
     */
    private long skuId;
    //拍照保存的路径
    private String photopath;
    /**
     * Upper bound in kilobytes for a compressed upload: 200 unless the online config "photosize"
     * gives another value.
     */
    private int photosize = 200;
    /**
     * Maximum number of images: 20 unless the online config "photonum" overrides it. The
     * placeholder is shown only while fewer are chosen.
     */
    private int photonum = 20;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_post;
    }

    /**
     * Reads every extra before views exist. Missing numeric extras default to 0; content and
     * imgcontent fall back to empty strings and imglist to an empty list, so a new post can open
     * with no extras at all.
     */
    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        //0表示添加，1表示编辑
        postType = intent.getIntExtra("postType", 0);
        classId = intent.getLongExtra("classId", 0);
        bbsId = intent.getLongExtra("bbsId", 0);
        title = intent.getStringExtra("tl");
        content = intent.getStringExtra("content");
        imgcontent = intent.getStringExtra("imgcontent");
        creator = intent.getLongExtra("creator", 0);
        creatorType = intent.getIntExtra("creatorType", 0);
        classType = intent.getLongExtra("classType", 0);
        bbsCateId = intent.getLongExtra("bbsCateId", 0);
        tid = intent.getLongExtra("tid", 0);
        bid = intent.getStringExtra("bid");
        uid = intent.getLongExtra("uid", 0);
        ut = intent.getIntExtra("ut", 0);
        skuId = intent.getLongExtra("skuId", 0);
        imglist = intent.getStringArrayListExtra("imglist");//经过转换的真实图片路径集合
        if (imglist == null) {
            imglist = new ArrayList<String>();
        }
        imagelist = new ArrayList<>();
        //正文及图片集合处理
        if (content == null) {
            content = "";
        }
        if (imgcontent == null) {
            imgcontent = "";
        }
        content.substring(imgcontent.length());
        // Collects each existing image label in the body: a tab, "<img", the shortest run up to
        // "/>", then a tab. The lazy ".+?" keeps two adjacent labels apart. Tabs are also the
        // delimiter replaceTag produces when the body is sent.
        Pattern pattern = Pattern.compile("\\t<img.+?/>\\t");//图片正则表达式
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            weblabellist.add(matcher.group(0));
        }
        //上传图片数量、大小初始化
        String photoNumConfig = OnlineConfigManager.getInstance().getConfig(AppContextHolder.getApplication(),"photonum");
        String photoSizeConfig = OnlineConfigManager.getInstance().getConfig(AppContextHolder.getApplication(),"photosize");
        if(!TextUtils.isEmpty(photoNumConfig)){
            photonum = Integer.valueOf(photoNumConfig);
        }
        if(!TextUtils.isEmpty(photoSizeConfig)){
            photosize = Integer.valueOf(photoSizeConfig);
        }

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_view);
        rv_image = FBIA(R.id.rv_image);
        cons_all = FBIA(R.id.cons_all);
        et_content = FBIA(R.id.et_content);
        et_title = FBIA(R.id.et_title);
        tv_contentnum = FBIA(R.id.tv_contentnum);
        panelRoot = FBIA(R.id.panel_root);
        sdv_mfk = FBIA(R.id.sdv_mfk);
        sdv_jianpan = FBIA(R.id.sdv_jianpan);
        sdv_voice = FBIA(R.id.sdv_voice);
        ll_time = FBIA(R.id.ll_time);
        iv_left = FBIA(R.id.iv_left);
        iv_right = FBIA(R.id.iv_right);
        tv_pushtotalk = FBIA(R.id.tv_pushtotalk);
        tv_time = FBIA(R.id.tv_time);
        iv_voicebg = FBIA(R.id.iv_voicebg);
        tv_titlenum = FBIA(R.id.tv_titlenum);
    }

    @Override
    public void initDataAfterView() {
        // Edit mode only: rebuilds the image state from imglist and the labels found in the body.
        // Entry i of imglist is named after weblabellist entry i, so the body must hold at least
        // as many labels as imglist has paths, in the same order, or get(i) throws
        // IndexOutOfBoundsException. Each web image's name equals its full label text, which
        // reduceImageTag later relies on to find it.
        if (postType == 1) {
            et_title.setText(title);
            et_content.setText(content);
            //还原图片（对于原图片），此时content包含图片标识
            for (int i = 0; i < imglist.size(); i++) {
                String filePath = imglist.get(i);
                Img img = new Img();
                img.setName(weblabellist.get(i));
                img.setPath(filePath);
                imagelist.add(img);
                ilist.add(img);
                PostLabel postLabel = new PostLabel(weblabellist.get(i));
                labellist.add(postLabel);
                et_content.addLabel(postLabel);
            }
            // Adds the placeholder only while below photonum; for example with photonum 20 and 20
            // existing images the strip shows no add slot.
            if (imglist.size() < photonum) {
                Img img = new Img();
                img.setName("null");
                imagelist.add(img);
            }
            // Uses the adapter created in initView.
            adapter.setData(imagelist);
            refreshEditTextUI(content);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Sets up the title bar, the horizontal image strip and keyboard/panel switching. For a
        // new post the strip starts with only the placeholder; for an edit it stays empty here
        // until initDataAfterView fills it.
        titleView.setBgColor(R.color.white)
                .setTitle(getResources().getString(R.string.community_posttiezi), R.color.textcolor)
                .setRightText(getResources().getString(R.string.community_post)
                        , R.color.cl_cccccc, 14, 15, new TitleView.TitleClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Ignoring the tap while the posting popup is showing keeps a
                                // second request from going out while the first is running.
                                if (postingPopupWindow == null || (!postingPopupWindow.isShowing())) {
                                    if (postType == 0) {
                                        //规定正文内容为30-5000字，正文图片规定200kb以内
                                        post();
                                    } else {
                                        //编辑帖子提问
                                        edit();
                                    }
                                }
                            }
                        }).setLeftIcon(R.drawable.arrow_back, 10, 17, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (postType == 0) {
            Img img = new Img();
            img.setName("null");
            imagelist.add(img);
        }
        adapter = new PostImageAdapter(this, this);
        rv_image.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        rv_image.setAdapter(adapter);
        if (postType == 0) {
            adapter.setData(imagelist);
        }
        // The activity's own afterTextChanged keeps the body counter up to date.
        et_content.addTextChangedListener(this);
        // Registers panelRoot with the kpswitch keyboard helper, which the KPSwitchConflictUtil
        // calls in this class work with.
        KeyboardUtil.attach(this, panelRoot);
        if (postType == 1) {
            et_title.setText(title);
            et_content.setText(content);
        }
    }

    @Override
    public void initListener() {
        // Routes taps on these views to onClick.
        BindingClickHelper.bindClick(sdv_jianpan, this);
        BindingClickHelper.bindClick(sdv_mfk, this);
        BindingClickHelper.bindClick(sdv_voice, this);
        //监听press状态
        sdv_voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    stopVoiceAnim();
                    if (speechRecognizer != null) {
                        speechRecognizer.stopListening();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Without a network the press only shows a message and no recognizer starts,
                    // so the later release stops only the animation.
                    if (!NetworkUtils.isNetworkAvailable(PostActivity.this)) {
                        ToastHelper.showCenterMessage(getString(R.string.community_checknet));
                    } else {
                        startVoiceAnim();
                        // The language string goes to asrUtil as is; recognized text comes back
                        // through onResult.
                        speechRecognizer = asrUtil.startRecognize(PostActivity.this, "ASR_LANGUAGE_ZH|ASR_LANGUAGE_EN", PostActivity.this);
                    }
                }
                return false;
            }
        });
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //改变titleview的右边的颜色
                int num = 0;
                for (PostLabel postLabel : labellist) {
                    num = num + postLabel.getLabel().length();
                }
                tv_titlenum.setText(et_title.getText().toString().length()+"/72");
                if (et_title.getText().toString().length() > 6  && et_title.getText().toString().length() <72) {
                    if((et_content.getText().toString().length() - num) < 30 || (et_content.getText().toString().length() - num) >= 5000){
                        titleView.setTvRightColor(getResources().getColor(R.color.cl_cccccc));
                    }else {
                        titleView.setTvRightColor(getResources().getColor(R.color.maincolor));
                    }
                } else {
                    titleView.setTvRightColor(getResources().getColor(R.color.cl_cccccc));
                }

                // The counter turns red only above 72 characters; exactly 72 stays grey.
                if(et_title.getText().toString().length() > 72){
                    tv_titlenum.setTextColor(getResources().getColor(R.color.cl_f85959));
                }else {
                    tv_titlenum.setTextColor(getResources().getColor(R.color.cl_cccccc));
                }
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //改变titleview的右边的颜色
                int num = 0;
                for (PostLabel postLabel : labellist) {
                    num = num + postLabel.getLabel().length();
                }
                if (et_title.getText().toString().length() > 6 && et_title.getText().toString().length() <72) {
                    if((et_content.getText().toString().length() - num) < 30 || (et_content.getText().toString().length() - num) >= 5000) {
                        titleView.setTvRightColor(getResources().getColor(R.color.cl_cccccc));
                    }else {
                        titleView.setTvRightColor(getResources().getColor(R.color.maincolor));
                    }
                } else {
                    titleView.setTvRightColor(getResources().getColor(R.color.cl_cccccc));
                }

                if((et_content.getText().toString().length() - num) > 5000){
                    tv_contentnum.setTextColor(getResources().getColor(R.color.cl_f85959));
                }else {
                    tv_contentnum.setTextColor(getResources().getColor(R.color.cl_cccccc));
                }

            }
        });

        et_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //删除标签的几种情况:首先截取cursor的位置，跟每个标签的起始和最终cursor相比较，在this范围就直接删除这整个标签
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Walks labels in labellist order, searching each one from where the previous
                    // one was found. If the cursor lies anywhere from a label's start to its end,
                    // the whole label goes in one key press. For example, a 26-character label
                    // starting at 40 is removed for any cursor from 40 to 66.
                    int num = 0;
                    int pos = 0;
                    pos = et_content.getSelectionStart();
                    for (int i = 0; i < labellist.size(); i++) {
                        //查出某一个标签在当前内容中的位置
                        num = et_content.getText().toString().indexOf(labellist.get(i).getLabel(), num);
                        if (num != -1) {
                            //pos==0时，限制在第一个标签从头向尾移动时（finds），避免出现点击软键盘删除键，程序报错(OnKey事件还未处理完，cursor已经位于0点)
                            if (pos != 0 && pos >= num && pos <= (labellist.get(i).getLabel().length() + num)) {
                                // Order matters: labellist loses the entry before deleteTag runs,
                                // but ilist and imagelist still hold index i, so deleteTag removes
                                // the matching image from those lists and from taglist.
                                et_content.removeLabel(labellist.get(i));
                                PostLabel postLabel = labellist.get(i);
                                labellist.remove(i);//移除指定下标的label
                                String tempcontent = et_content.getText().toString();
                                tempcontent = tempcontent.substring(0, num) + tempcontent.substring(num + postLabel.getLabel().length());
                                et_content.setText(tempcontent);
                                deleteTag(imagelist.get(i), i);
                                et_content.setSelection(num);
                                refreshEditTextUI(et_content.getText().toString());
                                // Returning true consumes the key so the editor does not also
                                // delete one character.
                                return true;
                            }
                        } else {
                            // When a label is not found, its length is still added to the search
                            // start, so the lookup moves past where it would have been.
                            num = num + labellist.get(i).getLabel().length();
                        }
                    }
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps by view id, covering the add slot, the popup's buttons and the two
        // toolbar icons.
        if (v.getId() == R.id.sv_addimage) {
            if (choosePopupWindow == null) {
                choosePopupWindow = new ChoosePicPopup(this, this);
            }
            if (!choosePopupWindow.isShowing()) {
                choosePopupWindow.showAtLocation(cons_all, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Hides the keyboard and panel so the popup is not covered.
                KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
            }
        } else if (v.getId() == R.id.rl_bg) {
            choosePopupWindow.dismiss();
        } else if (v.getId() == R.id.tv_shoot) {
            //先进行权限的选择
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // If any of the camera, read-storage or write-storage permissions is missing, all
                // three are requested with code 10001 and no photo is taken on this tap.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA
                        , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10001);
            } else {
                //进入拍照
                shoot();
                choosePopupWindow.dismiss();
            }
        } else if (v.getId() == R.id.tv_pic) {
            //进入相册的时候传上次选照片的url和集合
            Intent intent = new Intent(this, ChoosePicActivity.class);
            // Entries minus the placeholder. It is passed with the current ilist so the gallery
            // screen receives the current selection, and its answer arrives in onActivityResult
            // with request code 20.
            picnum = imagelist.size() - 1;
            intent.putExtra("type", 1);//相册
            intent.putExtra("picnum", picnum);
            intent.putExtra("photonum",photonum);
            intent.putParcelableArrayListExtra("list", ilist);
            startActivityForResult(intent, 20);
            choosePopupWindow.dismiss();
        } else if (v.getId() == R.id.sdv_jianpan) {
            // Shows the keyboard for whichever field has focus, falling back to the body.
            chooseJianpan();
            if (et_title.hasFocus()) {
                KPSwitchConflictUtil.showKeyboard(panelRoot, et_title);
            } else {
                KPSwitchConflictUtil.showKeyboard(panelRoot, et_content);
            }
        } else if (v.getId() == R.id.sdv_mfk) {
            // Switches from the keyboard to the panel.
            chooseYuyin();
            KPSwitchConflictUtil.showPanel(panelRoot);
        }
    }

    /**
     * Builds a name like "IMG_yyyyMMdd_HHmmss.jpg" (the quotes make IMG literal) and keeps it in
     * tempName, which onActivityResult uses as the photo's name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat df = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        tempName = df.format(date) + ".jpg";
        return df.format(date) + ".jpg";
    }

    private void shoot() {
        // Creates an empty file under "shoot" on external storage, remembers its absolute path in
        // photopath and asks the camera app to write there, with request code 50.
        File outputImagePath = new File(Environment.getExternalStorageDirectory() + "/shoot/");
        if (!outputImagePath.exists()) {
            outputImagePath.mkdirs();
        }
        File file = new File(outputImagePath, getPhotoFileName());
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        photopath = file.getAbsolutePath();
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(getBaseContext(), getBaseContext().getPackageName() + ".fileProvider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 50);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 20 carries the gallery result and 50 the camera result; other codes are ignored.
        switch (requestCode) {
            case 20:
                if (data != null) {
                    imagelist.clear();
                    Bundle bundlepic = data.getBundleExtra("choosebundle");
                    reducelsit = bundlepic.getParcelableArrayList("reducelist");
                    // Order is required. Deselected images are stripped from the body, taglist and
                    // labellist while ilist still holds the old selection, since both steps look
                    // up indexes in it. Only then is ilist replaced and new labels appended.
                    // addImageTag builds on scontent, which reduceImageTag has just set to the
                    // body without the removed labels.
                    reduceImageTag(reducelsit);
                    removeReducedTags(reducelsit);
                    ilist = bundlepic.getParcelableArrayList("list");
                    addlist = bundlepic.getStringArrayList("addlist");
                    for (Img img : ilist) {
                        imagelist.add(img);
                    }
                    if (imagelist.size() < photonum) {
                        Img img = new Img();
                        img.setName("null");
                        imagelist.add(img);
                    }
                    adapter.setData(imagelist);
                    // New labels go at the end of the body, after any text already written.
                    addImageTag(addlist);
                }
                break;
            case 50:
                // Any result other than RESULT_CANCELED is taken as a photo written to photopath.
                if (resultCode != RESULT_CANCELED) {
                    // Drops the trailing entry, the placeholder, before the photo is appended.
                    imagelist.remove(imagelist.size() - 1);
                    Img img = new Img();
                    img.setPath(photopath);
                    //此name为实际文件名
                    img.setName(tempName.replace(".jpg", ""));
                    imagelist.add(img);
                    if (imagelist.size() < photonum) {
                        Img placeholder = new Img();
                        placeholder.setName("null");
                        imagelist.add(placeholder);
                    }
                    ilist.add(img);
                    ArrayList<Img> listtemp = new ArrayList<>();
                    listtemp.add(img);
                    // Appends one label for the shot to the current body text.
                    addImageTagByShoot(listtemp);
                    adapter.setData(imagelist);
                }
                break;
            default:
                break;
        }
    }

    //删除标签：reduce删除的标签List_imagelist同步reduce上传的list，替换掉标签后刷新，
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(ImageClickEvent event) {
        // The event position is one more than the index in ilist, imagelist and labellist, so
        // position 1 means index 0. reduceImageTag runs first because it finds the label through
        // the image's entry in ilist, which is removed below.
        Img img = new Img();
        img.setName(event.getImageKey());
        img.setPath(event.getImageUrl());
        reduceImageTag(img);
        // A web image shares its index with weblabellist and imglist, which holds because web
        // images come first in ilist.
        if (imagelist.get(event.getPosition() - 1).getPath().startsWith("http")) {
            //删除原图片对应的name(String中ImgX)
            weblabellist.remove(event.getPosition() - 1);
            imglist.remove(event.getPosition() - 1);
        } else {
            //移除对应的String（ImgY）
            int num = 0;
            // Counts web images in ilist so a local image's taglist index can be found. For
            // example, with ilist [web, web, local, local] and position 4, the index is 4 - 1 - 2
            // = 1.
            for (int i = 0; i < ilist.size(); i++) {
                if (ilist.get(i).getPath().startsWith("http")) {
                    num++;
                }
            }
            //此时ImgX标识已删除，故删除ImgY标识=taglist.get(event.getPosition()-1-num)
            taglist.remove(event.getPosition() - 1 - num);
        }
        ilist.remove(event.getPosition() - 1);
        labellist.remove(event.getPosition() - 1);
        imagelist.remove(event.getPosition() - 1);
        //保证数量在小于photonum的情况下，最后一张图片的name不为null
        if (imagelist.size() < photonum && (!imagelist.get(imagelist.size() - 1).getName().equals("null"))) {
            // Example: with photonum 20 and a full strip of 20 images, deleting one leaves 19 and
            // no placeholder, so one is appended here.
            Img nullimg = new Img();
            nullimg.setName("null");
            imagelist.add(nullimg);
        }
        adapter.setData(imagelist);
        // scontent, set by reduceImageTag, is the body with this image's label removed.
        et_content.setText(scontent);
        refreshEditTextUI(scontent);
    }

    //通过img的name查找对应的：taglist中id，labellist中label，edittext,inputcontent中的label以及removeLabel
    public void deleteTag(Img img, int position) {
        // Removes the image at index position from ilist and imagelist, and its taglist entry if
        // it is local. web is counted before ilist shrinks, so position - web is the taglist
        // index. The size check skips the tag work when taglist has no entry at that index.
        ArrayList<Img> tempimglist = new ArrayList<>();
        tempimglist.add(img);
        int web = countWebImages();
        boolean local = !img.getPath().startsWith("http");
        //入库才需要标识符标记
        if (local && taglist != null && taglist.size() > position - web) {
            // Runs before ilist.remove, since reduceImageTag finds the label through the image's
            // ilist entry.
            reduceImageTag(tempimglist);
        }
        ilist.remove(position);
        imagelist.remove(position);
        if (local && taglist != null && taglist.size() > position - web) {
            taglist.remove(position - web);
        }
        //保证数量在小于photonum的情况下，最后一张图片的name不为null
        if (imagelist.size() < photonum && (!imagelist.get(imagelist.size() - 1).getName().equals("null"))) {
            // Puts the placeholder back once the strip drops below photonum with a real image
            // last.
            Img nullimg = new Img();
            nullimg.setName("null");
            imagelist.add(nullimg);
        }
        adapter.setData(imagelist);
    }

    //添加标签,将list经过标识符转换为label，并在inputcontent基础上标记上label加入到edittext中，保持data一致
    public void addImageTag(ArrayList<String> imglist) {
        // Appends one label per path to scontent rather than to the current editor text, so
        // callers must set scontent first; reduceImageTag does so on the gallery path.
        StringBuilder stringBuilder = new StringBuilder();
        //已经去除首尾标签的正文
        stringBuilder.append(scontent);
        for (int i = 0; i < imglist.size(); i++) {
            StringBuilder nowlabel = new StringBuilder();
            String label;
            String path = imglist.get(i);
            // Milliseconds followed by the loop index keep names distinct within one call; for
            // example 1700000000000 with i = 1 gives "17000000000001".
            phototime = System.currentTimeMillis() + "" + i;
            String taglabel = "\0";
            nowlabel.append(taglabel);
            nowlabel.append("<img_");
            nowlabel.append(phototime);
            // Only a ".jpg" or ".JPG" ending gives ".jpg"; every other path, ".jpeg" included, is
            // labeled ".png".
            if (path.endsWith(".jpg") || path.endsWith(".JPG")) {
                nowlabel.append(".jpg");
                phototime += ".jpg";
            } else {
                nowlabel.append(".png");
                phototime += ".png";
            }
            //保存新加入图片的taglist/用于入库时查图片;当有多个图片时，下标依次相同，且在同一个list中
            taglist.add(phototime);
            nowlabel.append(">");
            nowlabel.append(taglabel);
            // The finished label looks like "\0<img_17000000000001.jpg>\0", 26 characters. The
            // taglist entry lacks the "img_" prefix and the markers; post and edit add "img_" back
            // for the part name.
            label = nowlabel.toString();
            PostLabel postLabel = new PostLabel(label);
            labellist.add(postLabel);
            et_content.addLabel(postLabel);
            stringBuilder.append(label);
        }
        String temp = stringBuilder.toString();
        //------------------完整的正文内容(包含图片标签)----------------------------
        et_content.setText(temp);
        refreshEditTextUI(temp);
    }

    //添加拍摄上传的图片到正文，
    public void addImageTagByShoot(ArrayList<Img> shotImgs) {
        // Unlike addImageTag, the base is the editor's current text, read here into scontent.
        scontent = et_content.getText().toString();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(scontent);
        for (int i = 0; i < shotImgs.size(); i++) {
            phototime = System.currentTimeMillis() + "" + i;
            String taglabel = "\0";
            StringBuilder nowlabel = new StringBuilder();
            nowlabel.append(taglabel);
            nowlabel.append("<img_");
            nowlabel.append(phototime);
            String label;
            // Same extension rule as addImageTag.
            if (shotImgs.get(i).getPath().endsWith(".jpg") || shotImgs.get(i).getPath().endsWith(".JPG")) {
                nowlabel.append(".jpg");
                phototime += ".jpg";
            } else {
                nowlabel.append(".png");
                phototime += ".png";
            }
            //保存新加入图片的taglist/用于入库时查图片;当有多个图片时，下标依次相同，且在同一个list中
            taglist.add(phototime);
            nowlabel.append(">");
            nowlabel.append(taglabel);
            label = nowlabel.toString();
            PostLabel postLabel = new PostLabel(label);
            labellist.add(postLabel);
            et_content.addLabel(postLabel);
            stringBuilder.append(label);
        }
        String temp = stringBuilder.toString();
        et_content.setText(temp);
        refreshEditTextUI(temp);
    }

    //当ilist中的name与list中的name匹配时，删除旧的标签(注意removeLabel内label的准确性【重要：当标签已现实在editText中就不要再修改】)
    public void reduceImageTag(ArrayList<Img> imglist) {
        // For every image to remove, finds ilist entries with the same name and strips their label
        // from scontent and from the editor's label set. The editor text itself is not changed
        // here; callers either set it from scontent afterwards or have already changed it.
        scontent = et_content.getText().toString();
        //网络图片的数量
        int webCount = 0;
        // Web images have no taglist entry, so this count turns an ilist index into a taglist
        // index.
        for (int g = 0; g < ilist.size(); g++) {
            if (ilist.get(g).getPath().startsWith("http")) {
                webCount++;
            }
        }
        for (Img img : imglist) {
            for (int w = 0; w < ilist.size(); w++) {
                if (ilist.get(w).getName().equals(img.getName())) {
                    // taglist holds only locally added images, while ilist is expected to list the
                    // web images of an edited post first, so the tag for ilist position w sits at
                    // w - webCount. Example: ilist = [web, web, local] gives w = 2, webCount = 2,
                    // taglist index 0. The label rebuilt here must match the inserted one exactly,
                    // including both \0 markers, or neither replace nor removeLabel finds it.
                    String label = ilist.get(w).getPath().startsWith("http") ? ilist.get(w).getName()
                            : "\0" + "<img_" + taglist.get(w - webCount) + ">" + "\0";
                    scontent = scontent.replace(label, "");
                    PostLabel postLabel = new PostLabel(label);
                    et_content.removeLabel(postLabel);
                }
            }
        }
    }

    //删除单个图片标签
    public void reduceImageTag(Img img) {
        // Single-image version used by receiveEvent. A web image is matched through weblabellist,
        // since its name is its full label; a local one is matched through its ilist index.
        int webCount = 0;
        for (int g = 0; g < ilist.size(); g++) {
            if (ilist.get(g).getPath().startsWith("http")) {
                webCount++;
            }
        }
        scontent = et_content.getText().toString();
        //编辑模式下需要对待原图的path标识：根据name寻找weblabellist，从而寻找到要删除的label
        if (img.getPath().startsWith("http")) {
            for (int n = 0; n < weblabellist.size(); n++) {
                String label = weblabellist.get(n);
                if (img.getName().equals(label)) {
                    scontent = scontent.replace(label, "");
                    PostLabel postLabel = new PostLabel(label);
                    et_content.removeLabel(postLabel);
                }
            }
        } else {
            for (int w = 0; w < ilist.size(); w++) {
                if (ilist.get(w).getName().equals(img.getName())) {
                    String label = "\0" + "<img_" + taglist.get(w - webCount) + ">" + "\0";
                    scontent = scontent.replace(label, "");
                    PostLabel postLabel = new PostLabel(label);
                    et_content.removeLabel(postLabel);
                }
            }
        }

    }

    //ilist中网络图片的数量（网络图片没有taglist条目）
    private int countWebImages() {
        // Converts between ilist and taglist indexes for callers that remove local images.
        int web = 0;
        for (Img il : ilist) {
            if (il.getPath().startsWith("http")) {
                web++;
            }
        }
        return web;
    }

    //移除被取消选择的图片在taglist、labellist中的条目，需在ilist替换前调用
    private void removeReducedTags(ArrayList<Img> reduced) {
        // Walks ilist from the end so each taglist removal at w - web leaves the entries for lower
        // indexes, still to be visited, in place. For example, removing ilist indexes 3 and 1 with
        // no web images drops taglist 3 first, then 1. labellist is removed at w because it
        // follows ilist order, web images included.
        int web = countWebImages();
        for (int w = ilist.size() - 1; w >= 0; w--) {
            for (Img img : reduced) {
                if (ilist.get(w).getName().equals(img.getName())) {
                    if (!ilist.get(w).getPath().startsWith("http")) {
                        taglist.remove(w - web);
                    }
                    labellist.remove(w);
                    // Stops after the first match so one ilist entry is removed at most once even
                    // if names repeat in reduced.
                    break;
                }
            }
        }
    }


    //进行标签key值的替换,注意在入库才改变Html，是为了数据库显示
    private String replaceTag(String source) {
        String tempcontent;
        // Turns the editor's \0 markers into tabs for the stored body; for example
        // "\0<img_a.jpg>\0" becomes "\t<img_a.jpg>\t".
        tempcontent = source.replace("\0", "\t");
        return tempcontent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows body length without labels; for example 56 characters holding one 26-character
        // label show "30/5000".
        int num = 0;
        for (PostLabel postLabel : labellist) {
            num = num + postLabel.getLabel().length();
        }
        tv_contentnum.setText((et_content.getText().toString().length() - num) + "/5000");
    }

    //发帖：传参图片、标题、正文
    private void post() {
        //剔除标签长度在首部
        int sub = 0;
        // sub is the total label length, so the limits count only written text.
        for (PostLabel postLabel : labellist) {
            sub = sub + postLabel.getLabel().length();
        }
        // Checks run in order: network, title, body. The first failure shows a message and returns
        // before the popup appears.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.showCenterMessage("请检查网络状态");
            return;
        }
        // Both ends are inclusive here: titles of 6 to 72 characters and net bodies of 30 to 5000
        // pass, a wider range than the watchers' coloring rule.
        if ((et_title.getText().toString().length() < 6) || et_title.getText().toString().length() > 72) {
            Toast.makeText(this, "标题必须在6-72个字符之内", Toast.LENGTH_LONG).show();
            return;
        }
        if ((et_content.getText().toString().length() - sub) < 30 || (et_content.getText().toString().length() - sub) > 5000) {
            Toast.makeText(this, "内容必须在30-5000个字符之内", Toast.LENGTH_LONG).show();
            return;
        }
        // The popup goes up before compression, which runs on this thread.
        showPosting();
        // Cleared so files from an earlier attempt are not uploaded again.
        postlist.clear();
        // Fills postlist in ilist order, one path per image.
        for (Img img : ilist) {
            compressSize(img.getPath(), img.getName());
        }
        List<MultipartBody.Part> fileparts = new ArrayList<>();
        //------------------这里直接读取的是经过标签内容变换的集合的【（标签）name】-需要taglist对应---------------
        for (int p = 0; p < postlist.size(); p++) {
            // Part p pairs the p-th file with taglist entry p under the key "img_" plus that
            // entry, the same text as inside the image's label. For example, taglist
            // "17000000000001.jpg" gives the part name "img_17000000000001.jpg".
            String filepath = postlist.get(p);
            File file = new File(filepath);
            String fileSize = AppUtils.formatSize(AppUtils.getFileSize(file));
            Log.e("filesize", fileSize);
            String keyByName = "img_" + taglist.get(p);
            fileparts.add(MultipartBody.Part.createFormData(keyByName, keyByName, RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file)));
        }
        //-----------------end----------------------------------------------------
        //入库的content改掉标签的key值
        String postcontent = replaceTag(et_content.getText().toString());
        //创建请求参数页面集合请求数据参数列表
        Map<String, RequestBody> collections = new HashMap<>();
        // Each field is a text/plain part; the signature list below repeats the same keys and
        // values, with content after replaceTag.
        collections.put("classId", toRequestBody(String.valueOf(classId)));
        collections.put("bbsId", toRequestBody(String.valueOf(bbsId)));
        collections.put("title", toRequestBody(et_title.getText().toString()));
        collections.put("topic", toRequestBody(""));
        collections.put("content", toRequestBody(postcontent));
        collections.put("type", toRequestBody("0"));
        collections.put("creator", toRequestBody(String.valueOf(creator)));
        collections.put("creatorType", toRequestBody(String.valueOf(creatorType)));
        collections.put("classType", toRequestBody(String.valueOf(classType)));
        collections.put("bbsCateId", toRequestBody(String.valueOf(bbsCateId)));
        collections.put("source", toRequestBody("android_1"));
        collections.put("appType", toRequestBody("1"));
        // The sign token comes from the "mac" preferences file and is sent empty when absent;
        // MODE_MULTI_PROCESS makes the file reload in case another process wrote it.
        SharedPreferences mac = getSharedPreferences("mac", MODE_MULTI_PROCESS);
        String signtoken = mac.getString("token", "");
        collections.put("signtoken", toRequestBody(signtoken));
        collections.put("platform", toRequestBody("1"));

        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            // The installed version name is sent as AppVersion.
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String AppVersion = pi.versionName;
        collections.put("AppVersion", toRequestBody(AppVersion));
        //---------------参数排序------------------------------------
        ArrayList<SignatureUtils.Param> list = new ArrayList<>();
        StringBuffer strbuf = new StringBuffer();
        list.add(new SignatureUtils.Param("classId", String.valueOf(classId)));
        list.add(new SignatureUtils.Param("bbsId", String.valueOf(bbsId)));
        list.add(new SignatureUtils.Param("title", et_title.getText().toString()));
        list.add(new SignatureUtils.Param("topic", ""));
        list.add(new SignatureUtils.Param("content", postcontent));
        list.add(new SignatureUtils.Param("type", "0"));
        list.add(new SignatureUtils.Param("creator", String.valueOf(creator)));
        list.add(new SignatureUtils.Param("creatorType", String.valueOf(creatorType)));
        list.add(new SignatureUtils.Param("classType", String.valueOf(classType)));
        list.add(new SignatureUtils.Param("bbsCateId", String.valueOf(bbsCateId)));
        list.add(new SignatureUtils.Param("source", "android_1"));
        list.add(new SignatureUtils.Param("appType", "1"));
        list.add(new SignatureUtils.Param("signtoken", signtoken));
        list.add(new SignatureUtils.Param("platform", "1"));
        list.add(new SignatureUtils.Param("AppVersion", AppVersion));
        String signature = "";
        if (list.size() > 0) {
            // Sorted with String.compareTo, which is case-sensitive, so "AppVersion" comes before
            // "appType". The full order is AppVersion, appType, bbsCateId, bbsId, classId,
            // classType, content, creator, creatorType, platform, signtoken, source, title, topic,
            // type.
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareParams((SignatureUtils.Param) o1, (SignatureUtils.Param) o2);
                }

                public int compareParams(SignatureUtils.Param param1, SignatureUtils.Param param2) {
                    return param1.getKey().compareTo(param2.getKey());
                }
            });
            //遍历排序完毕的参数列表
            for (SignatureUtils.Param param : list) {
                // Values are joined raw, without URL encoding, as key=value pairs separated by
                // "&", for example "...&appType=1&bbsCateId=3&...".
                strbuf.append(param.getKey());
                strbuf.append("=");
                strbuf.append(param.getValue());
                strbuf.append("&");
            }
            //参数结束后删掉最后一个&字符
            strbuf.deleteCharAt(strbuf.length() - 1);
        }
        //--------------end------------------------------------------
        //------------动态计算MD5值参数部分----------------------
        String s = strbuf.append("SIGNATURE_SALT_PLACEHOLDER").toString();//特殊字符串md5
        // A fixed suffix follows the last pair, and the MD5 of the whole string becomes the
        // signature field.
        signature = MD5.GetMD5Code(s);
        collections.put("signature", toRequestBody(signature));
        //------------------end----------------------------------------
        ServiceFactory.createService(CommunityApi.class)
                .publishPost(collections, fileparts)
                .compose(IoMainTransformer.ioMainTransformer())
                .subscribe(new ModelObserver<String>() {
                    @Override
                    protected void onSuccess(String value) {
                        // On success shows the success toast, reports analytics and closes the
                        // screen.
                        handleSuccess(value);
                    }

                    protected void handleSuccess(String success) {
                        showSuccessToast();
                        // The analytics event carries the name of the sku found for skuId and is
                        // skipped when none is found.
                        if (SkuSelectionManager.findSingleSku(skuId) != null) {
                            MobclickAgent.onEvent(getBaseContext(), "community_post", SkuSelectionManager.findSingleSku(skuId).getName());
                        }
                        finish();
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // Each failure path closes the posting popup so the user can submit again.
                        if (postingPopupWindow != null) {
                            postingPopupWindow.dismiss();
                        }
                        if (baseModel != null) {
                            // Server state codes map to messages, and unlisted codes get the
                            // general failure text; a null model only closes the popup.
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
                                    ToastHelper.showCenter("没有操作权限");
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
                        if (postingPopupWindow != null) {
                            postingPopupWindow.dismiss();
                        }
                        ToastHelper.showCenter("发帖失败，请稍后再试");
                    }
                });
    }

    //编辑提交帖子/提问的帖子
    public void edit() {
        //剔除标签长度在首部
        int sub = 0;
        // Same checks as post; the request differs in keys and in leaving web images out of the
        // upload.
        for (PostLabel postLabel : labellist) {
            sub = sub + postLabel.getLabel().length();
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.showCenterMessage("请检查网络状态");
            return;
        }
        if ((et_title.getText().toString().length() < 6) || et_title.getText().toString().length() > 72) {
            Toast.makeText(this, "标题必须在6-72个字符之内", Toast.LENGTH_LONG).show();
            return;
        }
        if ((et_content.getText().toString().length() - sub) < 30 || (et_content.getText().toString().length() - sub) > 5000) {
            Toast.makeText(this, "内容必须在30-5000个字符之内", Toast.LENGTH_LONG).show();
            return;
        }
        showPosting();
        postlist.clear();
        // Only local images are compressed. Web ones stay in the body as their existing labels, so
        // postlist index p still lines up with taglist index p, because web images come first in
        // ilist and have no taglist entry.
        for (Img img : ilist) {
            if (!img.getPath().startsWith("http")) {
                compressSize(img.getPath(), img.getName());
            }
            //若是网络图片不加入到postlist中，而后直接加入到正文中
        }
        //编辑帖子添加图片标识符
        List<MultipartBody.Part> fileparts = new ArrayList<>();
        for (int p = 0; p < postlist.size(); p++) {
            String filepath = postlist.get(p);
            File file = new File(filepath);
            // Same part naming as in post.
            String keyByName = "img_" + taglist.get(p);
            fileparts.add(MultipartBody.Part.createFormData(keyByName, keyByName, RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file)));
        }
        Map<String, RequestBody> collections = new HashMap<>();
        collections.put("tid", toRequestBody(String.valueOf(tid)));
        // String.valueOf on a null bid yields the text "null".
        collections.put("bid", toRequestBody(String.valueOf(bid)));
        collections.put("tl", toRequestBody(et_title.getText().toString()));
        //入库的content改掉标签的key值
        String postcontent = replaceTag(et_content.getText().toString());
        collections.put("content", toRequestBody(postcontent));
        collections.put("uid", toRequestBody(String.valueOf(uid)));
        collections.put("ut", toRequestBody(String.valueOf(ut)));
        collections.put("appType", toRequestBody("1"));
        SharedPreferences mac = getSharedPreferences("mac", MODE_MULTI_PROCESS);
        String signtoken = mac.getString("token", "");
        collections.put("signtoken", toRequestBody(signtoken));
        collections.put("platform", toRequestBody("1"));
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String AppVersion = pi.versionName;
        collections.put("AppVersion", toRequestBody(AppVersion));
        //---------------参数排序------------------------------------
        ArrayList<SignatureUtils.Param> list = new ArrayList<>();
        StringBuffer strbuf = new StringBuffer();
        list.add(new SignatureUtils.Param("tid", String.valueOf(tid)));
        list.add(new SignatureUtils.Param("bid", String.valueOf(bid)));
        list.add(new SignatureUtils.Param("tl", et_title.getText().toString()));
        list.add(new SignatureUtils.Param("content", postcontent));
        list.add(new SignatureUtils.Param("uid", String.valueOf(uid)));
        list.add(new SignatureUtils.Param("ut", String.valueOf(ut)));
        list.add(new SignatureUtils.Param("appType", "1"));
        list.add(new SignatureUtils.Param("signtoken", signtoken));
        list.add(new SignatureUtils.Param("platform", "1"));
        list.add(new SignatureUtils.Param("AppVersion", AppVersion));
        String signature = "";
        if (list.size() > 0) {
            // Resulting order: AppVersion, appType, bid, content, platform, signtoken, tid, tl,
            // uid, ut.
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareParams((SignatureUtils.Param) o1, (SignatureUtils.Param) o2);
                }

                public int compareParams(SignatureUtils.Param param1, SignatureUtils.Param param2) {
                    return param1.getKey().compareTo(param2.getKey());
                }
            });
            //遍历排序完毕的参数列表
            for (SignatureUtils.Param param : list) {
                strbuf.append(param.getKey());
                strbuf.append("=");
                strbuf.append(param.getValue());
                strbuf.append("&");
            }
            //参数结束后删掉最后一个&字符
            strbuf.deleteCharAt(strbuf.length() - 1);
        }
        //--------------end------------------------------------------
        //------------动态计算MD5值参数部分----------------------
        String s = strbuf.append("SIGNATURE_SALT_PLACEHOLDER").toString();//特殊字符串md5
        // Same suffix and MD5 step as in post.
        signature = MD5.GetMD5Code(s);
        collections.put("signature", toRequestBody(signature));
        //------------------end----------------------------------------
        ServiceFactory.createService(CommunityApi.class)
                .editPost(collections, fileparts)
                .compose(IoMainTransformer.ioMainTransformer())
                .subscribe(new ModelObserver<String>() {
                    @Override
                    protected void onSuccess(String value) {
                        handleSuccess(value);
                    }

                    protected void handleSuccess(String success) {
                        showSuccessToast();
                        // Reports the edit event, then closes the screen.
                        MobclickAgent.onEvent(getBaseContext(), "community_editpaste");
                        finish();
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // Unlike post, failures here only close the popup and show no message.
                        super.onException(baseModel);
                        if (postingPopupWindow != null) {
                            postingPopupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (postingPopupWindow != null) {
                            postingPopupWindow.dismiss();
                        }
                    }
                });
    }

    public static String guessMimeType(String path) {
        // Looks up the type by file extension in the JDK file name map; unknown extensions get
        // "application/octet-stream". For example, "IMG_a.jpg" gives "image/jpeg".
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Same update as request 20 in onActivityResult, for a gallery result delivered as a new
        // intent to this activity, with the same required order of stripping, replacing and
        // appending.
        imagelist.clear();
        Bundle bundlepic = intent.getBundleExtra("choosebundle");
        reducelsit = bundlepic.getParcelableArrayList("reducelist");
        reduceImageTag(reducelsit);
        removeReducedTags(reducelsit);
        ilist = bundlepic.getParcelableArrayList("list");
        addlist = bundlepic.getStringArrayList("addlist");
        for (Img img : ilist) {
            imagelist.add(img);
        }
        if (imagelist.size() < photonum) {
            Img img = new Img();
            img.setName("null");
            imagelist.add(img);
        }
        adapter.setData(imagelist);
        addImageTag(addlist);
        super.onNewIntent(intent);
    }

    //压缩图片上传
    public void compressSize(String picpath, String filename) {
        // Adds to postlist the file to upload for one image. Images wider than 1080 pixels are
        // scaled to width 1080, rotated by EXIF, re-encoded as JPEG and saved under "shequ" on
        // external storage. Narrower ones are added unchanged, with no rotation or size limit.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sample size 1 decodes at full resolution, so outWidth and outHeight are the original
        // size.
        options.inSampleSize = 1;
        Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeFile(picpath, options);
        int oldwidth = options.outWidth;
        int oldheight = options.outHeight;
        int w = 1080;
        if (oldwidth > w) {
            // Keeps the aspect ratio with integer math; for example 4000 by 3000 gives 1080 * 3000
            // / 4000 = 810.
            int h = 1080 * oldheight / oldwidth;
            Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, w, h, true);
            Bitmap rotatedBmp = rotatingImage(picpath, scaledBmp);
            String compresspath = Environment.getExternalStorageDirectory() + "/shequ/";
            File fileCompress = new File(compresspath);
            if (!fileCompress.exists()) {
                fileCompress.mkdirs();
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 80;
            rotatedBmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // Quality starts at 80 and drops by 10 per pass while the result is over photosize KB.
            // It stops at 10 even if still larger, so there are at most seven more encodes (70
            // down to 10). Size is whole KB by integer division, so 200.9 KB counts as 200.
            while (baos.toByteArray().length / 1024 > photosize) {  //循环判断如果压缩后图片是否大于photosize kb,大于继续压缩
                baos.reset();//重置baos即清空baos
                quality -= 10;// 每次都减少10
                rotatedBmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
                if (quality == 10) {
                    break;
                }
            }
            rotatedBmp.recycle();
            bmp.recycle();
            // The output is named "IMG_" plus filename plus ".jpg", in the same folder.
            String realFilename = "IMG_" + filename + ".jpg";
            File fileImage = new File(fileCompress, realFilename);
            FileOutputStream fos = null;
            boolean written = false;
            try {
                fos = new FileOutputStream(fileImage);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (null != fos) {
                try {
                    fos.write(baos.toByteArray());
                    fos.flush();
                    fos.close();
                    baos.close();
                    written = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            String realPath = Environment.getExternalStorageDirectory() + "/shequ/" + realFilename;
            // If opening or writing the file fails, the original path is uploaded instead.
            postlist.add(written ? realPath : picpath);
        } else {
            postlist.add(picpath);
        }

    }

    //图片旋转
    private Bitmap rotatingImage(String picpath, Bitmap bitmap) {
        // Reads the EXIF orientation of the original file and rotates the given bitmap by 90, 180
        // or 270 degrees; any other value, flips included, gives 0. If the EXIF data cannot be
        // read, the bitmap is returned unchanged.
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(picpath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface != null) {
            Matrix matrix = new Matrix();
            int angle;
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                default:
                    angle = 0;
                    break;
            }
            matrix.postRotate(angle);
            // Width and height swap for 90 and 270; for example 1080 by 810 becomes 810 by 1080.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else {
            return bitmap;
        }
    }

    public void showSuccessToast() {
        // Shows the post toast with a custom layout, centered.
        ToastHelper.setCustomLayout(R.layout.toast_post);
        ToastHelper.setGravityOffset(Gravity.CENTER, 0, 0);
        ToastHelper.postShort("");
    }

    public static RequestBody toRequestBody(String value) {
        // Wraps a form value as a text/plain part.
        RequestBody body = MultipartBody.create(MediaType.parse("text/plain"), value);
        return body;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Releasing Back while the panel is showing closes the panel and keyboard and consumes the
        // event, so the activity stays open; any other key event gets default handling.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && panelRoot.getVisibility() != View.GONE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
        } else {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }


    @Override
    public void onVolumeChanged(int volume) {

    }


    @Override
    public String onResult(boolean isLast, String text) {
        // Appends each recognized segment to the title if it has focus, otherwise to the body;
        // isLast is not used.
        if (et_title.hasFocus()) {
            et_title.append(text);
        } else {
            et_content.append(text);
        }
        return null;
    }

    @Override
    public void onError(int errorCode) {
        // A recognition error ends the animation only.
        stopVoiceAnim();
    }

    //-----------------以下语音动画----------------------
    //--------------开启录音动画-----------------
    public void startVoiceAnim() {
        // Any running timer is cancelled first so two countdowns never overlap.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // The task runs on the Timer's own thread, so it only posts message 1 and the handler
        // updates the views on the main thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        ImageLoader.display(this, sdv_voice, ImageLoader.getResourceUri(R.drawable.voice_pressed));
        iv_voicebg.setImageResource(R.drawable.yuyin_pressed);
        // First tick at once, then every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
        ll_time.setVisibility(View.VISIBLE);
        tv_pushtotalk.setVisibility(View.GONE);
        iv_left.setImageResource(R.drawable.anim_voiceleft);
        iv_right.setImageResource(R.drawable.anim_voiceright);
        // The casts need those drawables to be frame animation lists.
        animationDrawableleft = (AnimationDrawable) iv_left.getDrawable();
        animationDrawableright = (AnimationDrawable) iv_right.getDrawable();
        animationDrawableleft.start();
        animationDrawableright.start();
        animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.anim_voice);
        animatorSet.setTarget(iv_voicebg);
        animatorSet.start();
    }

    //--------------录音动画结束-----------------
    public void stopVoiceAnim() {
        // Can run when nothing is playing, since each animation and the timer is checked for null.
        // It resets time to 60 for the next press.
        time = 60;
        if (timer != null) {
            timer.cancel();
        }
        ImageLoader.display(this, sdv_voice, ImageLoader.getResourceUri(R.drawable.voice));
        iv_voicebg.setImageResource(R.drawable.yuyin_default);
        ll_time.setVisibility(View.GONE);
        tv_pushtotalk.setVisibility(View.VISIBLE);
        if (animationDrawableleft != null) {
            animationDrawableleft.stop();
        }
        if (animationDrawableright != null) {
            animationDrawableright.stop();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there. The first tick shows 59 at once; at
     * 0, about 59 seconds later, recording stops.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                time--;
                tv_time.setText(time + "\u00b4");
                if (time == 0) {
                    stopVoiceAnim();
                    if (speechRecognizer != null) {
                        speechRecognizer.stopListening();
                    }
                }
            }
        }
    };

    /**
     * 暂停证明离开页面
     */

    @Override
    public void onPause() {
        // Stops the animation and recognizer when the screen leaves the foreground, so recording
        // does not go on in the background.
        stopVoiceAnim();
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer and its task and hides the panel before the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (panelRoot.getVisibility() != View.GONE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
        }
        super.onDestroy();
    }

    //-------------选择文本输入框或语音------------------------
    public void chooseJianpan() {
        // Marks the keyboard icon as pressed and the other as default; chooseYuyin does the
        // reverse. Only the icons change here.
        ImageLoader.display(this, sdv_jianpan, ImageLoader.getResourceUri(R.drawable.jianpian_pressed));
        ImageLoader.display(this, sdv_mfk, ImageLoader.getResourceUri(R.drawable.mkf_default));
    }

    public void chooseYuyin() {
        ImageLoader.display(this, sdv_jianpan, ImageLoader.getResourceUri(R.drawable.jianpian_default));
        ImageLoader.display(this, sdv_mfk, ImageLoader.getResourceUri(R.drawable.mkf_pressed));
    }

    //-------------发帖中界面-------------------------------------
    public void showPosting() {
        // Creates the popup once and shows it if not already showing; the title click checks
        // isShowing to block a second submit.
        if (postingPopupWindow == null) {
            postingPopupWindow = new PostingToastPopup(this);
        }
        if (!postingPopupWindow.isShowing()) {
            postingPopupWindow.showAtLocation(cons_all, Gravity.CENTER, 0, 0);
        }
    }

    private void refreshEditTextUI(final String source) {
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // These lifecycle hooks pass the activity's class name to the tracing agent before calling
        // the base method.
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
