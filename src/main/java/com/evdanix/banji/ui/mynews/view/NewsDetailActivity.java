/*
 * Shows a single class message taken from the launching intent: its notice, date and content come
 * straight from that object. Only after they are shown does the presenter get the message id. The
 * presenter is detached when the activity is destroyed.
 */
package com.evdanix.banji.ui.mynews.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.MyNewsBean;
import com.evdanix.banji.ui.mynews.presenter.NewsDetailPresenter;

import duia.duiaapp.core.utils.ContentUtils;
import duia.duiaapp.core.utils.DateUtils;
import duia.duiaapp.core.view.TitleView;
import duia.duiaapp.login.core.base.DActivity;

/**
 * 消息详情: one class message (extra "MyNewsBean"); opening it reads the message on the server.
 */
public class NewsDetailActivity extends DActivity implements NewsDetailView {

    private NewsDetailPresenter presenter;
    private MyNewsBean newsBean;
    private TitleView titleView;
    private TextView noticeText;
    private TextView dateText;
    private TextView contentText;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_banji_newsdetail;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new NewsDetailPresenter(this);
        newsBean = (MyNewsBean) getIntent().getSerializableExtra("MyNewsBean");
        // A missing extra asks the activity to finish, but the later setup steps still run, so
        // they check for null again.
        if (newsBean == null) {
            finish();
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_view);
        noticeText = FBIA(R.id.tv_notice);
        dateText = FBIA(R.id.tv_date);
        contentText = FBIA(R.id.tv_content);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setMiddleTitle(getString(R.string.news_detail_title), 18, R.color.cl_333333);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initDataAfterView() {
        // This guard stops a missing message from reaching the setters below.
        if (newsBean == null) {
            return;
        }
        noticeText.setText(newsBean.getNotice());
        // The raw date goes through formatDateSmart and the content through formatContent before
        // they are shown.
        dateText.setText(DateUtils.formatDateSmart(newsBean.getDate()));
        contentText.setText(ContentUtils.formatContent(newsBean.getContent()));
        // The server call comes last, after the local copy is already on screen.
        presenter.getNewsDetail(newsBean.getId());
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
