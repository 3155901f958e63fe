/*
 * Shows a small menu beside an anchor view with share, report and collect rows for one Title.
 * showWithOptions stores the title and source, picks which rows are visible, measures the content
 * and places it against the right screen edge, either above or below the anchor; calling it while
 * the popup is already open closes it instead. Row clicks are throttled: share and report close
 * the popup at once, while collect closes it only after the server accepts the change. report and
 * collect read the current paper from PaperDataManager and the title and source from the last show
 * call, so a show call must come first.
 */
package com.evdanix.qbankbase.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.library.duia_utils.DensityUtils;
import com.evdanix.library.duia_utils.SpUtils;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.api.HttpObserver;
import com.evdanix.qbankbase.api.RetrofitManager;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.util.PaperDataManager;
import com.evdanix.qbankbase.util.QbankUtils;
import com.evdanix.qbankbase.util.ShareHelper;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AnswerMorePopup extends PopupWindow {

    /**
     * Row views and their two dividers are looked up once in the constructor; showWithOptions
     * toggles their visibility on each opening.
     */
    private final ConstraintLayout shareLayout;
    private final ConstraintLayout reportLayout;
    private final ConstraintLayout collectLayout;
    private final View contentView;
    private final TextView collectText;
    private final ImageView collectIcon;
    private final View divider1;
    private final View divider2;
    /**
     * Used as context, analytics target, toast host and lifecycle owner for the collect request.
     */
    private QbankBaseActivity activity;

    /**
     * Set on every show call and read by report, collect and the collect success handler; null
     * until the first show.
     */
    private Title title;
    /**
     * Caller-supplied source code: 3 and 9 send subject code 0, 7 takes paper type and id from
     * shared preferences and hides report, and 6, 10 and 12 hide report and collect.
     */
    private int source;

    public AnswerMorePopup(QbankBaseActivity context) {
        super(context);
        this.activity = context;

        contentView = View.inflate(this.activity, R.layout.qbank_answer_more_popupwindow, null);
        setContentView(contentView);

        shareLayout = contentView.findViewById(R.id.qbank_cl_answer_more_share);
        reportLayout = contentView.findViewById(R.id.qbank_cl_answer_more_jiucuo);
        collectLayout = contentView.findViewById(R.id.qbank_cl_answer_more_collect);
        collectText = contentView.findViewById(R.id.qbank_tv_answer_more_collect);
        collectIcon = contentView.findViewById(R.id.qbank_iv_answer_more_collect);
        divider1 = contentView.findViewById(R.id.qbank_cl_answer_more_line1);
        divider2 = contentView.findViewById(R.id.qbank_cl_answer_more_line2);

        // Focusable plus outside-touchable lets a touch outside the window close the popup; the
        // transparent background keeps the layout's own look.
        setFocusable(true);
        setOutsideTouchable(true);
        this.update();

        ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(background);

        // Wrap-content sizing means the window's size is only known after measuring, which
        // calculatePosition does itself before placing it.
        setWidth(ConstraintLayout.LayoutParams.WRAP_CONTENT);
        setHeight(ConstraintLayout.LayoutParams.WRAP_CONTENT);

        bindClicks();
    }

    private void bindClicks() {
        // throttleFirst passes the first click and drops further clicks for two seconds, so a
        // double tap runs an action only once.
        com.jakewharton.rxbinding2.view.RxView.clicks(shareLayout)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        share();
                        dismiss();
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(reportLayout)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        report();
                        dismiss();
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(collectLayout)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // No dismiss here: the popup closes from the request's success handler, so
                        // on failure it stays open.
                        collect();
                    }
                });
    }

    private void share() {
        MobclickAgent.onEvent(activity, "qbank_zuoti_share");
        ShareHelper util = ShareHelper.getInstance();
        // The activity is passed both as context and as the third argument, with a fixed
        // share-source key.
        util.shareContent(activity, "SHARE_SOURCE_QBANK_QUESTION", activity);
    }

    /**
     * Does nothing when no paper is loaded; otherwise needs title to be set.
     */
    private void report() {
        Paper<TitleGroup> paper = PaperDataManager.getInstance().getPaper();
        if (paper != null) {
            int subjectCode = UserManager.getVersionInfo().getSubjectCode();
            // Sources 3 and 9 send subject code 0 instead of the user's subject.
            if (source == 3 || source == 9) {
                subjectCode = 0;
            }
            // The title index from PaperDataManager is zero-based and shown one-based, so index 0
            // becomes question 1.
            new WrongAnswerDialog(activity).open(activity, activity,
                    subjectCode, String.valueOf(paper.getPaperId()), title.getTitleId(), QbankUtils.getAppType(activity),
                    PaperDataManager.getInstance().getTitleIndex(title.getTitleId()) + 1,
                    String.valueOf(paper.getUserPaperId()));
        }
    }

    /**
     * Builds parameters a to g from the version info, the paper and the title, and sends them;
     * paper is dereferenced for the request key even when source is 7, so a loaded paper is
     * required.
     */
    private void collect() {
        int subjectCode = UserManager.getVersionInfo().getSubjectCode();
        if (source == 3 || source == 9) {
            subjectCode = 0;
        }
        final Paper paper = PaperDataManager.getInstance().getPaper();

        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", subjectCode);
        // For source 7 the paper type and id come from "qbank-setting" preferences, with defaults
        // 4 and an empty string, instead of the loaded paper.
        params.put("c", source == 7 ? SpUtils.getInt(activity, "qbank-setting", "QBANK_COLLECT_PAPER_TYPE_CODE", 4) : paper.getPaperType());
        params.put("d", source == 7 ? SpUtils.getString(activity, "qbank-setting", "QBANK_COLLECT_PAPER_ID", "") : paper.getPaperId());
        params.put("e", title.getTitleTemplate());
        params.put("f", title.getTitleId());
        // 1 when the title is not yet collected (collect == 0) and 2 otherwise, so the request
        // direction follows the current flag.
        params.put("g", title.getCollect() == 0 ? 1 : 2);
        Log.e("QBankLog", "addTitleCollection: " + new Gson().toJson(params));

        // The first argument is built from the paper's creation time, the user id and the user
        // paper id.
        RetrofitManager.getQbankApi().addTitleCollection(paper.getCreatePaperTime() + UserManager.getUserId() + paper.getUserPaperId(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new HttpObserver(activity) {
                    @Override
                    public void onData(Object o) {
                        // The flag is flipped locally only after success: 0 becomes 1, any other
                        // value becomes 0, then the row and toast follow the new value.
                        title.setCollect(title.getCollect() == 0 ? 1 : 0);
                        updateCollectView(title.getCollect());
                        if (title.getCollect() == 1) {
                            activity.showToast("收藏成功");
                        } else {
                            activity.showToast("收藏已取消");
                        }
                        AnswerMorePopup.this.dismiss();
                    }

                    @Override
                    public void handleFailure(int code, String error, String errorDetail) {
                        // Every failure, whatever its code, shows the no-network message.
                        activity.showToast(activity.getString(R.string.qbank_no_network));
                    }
                });
    }

    /**
     * A value of 1 shows the qbank_not_collect text with the collected icon; any other value shows
     * the collect text with the not-collected icon.
     */
    private void updateCollectView(int collect) {
        if (collect == 1) {
            collectText.setText(activity.getString(R.string.qbank_not_collect));
            collectIcon.setImageResource(R.drawable.qbank_answer_more_collect_daynight);
        } else {
            collectText.setText(activity.getString(R.string.qbank_collect));
            collectIcon.setImageResource(R.drawable.qbank_answer_more_not_collect);
        }
    }

    public void show(View anchorView, Title title, int source) {
        // Same as showWithOptions with the share row visible.
        showWithOptions(anchorView, title, source, true);
    }

    public void showWithOptions(View anchorView, Title title, int source, boolean showShare) {
        this.title = title;
        this.source = source;

        int template = title.getTitleTemplate();

        // Every row is reset to visible first, because visibility set during an earlier opening
        // would otherwise carry over.
        if (!isShowing()) {
            shareLayout.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            reportLayout.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            collectLayout.setVisibility(View.VISIBLE);

            // && binds tighter than ||, so this reads (template 4 and share shown) or source 10, 6
            // or 12; for example template 4 with showShare true leaves only the share row.
            if (template == 4 && showShare || source == 10 || source == 6 || source == 12) {
                reportLayout.setVisibility(View.GONE);
                collectLayout.setVisibility(View.GONE);
                divider1.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
            }
            // Source 7 keeps collect but hides report and the divider above it.
            if (source == 7) {
                reportLayout.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
            }
            if (!showShare) {
                shareLayout.setVisibility(View.GONE);
                divider1.setVisibility(View.GONE);
            }
            updateCollectView(title.getCollect());
            int xy[] = calculatePosition(anchorView, contentView);
            // Shifts the popup 15dp left of the right screen edge, for example 30 px at a density
            // of 2.
            int gap = DensityUtils.dpToPx(activity, 15f);
            xy[0] -= gap;
            // START | TOP makes xy absolute screen coordinates of the popup's top-left corner.
            this.showAtLocation(anchorView, Gravity.START | Gravity.TOP, xy[0], xy[1]);
        } else {
            this.dismiss();
        }
    }

    /**
     * Returns {x, y} for the popup's top-left corner: x puts its right edge at the screen's right
     * edge, y puts it just below the anchor, or just above when the space below is too small.
     */
    private static int[] calculatePosition(View anchorView, View contentView) {
        int popX;
        int popY;

        int[] xy = new int[2];
        int[] anchorXY = new int[2];

        anchorView.getLocationOnScreen(anchorXY);

        int anchorHeight = anchorView.getHeight();
        int screenHeight = DensityUtils.getScreenHeight(anchorView.getContext());
        int screenWidth = DensityUtils.getScreenWidth(anchorView.getContext());

        // UNSPECIFIED lets the content report its natural size before the window has laid it out.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int popMeasuredHeight = contentView.getMeasuredHeight();
        int popMeasuredWidth = contentView.getMeasuredWidth();

        //判断需要向上弹出还是向下弹出显示
        boolean isNeedShowUp = (screenHeight - anchorXY[1] - anchorHeight < popMeasuredHeight);
        // Example: screen height 1920, anchor top 1700, anchor height 100 and popup height 300
        // leave 120 below, less than 300, so y = 1700 - 300 = 1400.
        if (isNeedShowUp) {
            popX = screenWidth - popMeasuredWidth;
            popY = anchorXY[1] - popMeasuredHeight;
        } else {
            popX = screenWidth - popMeasuredWidth;
            popY = anchorXY[1] + anchorHeight;
        }
        xy[0] = popX;
        xy[1] = popY;
        return xy;
    }

}
