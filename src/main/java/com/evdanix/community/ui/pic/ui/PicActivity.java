/*
 * Full-screen pager that browses picker images one at a time and toggles their selection. The full
 * list, selected images, added names, removed images, count, target type and limit all arrive as
 * intent extras. Each tap on the check icon updates all of these together, within the photo limit.
 * Back, whether the icon or the system key, returns them as an activity result. Tapping the count
 * label sends the selected, added and removed lists on to the post, question or answer screen
 * chosen by type.
 */
package com.evdanix.community.ui.pic.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdanix.community.R;
import com.evdanix.community.ui.answer.view.AnswerActitivty;
import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.community.ui.pic.ui.adapter.PicAdapter;
import com.evdanix.community.ui.post.view.PostActivity;
import com.evdanix.community.ui.question.view.QuestionActvity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.ToastHelper;

import java.util.ArrayList;

@NBSInstrumented
/**
 * duia_community
 * 查看大图
 */
public class PicActivity extends DActivity implements ViewPager.OnPageChangeListener, TraceFieldInterface {
    /**
     * Created when the field initializes, using this activity's fragment manager. It gets its
     * images in initView.
     */
    private PicAdapter adapter = new PicAdapter(getSupportFragmentManager());
    private ViewPager vp;
    private SimpleDraweeView sdv_checked;
    private TextView tv_checkednum;
    private SimpleDraweeView sdv_back;
    private ArrayList<Img> imgs=new ArrayList<>();
    /**
     * Holds the selected Img objects themselves, so removal at unchecking matches by Img.equals.
     */
    private ArrayList<Img> chooseimags=new ArrayList<>();
    /**
     * Holds the names of images checked while this screen is open.
     */
    private ArrayList<String> addlist=new ArrayList<>();
    /**
     * Holds copies of images unchecked here, made before removal so that later changes to imgs do
     * not alter them.
     */
    private ArrayList<Img>reducelist=new ArrayList<>();
    private int currentpos=0;
    /**
     * The selected count shown in the label, checked against maxpic before adding.
     */
    private int checkedunm=0;
    /**
     * 1, 2 and 3 pick the post, question or answer screen when the label is tapped; any other
     * value makes that tap do nothing.
     */
    private int type=0;
    private int maxpic=0;
    /**
     * Defaults to 20 when the extra is absent, and initDataBeforeView copies it into maxpic.
     */
    private int photonum=20;

    @Override
    public int getCreateViewLayoutId() {

        return R.layout.activity_pic;
    }

    @Override
    public void initDataBeforeView() {

        Bundle bundle=this.getIntent().getExtras();

        imgs=bundle.getParcelableArrayList("imglist");
        chooseimags=bundle.getParcelableArrayList("chooselist");
        currentpos=bundle.getInt("currentpos");
        checkedunm=bundle.getInt("checkednum");
        addlist=bundle.getStringArrayList("addlist");
        reducelist=bundle.getParcelableArrayList("reducelist");
        type=bundle.getInt("type");
        photonum=bundle.getInt("photonum",20);
        maxpic=photonum;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {

        vp=FBIA(R.id.vp);
        sdv_checked=FBIA(R.id.sdv_checked);
        tv_checkednum=FBIA(R.id.tv_checkednum);
        sdv_back=FBIA(R.id.sdv_back);
    }

    @Override
    public void initDataAfterView() {
        // Sets the first check icon here because the page listener is only added after
        // setCurrentItem, so onPageSelected does not fire for the opening page.
        if(imgs.get(currentpos).isChecked()){
            sdv_checked.setImageResource(R.drawable.fangdaselected);
        }else {
            sdv_checked.setImageResource(R.drawable.fangdaunselected);

        }

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        adapter.setAll(imgs);
        vp.setAdapter(adapter);
        vp.setCurrentItem(currentpos);
        vp.addOnPageChangeListener(this);
        // Shows "(完成count/max)", e.g. 3 selected with a limit of 9 reads "(完成3/9)".
        tv_checkednum.setText("(完成"+checkedunm+"/"+maxpic+")");

    }

    @Override
    public void initListener() {

        BindingClickHelper.bindClick(sdv_checked,this);
        BindingClickHelper.bindClick(sdv_back,this);
        BindingClickHelper.bindClick(tv_checkednum,this);

    }

    @Override
    public void onClick(View v) {

        // Each enter must be paired with onClickEventExit, which is why the early return below
        // calls exit first.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(v.getId()==R.id.sdv_checked){
            // Unchecking updates every list in step: the flag, the icon, the count, chooseimags, a
            // copy in reducelist and the name in addlist.
            if(imgs.get(currentpos).isChecked()){
                imgs.get(currentpos).setChecked(false);
                sdv_checked.setImageResource(R.drawable.fangdaunselected);
                checkedunm--;
                tv_checkednum.setText("(完成"+checkedunm+"/"+maxpic+")");
                chooseimags.remove(imgs.get(currentpos));
                // The copy takes the flag after it was cleared, so it is stored as unchecked.
                Img img=new Img();
                img.setName(imgs.get(currentpos).getName());
                img.setPath(imgs.get(currentpos).getPath());
                img.setChecked(imgs.get(currentpos).isChecked());
                reducelist.add(img);
                addlist.remove(imgs.get(currentpos).getName());

            }else{

                // The limit applies only to adding. For example, 9 selected with maxpic 9 shows
                // the toast and changes nothing.
                if(checkedunm>=maxpic){
                    showMaxNumToast();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                addlist.add(imgs.get(currentpos).getName());
                // Re-checking undoes an earlier removal; the match relies on Img.equals because
                // reducelist holds copies.
                reducelist.remove(imgs.get(currentpos));
                imgs.get(currentpos).setChecked(true);
                sdv_checked.setImageResource(R.drawable.fangdaselected);
                checkedunm++;
                tv_checkednum.setText("(完成"+checkedunm+"/"+maxpic+")");
                chooseimags.add(imgs.get(currentpos));


            }

        }else if(v.getId()==R.id.sdv_back){
            selected();

        }else if(v.getId()==R.id.tv_checkednum){
                // The target screen opens on top and this one is not finished, so its result is
                // only returned later through back.
                if(type==1) {
                    Intent intent = new Intent(this, PostActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putParcelableArrayList("list",chooseimags);
                    bundle.putStringArrayList("addlist",addlist);
                    bundle.putParcelableArrayList("reducelist",reducelist);
                    intent.putExtra("choosebundle",bundle);
                    startActivity(intent);
                }else if(type==2){
                    Intent intent = new Intent(this, QuestionActvity.class);
                    Bundle bundle=new Bundle();
                    bundle.putParcelableArrayList("list",chooseimags);
                    bundle.putStringArrayList("addlist",addlist);
                    bundle.putParcelableArrayList("reducelist",reducelist);
                    intent.putExtra("choosebundle",bundle);
                    startActivity(intent);
                }else if(type==3){

                    Intent intent = new Intent(this, AnswerActitivty.class);
                    Bundle bundle=new Bundle();
                    bundle.putParcelableArrayList("list",chooseimags);
                    bundle.putStringArrayList("addlist",addlist);
                    bundle.putParcelableArrayList("reducelist",reducelist);
                    intent.putExtra("choosebundle",bundle);
                    startActivity(intent);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // The current position tracks the visible page, so the check icon always acts on the image
        // being shown.
        currentpos=position;
        if(imgs.get(currentpos).isChecked()){
            sdv_checked.setImageResource(R.drawable.fangdaselected);
        }else {
            sdv_checked.setImageResource(R.drawable.fangdaunselected);

        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // super is not called; selected() returns the result and finishes instead.
        selected();

    }

    /**
     * Packs the full list, the selection, the count and both change lists under "picbundle", then
     * finishes with RESULT_OK.
     */
    public void selected(){
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        bundle.putParcelableArrayList("list",imgs);
        bundle.putParcelableArrayList("choose",chooseimags);
        bundle.putInt("num",checkedunm);
        bundle.putStringArrayList("picaddlist",addlist);
        bundle.putParcelableArrayList("picreducelist",reducelist);

        intent.putExtra("picbundle",bundle);
        setResult(RESULT_OK,intent);
        finish();
    }

    public void showMaxNumToast(){

        // Inflates the toast layout from the application context, with no parent view.
        View view = ((LayoutInflater) AppContextHolder.getApplication().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_maxpic, null);
        TextView tv_maxnum = (TextView) view.findViewById(R.id.tv_maxnum);
        tv_maxnum.setText("最多只能选择" + maxpic + "张照片");
        ToastHelper.setCustomView(view);
        ToastHelper.setGravityOffset(Gravity.CENTER, 0, 0);
        // The text is empty because the custom view already shows the limit message.
        ToastHelper.postShort("");
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // This hook and the three after it report lifecycle events to the instrumentation agent
        // before calling super.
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
