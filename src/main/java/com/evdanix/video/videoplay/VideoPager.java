package com.evdanix.video.videoplay;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.video.R;
import com.evdanix.video.VideoListAdapter;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.Video;
import com.evdanix.video.db.DownloadInfoDao;
import com.evdanix.video.view.SelectListView;
import com.evdanix.video.webview.AnswerQuestionView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages under the player: the lecture list first, then the web pages of the course's top
 * navigation (AnswerQuestionView), with a tab per page title.
 * <p>
 * The lecture list is row by row: with chapter names shown, each chapter starts with a title row
 * (null in lectures); chapterNames[0] names row 0 and chapterNames[i + 1] the row at
 * chapterPositions[i]. chapterCount is the number of lectures, currentLecturePosition the row of the
 * lecture playing (-1 before the first).
 */
public class VideoPager {

    public List<Video.Lecture> lectures = new ArrayList<Video.Lecture>();
    public List<String> chapterNames = new ArrayList<String>();
    public int chapterCount;
    public List<Integer> chapterPositions = new ArrayList<Integer>();
    public List<String> pageTitles = new ArrayList<String>();
    public int currentLecturePosition = -1;
    /** Downloaded lectures, so the list marks them. */
    public DownloadInfoDao cacheStore;

    private final VideoPlayActivity activity;
    private final ViewPager viewPager;
    private final LinearLayout tabs;
    private final List<View> pages = new ArrayList<View>();
    private final SelectListView lectureList;
    private VideoListAdapter adapter;

    public VideoPager(VideoPlayActivity activity, ViewPager viewPager, LinearLayout tabs) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.tabs = tabs;
        cacheStore = activity.downLoadVideoDao;
        lectureList = new SelectListView(activity);
        lectureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (lectures.get(position) != null) {
                    VideoPager.this.activity.playLecture(position);
                }
            }
        });
        addPage(activity.getString(R.string.video_lecture_list), lectureList);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        markTab(0);
    }

    /** Fills the lecture list from the course, with chapter title rows when showChapterName. */
    public void setCourse(Video video, boolean showChapterName) {
        lectures.clear();
        chapterNames.clear();
        chapterPositions.clear();
        chapterCount = 0;
        if (video.getChapters() != null) {
            for (Video.Chapters chapter : video.getChapters()) {
                if (showChapterName) {
                    if (!chapterNames.isEmpty()) {
                        chapterPositions.add(lectures.size());
                    }
                    chapterNames.add(chapter.getChapterName());
                    lectures.add(null);
                }
                if (chapter.lectures != null) {
                    lectures.addAll(chapter.lectures);
                    chapterCount += chapter.lectures.size();
                }
            }
        }
        if (adapter == null) {
            adapter = new VideoListAdapter(activity);
            lectureList.setAdapter(adapter);
        } else {
            adapter.refreshData();
        }
        adapter.notifyDataSetChanged();
    }

    /** The row of the lecture, -1 if it is not in the list. */
    public int findLecturePosition(int lectureId) {
        for (int i = 0; i < lectures.size(); i++) {
            if (lectures.get(i) != null && lectures.get(i).getId() == lectureId) {
                return i;
            }
        }
        return -1;
    }

    /** The row of the first lecture, -1 if the list has none. */
    public int firstLecturePosition() {
        for (int i = 0; i < lectures.size(); i++) {
            if (lectures.get(i) != null) {
                return i;
            }
        }
        return -1;
    }

    public void setCurrentLecturePosition(int position) {
        currentLecturePosition = position;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Adds a web page of the navigation after the pages already there. */
    public AnswerQuestionView addWebPage(String title, String url) {
        AnswerQuestionView page = new AnswerQuestionView(activity);
        page.setUrl(url);
        addPage(title, page.createView());
        viewPager.getAdapter().notifyDataSetChanged();
        return page;
    }

    public SelectListView getLectureList() {
        return lectureList;
    }

    private void addPage(String title, View page) {
        final int index = pages.size();
        pages.add(page);
        pageTitles.add(title);
        TextView tab = new TextView(activity);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(index);
            }
        });
        tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        markTab(viewPager.getCurrentItem());
    }

    private void markTab(int selected) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(activity.getResources().getColor(
                    i == selected ? R.color.navigat_title_sel_tv_color : R.color.video_tab_text));
        }
    }
}
