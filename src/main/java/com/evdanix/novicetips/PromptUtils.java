package com.evdanix.novicetips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

/**
 * Helpers of PromptView: colour check, the rounded bubble background and dp conversion. Colours
 * are six hex digits ("47C88A", a leading "#" is allowed); an empty colour draws black.
 */
public class PromptUtils {

    private static final String DEFAULT_COLOR = "000000";

    public static boolean isValidColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        String hex = color.startsWith("#") ? color.substring(1) : color;
        return hex.matches("[0-9a-fA-F]{6}");
    }

    /**
     * A rounded rectangle of the given corner radius (px), stroke width (px) and colours, both at
     * the given alpha (0-255).
     */
    public static GradientDrawable createBackground(int radius, int strokeWidth, String strokeColor,
                                                    String solidColor, int alpha) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(toColor(solidColor, alpha));
        drawable.setStroke(strokeWidth, toColor(strokeColor, alpha));
        return drawable;
    }

    private static int toColor(String color, int alpha) {
        String hex = isValidColor(color) ? (color.startsWith("#") ? color.substring(1) : color) : DEFAULT_COLOR;
        int rgb = Color.parseColor("#" + hex);
        return Color.argb(alpha, Color.red(rgb), Color.green(rgb), Color.blue(rgb));
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
