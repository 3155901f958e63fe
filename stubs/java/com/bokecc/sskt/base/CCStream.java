// Stand-in for the CC small-class SDK (no registry serves it): a media stream with no media; it keeps the renderers attached to it.
package com.bokecc.sskt.base;

import com.bokecc.sskt.base.renderer.CCSurfaceRenderer;

import java.util.ArrayList;
import java.util.List;

public class CCStream {

    /** 0: the local camera; other values: a remote stream. */
    private final int streamType;
    private final String streamId;
    private final List<CCSurfaceRenderer> renderers = new ArrayList<>();

    public CCStream(String streamId, int streamType) {
        this.streamId = streamId;
        this.streamType = streamType;
    }

    public void attach(CCSurfaceRenderer renderer) {
        if (!renderers.contains(renderer)) {
            renderers.add(renderer);
        }
    }

    public void detach(CCSurfaceRenderer renderer) {
        renderers.remove(renderer);
    }

    public void detach() {
        renderers.clear();
    }

    public int getStreamType() {
        return streamType;
    }

    public String getStreamId() {
        return streamId;
    }
}
