package com.bokecc.ccsskt.example.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.ccsskt.example.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the room's list-style screens: a title bar (back, title, right text) above a content
 * frame that the subclass fills with its layout. The subclass's bindings are made once its layout
 * is in place.
 */
public abstract class TitleActivity extends AppCompatActivity {

    protected Toolbar mTitleBar;
    protected ImageView mLeft;
    protected TextView mTitle;
    protected TextView mRight;
    protected FrameLayout mContent;

    private Unbinder mUnbinder;

    /** The layout put into the content frame. */
    protected abstract int getContentLayoutId();

    /** Called once the views are bound. */
    protected abstract void onViewCreated();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title);
        getLayoutInflater().inflate(getContentLayoutId(),
                (FrameLayout) findViewById(R.id.id_title_content_layout), true);
        mUnbinder = ButterKnife.bind(this);
        onViewCreated();
    }

    protected void onLeftClick() {
        finish();
    }

    protected void onRightClick() {
    }

    @Override
    protected void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
