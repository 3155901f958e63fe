/*
 * Builds centered toasts from the toast layout, with a rounded, translucent black background, the
 * message text and a fixed icon. make inflates the layout, styles it through createBackground and
 * wraps it in a plain Toast. The subclass's show override, which moves the call to the UI thread,
 * applies only to CustomToast instances.
 */
package com.evdanix.zxing.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.zxing.R;

public class CustomToast extends Toast {
	public static Toast make(Context context, int resId, int duration) {
		return make(context, context.getString(resId), duration);
	}

	public static Toast make(Context context, String content, int duration) {
		LayoutInflater inflater = LayoutInflater.from(context);
		int layoutId = R.layout.toast;
		View layout = inflater.inflate(layoutId, null);
		RelativeLayout contentLayout = (RelativeLayout) layout.findViewById(R.id.content_layout);
		int cornerRadius = 8;
		int strokeWidth = 0;
		// Six hex digits appended after the alpha hex to form #AARRGGBB.
		String backgroundStrokeColor = "000000";
		String backgroundSolidColor = "000000";
		// 178 becomes hex "b2", giving "#b2000000", black at about 70% opacity.
		int alpha = 178;
		GradientDrawable background = createBackground(cornerRadius, strokeWidth, backgroundStrokeColor, backgroundSolidColor, alpha);
		contentLayout.setBackgroundDrawable(background);
		TextView text = (TextView) layout.findViewById(R.id.message);
		ImageView imageView = (ImageView) layout.findViewById(R.id.imageView);
		text.setText(content);
		imageView.setImageResource(R.mipmap.qj_toast_wenan);
		// A plain Toast, not a CustomToast, so the show override below does not apply to it.
		Toast toast = new Toast(context);
		int gravity = Gravity.CENTER;
		int x = 0;
		int y = 0;
		toast.setGravity(gravity, x, y);
		toast.setDuration(duration);
		toast.setView(layout);
		return toast;
	}

	public static GradientDrawable createBackground(int cornerRadius, int strokeWidth, String backgroundStrokeColor, String backgroundSolidColor, int alpha) {
		GradientDrawable drawable = new GradientDrawable();
		// alpha must be 16 to 255 so toHexString gives two digits; below 16 the string has seven
		// digits and parseColor rejects it.
		int strokeColor = Color.parseColor("#"+Integer.toHexString(alpha)+backgroundStrokeColor);
		drawable.setColor(Color.parseColor("#"+Integer.toHexString(alpha)+backgroundSolidColor));
		drawable.setCornerRadius(cornerRadius);
		drawable.setStroke(strokeWidth, strokeColor);
		return drawable;
	}

	protected CustomToast(Context context) {
		super(context);
		// Kept so show can post to the Activity's UI thread.
		this.context = context;
	}

	@Override
	public void show() {
		// Off the main thread, show is posted through runOnUiThread, and the re-entered call then
		// reaches super.show; a non-Activity context off the main thread shows nothing.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			super.show();
		} else {
			if (context instanceof Activity) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						show();
					}
				});
			}
		}
	}

	private Context context;
}
