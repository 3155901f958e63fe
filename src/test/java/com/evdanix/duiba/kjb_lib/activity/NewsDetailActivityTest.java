/*
 * Builds NewsDetailActivity with topicId 502 against the test server, waits for the topic to load,
 * then compares the title, author and body views.
 */
package com.evdanix.duiba.kjb_lib.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.stubserver.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A forum topic opened from a push ("bang_detail", extra topicId) shows the topic the forum server
 * has under that id.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Test
    public void aTopicOpenedByIdShowsItsTitleAuthorAndText() throws Exception {
        TestServer.ensureStarted();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        intent.putExtra("topicId", 502);
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();

        TextView title = (TextView) activity.findViewById(R.id.kjb_news_detail_title);
        // Loading is asynchronous. The loop sleeps 50 ms and runs main-looper work up to 100
        // times, about 5 seconds, until the title has text; if none arrives, the assert fails and
        // shows what the view holds.
        for (int i = 0; i < 100 && title.getText().length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The expected strings must match the topic the test server holds for id 502.
        assertEquals("税法第三章怎么记", title.getText().toString());
        assertEquals("学员小李", ((TextView) activity.findViewById(R.id.kjb_news_detail_user)).getText().toString());
        assertEquals("先记税率表，再做计算题。", ((TextView) activity.findViewById(R.id.kjb_news_detail_content)).getText().toString());
    }
}
