package com.evdanix.qbankbase.view.titleview.tiku_data_view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.R;

/**
 * Full-screen view of one picture of a title: QBANK_PHOTO_PATH is a local file path or a
 * file:// address (the form SdCardImageGetter reads). A tap closes it; a picture that can't be
 * read shows the notice instead.
 */
public class PhotoViewAcitivity extends QbankBaseActivity implements View.OnClickListener {

    public static final String EXTRA_PHOTO_PATH = "QBANK_PHOTO_PATH";

    private ImageView ivPhoto;
    private TextView tvFail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setSteepStatusBar(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_photo_view);
        ivPhoto = findViewById(R.id.qbank_photo_iv);
        tvFail = findViewById(R.id.qbank_photo_tv_fail);
        ivPhoto.setOnClickListener(this);
        tvFail.setOnClickListener(this);
        showPhoto(getIntent().getStringExtra(EXTRA_PHOTO_PATH));
    }

    private void showPhoto(String path) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path)) {
            bitmap = BitmapFactory.decodeFile(path.replace("file://", ""));
        }
        if (bitmap != null) {
            ivPhoto.setImageBitmap(bitmap);
            tvFail.setVisibility(View.GONE);
        } else {
            tvFail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
