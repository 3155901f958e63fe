package duia.duiaapp.core.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Looping banner: one page per item of dataList, turned every getInterval() ms while shown and not
 * touched, with the subclass's indicator layout over the bottom edge. The height is the width
 * times getPageScale() unless the layout fixes it.
 */
public abstract class BaseBanner<T> extends RelativeLayout {

    public interface BannerItemClickListener {
        void onItemClick(Object item, int position);
    }

    /** Loops are emulated with a long adapter; this many rounds lie on each side of the start. */
    private static final int LOOP_ROUNDS = 1000;

    protected List<T> dataList = new ArrayList<>();

    private final ViewPager viewPager;
    private final BannerAdapter adapter = new BannerAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerItemClickListener itemClickListener;
    private boolean attached;
    private boolean touching;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (dataList.size() > 1 && attached && !touching) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            scheduleTurn();
        }
    };

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!dataList.isEmpty()) {
                    setCurrentIndicator(position % dataList.size());
                }
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Height / width of the banner, e.g. 0.5f for a 2:1 banner. */
    public abstract float getPageScale();

    /** Time between automatic page turns, in ms. */
    public abstract long getInterval();

    /** The indicator drawn over the bottom edge; called again whenever the data change. */
    public abstract View createIndicatorLayout();

    /** Marks the page at position (0-based, within dataList) as current on the indicator. */
    public abstract void setCurrentIndicator(int position);

    /** The page for the item at position in dataList; null gives an empty page. */
    public abstract View createItemView(int position);

    /**
     * Shows the items, at most maxCount of them (all when maxCount is 0 or less), from the first
     * one.
     */
    public void setBannerData(List<T> list, int maxCount) {
        dataList.clear();
        if (list != null) {
            for (T item : list) {
                if (maxCount > 0 && dataList.size() >= maxCount) {
                    break;
                }
                dataList.add(item);
            }
        }
        adapter.notifyDataSetChanged();
        int start = dataList.size() > 1 ? dataList.size() * LOOP_ROUNDS : 0;
        viewPager.setCurrentItem(start, false);
        attachIndicator(createIndicatorLayout());
        if (!dataList.isEmpty()) {
            setCurrentIndicator(0);
        }
        scheduleTurn();
    }

    public void setOnItemClickL(BannerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Position within dataList of the page on screen (0 when there is no data). */
    public int getRealCurrentItem() {
        return dataList.isEmpty() ? 0 : viewPager.getCurrentItem() % dataList.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && getPageScale() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * getPageScale()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            scheduleTurn();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private void scheduleTurn() {
        handler.removeCallbacks(turnPage);
        if (attached && dataList.size() > 1) {
            handler.postDelayed(turnPage, Math.max(500L, getInterval()));
        }
    }

    private void attachIndicator(View indicator) {
        if (indicator == null || indicator.getParent() == this) {
            return;
        }
        if (indicator.getParent() instanceof ViewGroup) {
            ((ViewGroup) indicator.getParent()).removeView(indicator);
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        addView(indicator, params);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int size = dataList.size();
            return size > 1 ? size * LOOP_ROUNDS * 2 : size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = position % dataList.size();
            View page = createItemView(real);
            if (page == null) {
                page = new View(getContext());
            }
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && real < dataList.size()) {
                        itemClickListener.onItemClick(dataList.get(real), real);
                    }
                }
            });
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuild every page when the data change.
            return POSITION_NONE;
        }
    }
}
