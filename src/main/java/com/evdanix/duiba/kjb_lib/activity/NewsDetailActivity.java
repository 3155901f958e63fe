/*
 * Reads the topic id extra and asks the forum service for that topic with the library's user id.
 * When the answer carries a topic, it fills the title, author and text views. The request is kept
 * in a field so onDestroy can cancel it if it is still pending, and the back button only finishes
 * the screen.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.PostsContent;
import com.evdanix.duiba.kjb_lib.net.ApiCallback;
import com.evdanix.duiba.kjb_lib.net.ApiClient;
import com.evdanix.duiba.kjb_lib.utils.KjbUtils;

import retrofit2.Call;

/**
 * 帮帮话题详情: the forum topic of the extra "topicId" (int), read from the forum server for the
 * library's user; its title, author and text.
 */
public class NewsDetailActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String EXTRA_TOPIC_ID = "topicId";

    private TextView titleView;
    private TextView userView;
    private TextView contentView;
    private Call<BaseModle<PostsContent>> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_lib_activity_news_detail);
        titleView = (TextView) findViewById(R.id.kjb_news_detail_title);
        userView = (TextView) findViewById(R.id.kjb_news_detail_user);
        contentView = (TextView) findViewById(R.id.kjb_news_detail_content);
        findViewById(R.id.kjb_news_detail_back).setOnClickListener(this);
        // A missing extra gives topic id 0, which is still sent to the server.
        loadTopic(getIntent().getIntExtra(EXTRA_TOPIC_ID, 0));
    }

    private void loadTopic(int topicId) {
        // ApiClient.getService builds a new service only when the forum base URL has changed, so
        // opening this screen again reuses the existing one.
        call = ApiClient.getService(getApplicationContext())
                .fetchTopicDetail(KjbUtils.getUserId(this), topicId);
        call.enqueue(new ApiCallback<BaseModle<PostsContent>>(this) {
            @Override
            public void onSuccess(BaseModle<PostsContent> response) {
                PostsContent topic = response.getResInfo();
                // An answer without a payload leaves the three views as the layout set them.
                if (topic != null) {
                    titleView.setText(topic.getTitle());
                    userView.setText(topic.getUserName());
                    contentView.setText(topic.getContent());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.kjb_news_detail_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a request that is still in flight when the screen is destroyed.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
}
