/*
 * Feeds SelectListView with the lecture catalogue of the hosting VideoPlayActivity's videoPager,
 * using two row types: chapter titles (type 0) and lectures (type 1). The constructor and
 * refreshData copy list references and counts from videoPager. The user's video info, read once in
 * the constructor, decides whether chapter titles are mixed in, and both getCount and
 * getItemViewType follow that flag. getView relies on them to inflate or reuse the matching
 * holder, then fills in the text, the current-lecture colour and the cache icon. The context must
 * be a VideoPlayActivity, since every videoPager access casts it.
 */
package com.evdanix.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.db.UserVideoInfoStore;
import com.evdanix.video.view.SelectListView;

import java.util.List;

/**
 * 类描述: 视频目录列表的Adapter
 */
public class VideoListAdapter extends BaseAdapter implements
		SelectListView.StickyListHeadersAdapter {

	private LayoutInflater inflater;
	/**
	 * 用户视频信息，决定是否显示章节名
	 */
	private UserVideoInfo userVideoInfo;
	/**
	 * 1、所有视频目录列表集合
	 */
	public List<Video.Lecture> lectures;
	/**
	 * 2、所有章节名称集合
	 */
	public List<String> chapterNames;
	/**
	 * 3、视频条目总数
	 */
	public int chapterCount;
	/**
	 * 4、所有章节开始的position集合
	 */
	public List<Integer> chapterPositions;
	/**
	 * 5、所有标题集合
	 */
	public List<String> pageTitles;
	private Context context;

	/**
	 * userVideoInfo is read only here, so a change to the chapter-name setting after construction
	 * is not seen by getCount or getItemViewType.
	 */
	public VideoListAdapter(Context context) {
		userVideoInfo = UserVideoInfoStore.getInstance().getUserVideoInfo(
				context);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		// These fields point at the same list objects videoPager holds, so edits to those lists
		// show up here, while videoPager replacing a list needs refreshData.
		lectures = ((VideoPlayActivity) context).videoPager.lectures;
		chapterNames = ((VideoPlayActivity) context).videoPager.chapterNames;
		chapterCount = ((VideoPlayActivity) context).videoPager.chapterCount;
		chapterPositions = ((VideoPlayActivity) context).videoPager.chapterPositions;
		pageTitles = ((VideoPlayActivity) context).videoPager.pageTitles;
	}

	/**
	 * 重写父类的 方法，来得到不同的item
	 */
	@Override
	public int getItemViewType(int position) {
		// 显示章节名时，章节开始的位置使用标题样式
		if (userVideoInfo != null && userVideoInfo.isShowChapterName()) {
			// In chapter mode row 0 is always a title.
			if (position == 0) {
				return 0;
			} else {
				// Linear scan: with chapterPositions [3, 7], rows 0, 3 and 7 are titles and every
				// other row is a lecture.
				for (int i = 0; i < chapterPositions.size(); i++) {
					if (position == chapterPositions.get(i)) {
						return 0;
					}
				}
				return 1;
			}
		} else {
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must cover both values getItemViewType returns, so ListView recycles title rows and
		// lecture rows separately.
		return 2;
	}

	/**
	 * 判断该位置是否为头部
	 */
	@Override
	public boolean isHeaderPosition(int position) {
		// Only row 0 is reported to SelectListView as a header.
		return position == 0 ? true : false;
	}

	@Override
	public int getCount() {
		// 显示章节名时，列表数目包含章节标题
		if (userVideoInfo != null && userVideoInfo.isShowChapterName()) {
			// Adds one row per chapter name: 10 lectures and 3 chapter names give 13 rows.
			return chapterCount + chapterNames.size();
		} else {
			return chapterCount;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder itemViewHolder = null;
		TitleViewHolder titleViewHolder = null;
		// 0为章节标题，1为视频条目
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case 0:
				titleViewHolder = new TitleViewHolder();
				convertView = inflater.inflate(
						R.layout.videopager_title_lv_item_new, parent, false);
				titleViewHolder.titleView = (TextView) convertView
						.findViewById(R.id.tv_video_title);
				titleViewHolder.chapterIcon = (ImageView) convertView
						.findViewById(R.id.iv_show_chapter);
				convertView.setTag(titleViewHolder);
				break;
			case 1:
				itemViewHolder = new ItemViewHolder();
				convertView = inflater.inflate(
						R.layout.lv_videopager_item_new, parent, false);
				itemViewHolder.titleView = (TextView) convertView
						.findViewById(R.id.tv_video_title);
				itemViewHolder.cacheStateIcon = (ImageView) convertView
						.findViewById(R.id.iv_show_videoCacheState);
				convertView.setTag(itemViewHolder);
				break;

			default:
				break;
			}
		} else {
			// The tag cast matches because ListView hands back a convertView only for rows of the
			// same view type.
			switch (type) {
			case 0:
				titleViewHolder = (TitleViewHolder) convertView.getTag();
				break;
			case 1:
				itemViewHolder = (ItemViewHolder) convertView.getTag();
				break;

			default:
				break;
			}
		}
		switch (type) {
		case 0:
			// 设置章节标题
			if (chapterNames.size() > 0) {
				if (position == 0) {
					titleViewHolder.titleView
							.setText(chapterNames.get(0));
				} else {
					// A match at index i shows chapterNames[i + 1], because chapter 0 starts at
					// row 0 and is not in chapterPositions; row 7 with [3, 7] shows
					// chapterNames.get(2).
					for (int i = 0; i < chapterPositions.size(); i++) {
						if (position == chapterPositions.get(i)) {
							titleViewHolder.titleView
									.setText(chapterNames
											.get(i + 1));
						}
					}
				}
			}
			titleViewHolder.chapterIcon.setVisibility(View.GONE);
			break;
		case 1:
			// The row index is used directly as the index into lectures.
			itemViewHolder.titleView
					.setText(lectures.get(position).lectureName);
			// The lecture at videoPager.currentLecturePosition gets the selected colour and others
			// get white; both branches set a colour, so a recycled row never keeps an old one.
			if (position == ((VideoPlayActivity) context).videoPager.currentLecturePosition) {
				itemViewHolder.titleView.setTextColor(context.getResources()
						.getColor(R.color.navigat_title_sel_tv_color));
			} else {
				itemViewHolder.titleView.setTextColor(context.getResources()
						.getColor(R.color.white));
			}
			// The icon shows only when cacheStore has the lecture and its state string is "true".
			// "false" or no entry hides it, and any other string leaves whatever visibility the
			// recycled view had.
			if (((VideoPlayActivity) context).videoPager.cacheStore
					.hasVideo(lectures.get(position).id)) {
				String cacheState = ((VideoPlayActivity) context).videoPager.cacheStore
						.getDownloadState(lectures.get(position).id);
				if (cacheState.equals("true")) {
					itemViewHolder.cacheStateIcon.setVisibility(View.VISIBLE);
				} else if (cacheState.equals("false")) {
					itemViewHolder.cacheStateIcon.setVisibility(View.GONE);
				}
			} else {
				itemViewHolder.cacheStateIcon.setVisibility(View.GONE);
			}

			break;

		default:
			break;
		}
		return convertView;
	}

	private class ItemViewHolder {
		TextView titleView;
		ImageView cacheStateIcon;
	}

	private class TitleViewHolder {
		TextView titleView;
		ImageView chapterIcon;
	}

	/**
	 * 重新从videoPager读取列表数据
	 */
	public void refreshData() {
		// Rereads the same fields as the constructor except userVideoInfo; it does not call
		// notifyDataSetChanged, so callers must do that for the list to redraw.
		lectures = ((VideoPlayActivity) context).videoPager.lectures;
		chapterNames = ((VideoPlayActivity) context).videoPager.chapterNames;
		chapterCount = ((VideoPlayActivity) context).videoPager.chapterCount;
		chapterPositions = ((VideoPlayActivity) context).videoPager.chapterPositions;
		pageTitles = ((VideoPlayActivity) context).videoPager.pageTitles;
	}
}
