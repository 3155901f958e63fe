/*
 * GridView that measures its height against a very large AT_MOST limit, so it reports the full
 * height of all rows and leaves scrolling to an enclosing scroll view.
 */
package com.evdanix.duiaapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 嵌套在 ScrollView 中时展开全部项的 GridView
 */
public class ScrollViewChildGridView extends GridView {

	public ScrollViewChildGridView(Context context) {
		super(context);
	}

	public ScrollViewChildGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewChildGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 // Shifting right by 2 keeps the value within the 30 bits MeasureSpec uses for size, since
		 // the top 2 bits hold the mode.
		 int exceptSize = Integer.MAX_VALUE >> 2;//以 AT_MOST 的最大高度测量，使全部 item 都显示出来
		 super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(exceptSize, MeasureSpec.AT_MOST));
	}
}
