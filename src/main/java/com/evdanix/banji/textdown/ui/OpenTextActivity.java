/*
 * Opens a downloaded courseware PDF and lists its pages as images. initView sets the title, calls
 * open to pick and decode the source, then binds PageAdapter, which renders each page when the
 * list asks for it. An IOException or RuntimeException on the way shows an empty state instead.
 * The decoded file, the descriptor and the renderer are fields shared by open, the adapter and
 * onDestroy.
 */
package com.evdanix.banji.textdown.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.textdown.utils.FileXorUtils;

import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.view.ProgressFrameLayout;
import duia.duiaapp.login.core.base.DActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a downloaded courseware PDF (extras filePath, fileName). Once downloaded, the file is kept
 * XOR-encoded beside its path (FileXorUtils.buildBackupPath); it is decoded into a private cache
 * file for the time the screen is open and its pages are drawn with PdfRenderer.
 */
public class OpenTextActivity extends DActivity {

    private TextView tv_back;
    private TextView tv_title;
    private ListView lv_cache;
    private ProgressFrameLayout state_layout;
    /**
     * Set only when the encoded copy was decoded; it stays null when the plain file is opened, so
     * onDestroy then deletes nothing.
     */
    private File decoded;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_offline_cache;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_back = FBIA(R.id.tv_back);
        tv_title = FBIA(R.id.tv_title);
        lv_cache = FBIA(R.id.lv_cache);
        state_layout = FBIA(R.id.state_layout);
        FBIA(R.id.tv_edit).setVisibility(View.GONE);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        tv_title.setText(getIntent().getStringExtra("fileName"));
        state_layout.setVisibility(View.VISIBLE);
        try {
            open(getIntent().getStringExtra("filePath"));
            // Bound only after open succeeds, because getCount reads renderer, which is null until
            // then.
            lv_cache.setAdapter(new PageAdapter());
            state_layout.showContent();
        } catch (IOException | RuntimeException e) {
            // Reached when open throws, for example when no readable file is found or PdfRenderer
            // rejects the bytes.
            state_layout.showEmpty(R.drawable.v3_0_cache_empty_download, "文件无法打开", null, null);
        }
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(tv_back, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The renderer is closed before its descriptor, then the decoded cache copy is deleted; a
        // failed delete is not reported.
        if (renderer != null) {
            renderer.close();
        }
        try {
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException ignored) {
        }
        if (decoded != null) {
            decoded.delete();
        }
        super.onDestroy();
    }

    /** The encoded copy when there is one, else the plain file (a download not yet encoded). */
    private void open(String filePath) throws IOException {
        File encoded = new File(FileXorUtils.buildBackupPath(filePath));
        // A null here, from an absent encoded file or a null read, falls back to the plain file at
        // filePath.
        byte[] bytes = encoded.exists() ? FileXorUtils.readXorFileBytes(encoded) : null;
        File source;
        if (bytes != null) {
            // A fixed name in the app's private cache directory, overwritten on each open.
            decoded = new File(getCacheDir(), "open_text.pdf");
            FileOutputStream out = new FileOutputStream(decoded);
            try {
                out.write(bytes);
            } finally {
                // Closed in finally so a failed write does not leave the stream open; the
                // exception still reaches initView.
                out.close();
            }
            source = decoded;
        } else {
            source = new File(filePath);
        }
        descriptor = ParcelFileDescriptor.open(source, ParcelFileDescriptor.MODE_READ_ONLY);
        // PdfRenderer reads through the descriptor, so both stay open while pages are rendered.
        renderer = new PdfRenderer(descriptor);
    }

    private class PageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return renderer.getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView page = (ImageView) convertView;
            if (page == null) {
                page = new ImageView(OpenTextActivity.this);
                page.setAdjustViewBounds(true);
                page.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            PdfRenderer.Page pdfPage = renderer.openPage(position);
            // parent.getWidth() can be 0 before layout; Math.max keeps the bitmap at least 1 pixel
            // wide, since createBitmap rejects 0.
            int width = Math.max(parent.getWidth(), 1);
            // Keeps the page's aspect ratio in integer math: a 600-wide list and a 595 by 842 page
            // give 600 * 842 / 595 = 849.
            int height = Math.max(1, width * pdfPage.getHeight() / Math.max(pdfPage.getWidth(), 1));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Filled white first because a PDF page may leave areas transparent.
            bitmap.eraseColor(Color.WHITE);
            pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            // Closed right after rendering, since PdfRenderer allows only one open page at a time
            // and the next getView must open its own.
            pdfPage.close();
            page.setImageBitmap(bitmap);
            return page;
        }
    }
}
