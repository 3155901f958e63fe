/*
 * Shows JPEG and PNG images in a four-column grid where the user ticks up to a limit, then returns
 * what changed. Launch extras supply the already-chosen images, the starting count and the limit.
 * Once storage read permission is held, a cursor loader queries the media store, and
 * onLoadFinished turns its rows into Img entries and ticks those already chosen. The adapter keeps
 * the selection state and reports count changes through CheckedCountEvent, which refreshes the
 * done label. The screen the adapter opens on a photo tap can send replacement lists back, and the
 * done label packs the adapter's lists into the result before finishing.
 */
package com.evdanix.community.ui.choosepic.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evdanix.community.R;
import com.evdanix.community.ui.choosepic.model.CheckedCountEvent;
import com.evdanix.community.ui.choosepic.model.Img;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：自定义图库
 */
@NBSInstrumented
public class ChoosePicActivity extends DActivity implements LoaderManager.LoaderCallbacks<Cursor>, TraceFieldInterface {

    public static final String COLUMN_COUNT = "count";

    /**
     * Selection with one placeholder for the media type plus a positive-size filter;
     * getSelectionArgsForSingleMediaType builds the matching one-element argument array.
     */
    private static final String SELECTION_ALL_FOR_SINGLE_MEDIA_TYPE = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.MediaColumns.SIZE + ">0";

    /**
     * 加载图片时查询的列
     */
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.Images.Media.TITLE, //文件名称
            MediaStore.Images.Media.DISPLAY_NAME
    };

    private TextView tv_checkednum;
    private static final int READ_EXTERNAL_STORAGE_CODE = 2;

    /**
     * Grid contents; onLoadFinished and onActivityResult clear and refill this same list instance
     * and hand it to the adapter each time.
     */
    private List<Img> imgs = new ArrayList<>();
    /**
     * Comes from the launch extra list and is compared by path in onLoadFinished to tick the
     * matching gallery rows.
     */
    private ArrayList<Img> chooselist = new ArrayList<>();//传进来的已选的图片
    /**
     * Overwritten in chooseFinish from the adapter, whose added list holds display names rather
     * than paths.
     */
    private ArrayList<String> addlist = new ArrayList<>();//需要添加的图片
    private ArrayList<Img> reducelist = new ArrayList<Img>(); //需要移除的图片
    /**
     * Checked count at launch, from extra picnum with a default of 0; it seeds the adapter's
     * counter and the done label.
     */
    private int picnum;
    private int type = 0;
    /**
     * Selection limit from extra photonum, 20 when absent; maxpic copies it for the done label,
     * while the adapter receives photonum.
     */
    private int photonum;
    private int maxpic=0;
    private RecyclerView mRecyclerView;
    private TitleView titleView;
    private ChoosePicAdapter adapter;


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_choosepic;
    }

    @Override
    public void initDataBeforeView() {
        // These extras are read before the views exist, so they are ready when initView builds the
        // adapter.
        this.picnum = getIntent().getIntExtra("picnum", 0);
        this.chooselist = getIntent().getParcelableArrayListExtra("list");
        this.type = getIntent().getIntExtra("type", 0);
        this.photonum = getIntent().getIntExtra("photonum", 20);
        this.maxpic = this.photonum;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.title_view);
        mRecyclerView = (RecyclerView) FBIA(R.id.rv);
        tv_checkednum = (TextView) FBIA(R.id.tv_checkednum);
    }

    @Override
    public void initDataAfterView() {
        initData();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Both the cancel text and the back arrow go to onBackPressed, so leaving this way sets no
        // result.
        titleView.setBgColor(R.color.cl_333).setMiddleText(getString(R.string.community_camera), R.color.white).setRightText(getString(R.string.community_cancel), R.color.white, 14, 15, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ChoosePicActivity.this.onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setLeftImage(R.drawable.arrow_white, 10, 17, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ChoosePicActivity.this.onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The adapter starts from the launch count and chosen list, so the limit check includes
        // images chosen earlier; it gets the still-empty imgs list, which the loader fills later.
        adapter = new ChoosePicAdapter(this, type, photonum);
        adapter.setCheckedCount(picnum);
        adapter.setChosenImgs(chooselist);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(adapter);
        adapter.setData(imgs);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(tv_checkednum, this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Tapping the done label ends the picking and returns the selection.
        if (v.getId() == R.id.tv_checkednum) {
            chooseFinish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private static String[] getSelectionArgsForSingleMediaType(int mediaType) {
        return new String[]{String.valueOf(mediaType)};
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        Uri externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] selectionArgs = {"image/jpeg", "image/png", "image/jpg"};
        return new CursorLoader(this, externalContentUri, IMAGE_PROJECTION,
                MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " or " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " or " + MediaStore.Files.FileColumns.MIME_TYPE + "=? "
                ,
                selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null or empty cursor returns early and leaves imgs and the adapter as they were.
        if (null == data) {
            return;
        }
        if (data.getCount() == 0) {
            return;
        }
        // Rebuilt from scratch on each load, so every row starts unticked before the chosen list
        // is applied.
        imgs.clear();
        while (data.moveToNext()) {
            String path = data.getString(data
                    .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            Log.e("loaddata", "DISPLAY_NAME:" + data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));
            Log.e("loaddata", "TITLE:" + data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE)));
            Log.e("loaddata", "BUCKET_DISPLAY_NAME:" + data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
            Img img = new Img();
            img.setPath(path);
            img.setChecked(false);
            // The name comes from DISPLAY_NAME, and the adapter later stores these names in its
            // added list.
            img.setName(data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));
            imgs.add(img);
        }
        // Each chosen image ticks every gallery entry with the same path and hands over its own
        // name; for example a chosen entry with path /sdcard/a.jpg ticks the row loaded from
        // /sdcard/a.jpg. The scan costs chosen count times gallery size.
        for (Img oldimg : chooselist)//将已选转添加应加载数据类中
        {
            for (Img img : imgs) {
                if (oldimg.equals(img)) {
                    img.setChecked(true);
                    img.setName(oldimg.getName());
                }
            }
        }
        // Pushes the ticked list to the adapter so the icons show the earlier choice.
        adapter.setData(imgs);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * 方法描述：初始化加载本地图片
     *
     * @method initData
     */
    private void initData() {
        // The label shows the chosen count over the limit, so picnum 3 and photonum 9 give
        // (完成3/9).
        tv_checkednum.setText("(完成" + picnum + "/" + maxpic + ")");
        // Without the permission, the loader starts later from onRequestPermissionsResult with the
        // same loader id 0.
        if (permissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE_CODE)) {
            getSupportLoaderManager().initLoader(0, null, this);
        }
    }


    private boolean permissionGranted(String permissionName, int requestCode) {
        // Returns true only if the permission is already held; otherwise it asks for it and
        // returns false, also when the request throws, in which case the exception is only
        // printed.
        if (ContextCompat.checkSelfPermission(this, permissionName) != PackageManager.PERMISSION_GRANTED) {
            try {
                ActivityCompat.requestPermissions(this, new String[]{permissionName}, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }

    /** The gallery is read once the permission that initData asked for is granted. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because the request names a single permission, and a
        // denial leaves the grid empty.
        if (requestCode == READ_EXTERNAL_STORAGE_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getSupportLoaderManager().initLoader(0, null, this);
        }
    }

    /**
     * Runs on the main thread with priority 100 and shows the count the adapter posts after each
     * tick or untick, over the same maxpic.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(CheckedCountEvent event) {
        tv_checkednum.setText("(完成" + event.getCount() + "/" + maxpic + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Request code 1 is the one the adapter uses when a photo is tapped, and the returned
            // data is applied whatever the result code.
            if (requestCode == 1) {
                // The returned picbundle carries the full list with ticked flags, the count, and
                // the added, removed and chosen lists, which replace the adapter's own.
                Bundle bundle = data.getBundleExtra("picbundle");
                ArrayList<Img> oldimgs = bundle.getParcelableArrayList("list");
                // imgs is refilled in place, so this activity keeps working with the same
                // instance.
                imgs.clear();
                imgs.addAll(oldimgs);
                adapter.setData(imgs);
                adapter.setCheckedCount(bundle.getInt("num"));
                adapter.setAddedPaths(bundle.getStringArrayList("picaddlist"));
                ArrayList<Img> removelist = bundle.getParcelableArrayList("picreducelist");
                adapter.setRemovedImgs(removelist);
                ArrayList<Img> chosen = bundle.getParcelableArrayList("choose");
                adapter.setChosenImgs(chosen);
                tv_checkednum.setText("(完成" + bundle.getInt("num") + "/" + maxpic + ")");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 方法描述： 点击完成回调回去 返回需要添加和移除的图片
     */
    public void chooseFinish() {
        // The added list holds display names, because the adapter fills it with getName.
        addlist = adapter.getAddedPaths();
        reducelist = adapter.getRemovedImgs();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Result bundle choosebundle holds the adapter's chosen images under list, the images
        // unticked here under reducelist, and the names ticked here under addlist.
        bundle.putParcelableArrayList("list", adapter.getChosenImgs());
        bundle.putParcelableArrayList("reducelist", adapter.getRemovedImgs());
        bundle.putStringArrayList("addlist", addlist);
        intent.putExtra("choosebundle", bundle);
        // RESULT_OK is set before finishing so the caller receives the bundle.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // This hook and the three lifecycle hooks after it report the activity's class name to the
        // tracing agent before calling super.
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
