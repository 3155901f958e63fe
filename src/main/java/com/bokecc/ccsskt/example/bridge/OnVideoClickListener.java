/*
 * Callback that reports a tap on a video stream view along with its position.
 */
package com.bokecc.ccsskt.example.bridge;

import com.bokecc.ccsskt.example.entity.VideoStreamView;

public interface OnVideoClickListener {

    void onVideoClick(int position, VideoStreamView stream);
}
