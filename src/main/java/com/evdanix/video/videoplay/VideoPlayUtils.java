package com.evdanix.video.videoplay;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes of the player: the video area spans the screen width at the given aspect ratio.
 */
public class VideoPlayUtils {

    public static class VideoSize {
        public final int width;
        public final int height;

        VideoSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** The player area for a widthRatio:heightRatio video, e.g. 1080 px wide at 16:9 gives 1080 x 607. */
    public static VideoSize getVideoSize(Context context, int widthRatio, int heightRatio) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        return new VideoSize(width, width * heightRatio / widthRatio);
    }
}
