/*
 * Bottom popup that lets the user pick an exam date on a year/month/day wheel picker and stores it
 * as a "year-month-day" string in SpUtils under the SKU code plus "_EXAM_DATE". refreshPicker
 * reads that string, preselects the date and reattaches the picker view; it runs in the
 * constructor and again after every showAtLocation, so each opening reflects the latest saved
 * value. The complete button saves and then closes; the close icon only closes.
 */
package com.evdanix.qbankbase.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.library.duia_utils.DensityUtils;
import com.evdanix.library.duia_utils.SpUtils;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.view.wheelview.picker.WheelPicker;
import com.evdanix.qbankbase.view.wheelview.widget.WheelView;

public class ExamDatePopup extends PopupWindow {

    public Activity activity;

    private WheelPicker picker;
    private FrameLayout pickerContainer;

    public ExamDatePopup(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = View.inflate(activity, R.layout.qbank_pop_set_exam_date, null);
        TextView completeTv = view.findViewById(R.id.qbank_pop_set_exam_date_complete_tv);
        ImageView closeIv = view.findViewById(R.id.qbank_pop_set_exam_date_close_iv);
        pickerContainer = view.findViewById(R.id.qbank_pop_set_exam_date_picker_fl);
        picker = new WheelPicker(this.activity);
        // The same layout params are shared by both divider images.
        ViewGroup.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView divideView1 = new ImageView(this.activity);
        ImageView divideView2 = new ImageView(this.activity);
        divideView1.setImageResource(R.drawable.qbank_line_picker);
        divideView2.setImageResource(R.drawable.qbank_line_picker);
        divideView1.setLayoutParams(dividerParams);
        divideView2.setLayoutParams(dividerParams);
        picker.setDividers(divideView1, divideView2, null);
        picker.setLabels("", "", "");
        WheelView.WheelViewConfig config = new WheelView.WheelViewConfig();
        config.setDefaultIndex(-1);
        config.setMaxItems(100);
        picker.setTextColor(this.activity.getResources().getColor(R.color.qbank_color8),
                this.activity.getResources().getColor(R.color.qbank_color10));
        picker.setTextSize(DensityUtils.spToPx(this.activity, 52f));
        // Only one row is visible per wheel, so just the selected value shows.
        picker.setVisibleItems(1);
        picker.setOnDateChangedListener(null);
        refreshPicker();
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        completeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveExamDate();
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full width and a fixed 350dp height.
        setHeight(DensityUtils.dpToPx(this.activity, 350f));
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popupAnimation);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Refreshing after super.showAtLocation reloads the saved date on every opening, not just
        // at construction.
        refreshPicker();
    }

    public void refreshPicker() {
        // The key is per SKU code; an empty default means nothing was saved and the picker keeps
        // its own default.
        String currentTime = SpUtils.getString(activity, UserManager.getVersionInfo().getSkuCode() + "_EXAM_DATE", "");
        picker.setMaxDate(2099, 12, 31);
        if (!TextUtils.isEmpty(currentTime)) {
            // Only a value with exactly three dash-separated parts is applied; any other count is
            // ignored, and a non-numeric part makes Integer.parseInt throw NumberFormatException.
            String[] times = currentTime.split("-");
            if (times != null && times.length == 3) {
                picker.setSelectedDate(Integer.parseInt(times[0]), Integer.parseInt(times[1]), Integer.parseInt(times[2]));
            }
        }
        // Clearing the container first leaves a single picker view after repeated refreshes.
        pickerContainer.removeAllViews();
        pickerContainer.addView(picker.getView());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Writes the picker's current strings joined with "-", the same format refreshPicker splits
     * back apart.
     */
    public void saveExamDate() {
        String year = picker.getYear();
        String month = picker.getMonth();
        String day = picker.getDay();
        SpUtils.putString(activity, UserManager.getVersionInfo().getSkuCode() + "_EXAM_DATE",
                year + "-" + month + "-" + day);
    }
}
