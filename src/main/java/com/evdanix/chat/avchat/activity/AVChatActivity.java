package com.evdanix.chat.avchat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.chat.avchat.AVChatState;

/**
 * 音视频通话界面: shows the call under way (the other side) with a hang-up button. Opened again from
 * the call notification through MainActivity; with no call under way it closes at once.
 */
public class AVChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AVChatState state = AVChatState.getInstance();
        if (!state.isInCall()) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView peer = new TextView(this);
        peer.setText(state.getAccount());
        root.addView(peer);
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AVChatState.getInstance().onCallEnded();
                finish();
            }
        });
        root.addView(hangUp);
        setContentView(root);
    }
}
