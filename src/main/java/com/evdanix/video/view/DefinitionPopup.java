/*
 * Builds a dropdown popup that lists the video quality choices in `urls`. A `DefinitionAdapter`
 * fills its list, starting with `clarityId` marked. Taps on rows go straight to the caller's
 * listener. The caller then moves the highlight with `selectItem`, which the adapter applies.
 */
package com.evdanix.video.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdanix.video.R;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.utils.VideoCommonUtils;

import java.util.List;

/**
 * Popup 80dp wide whose height wraps its rows, over a translucent black background, opened with
 * the `videopopupAnimation` style.
 */
public class DefinitionPopup extends PopupWindow {

	private Context context;
	private View contentView;
	private ListView listView;
	private DefinitionAdapter adapter;

	/**
	 * Inflates `pop_up_definition` and wires the list before `setContentView`, so the popup is
	 * complete on return; the caller still has to show it.
	 */
	public DefinitionPopup(Context context, List<VideoUrlBean> urls,
			AdapterView.OnItemClickListener listener, int clarityId) {
		super(context);
		this.context = context;
		contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pop_up_definition, null);
		listView = (ListView) contentView.findViewById(R.id.lv);
		adapter = new DefinitionAdapter(context, urls, clarityId);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
		setContentView(contentView);
		// The width is converted from dp so it is the same physical size across screen densities.
		setWidth(VideoCommonUtils.dp2px(context, 80.0F));
		setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable together let a touch outside the popup dismiss it.
		setFocusable(true);
		setOutsideTouchable(true);
		// The interceptor returns false, so it never consumes an event and every touch reaches
		// normal handling.
		setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		setBackgroundDrawable(new ColorDrawable(0x99000000));
		setAnimationStyle(R.style.videopopupAnimation);
	}

	/**
	 * A no-op when the adapter is missing.
	 */
	public void selectItem(int position) {
		if (adapter != null) {
			adapter.selectItem(position);
		}
	}
}
