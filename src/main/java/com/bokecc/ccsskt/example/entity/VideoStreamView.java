/*
 * Mutable pairing of a subscribed remote stream with a surface renderer, the object passed to
 * OnVideoClickListener. Both start null and are set independently.
 */
package com.bokecc.ccsskt.example.entity;

import com.bokecc.sskt.SubscribeRemoteStream;
import com.bokecc.sskt.base.renderer.CCSurfaceRenderer;

public class VideoStreamView {

    private SubscribeRemoteStream mStream;
    private CCSurfaceRenderer mRenderer;

    public SubscribeRemoteStream getStream() {
        return mStream;
    }

    public void setStream(SubscribeRemoteStream stream) {
        this.mStream = stream;
    }

    public CCSurfaceRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(CCSurfaceRenderer renderer) {
        this.mRenderer = renderer;
    }
}
