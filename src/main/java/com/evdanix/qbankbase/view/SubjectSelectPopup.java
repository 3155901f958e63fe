/*
 * Dimming popup that lists subjects for the user to switch between. Each four-argument
 * showAsDropDown, and the three-argument one below KitKat, reloads the list from
 * QbankUtils.loadSubjects into the adapter. Tapping a row updates the subject name and code in
 * UserManager's version info and posts a subject change through QBankSession when the code
 * differs, or when the code matches but a non-empty name differs; the popup closes after every
 * tap. The adapter colours the current subject with qbank_color8 and every other subject with
 * qbank_color9.
 */
package com.evdanix.qbankbase.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.library.duia_utils.DensityUtils;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.state.QBankSession;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.util.QbankUtils;

/**
 * 科目切换pop
 */
public class SubjectSelectPopup extends DimmingPopupWindow {

    private Activity activity;

    private SubjectAdapter adapter;
    private RecyclerView subjectList;

    public SubjectSelectPopup(Activity activity) {
        // The activity's own Window is what DimmingPopupWindow fades while the popup is open.
        super(activity, activity.getWindow());
        this.activity = activity;
        View view = View.inflate(activity, R.layout.qbank_pop_select_subject_list, null);
        setContentView(view);
        subjectList = view.findViewById(R.id.qbank_pop_select_subject_rv);
        subjectList.setLayoutManager(new LinearLayoutManager(this.activity));
        adapter = new SubjectAdapter();
        subjectList.setAdapter(adapter);

        // Fixed 210dp width, height sized to the list.
        setWidth(DensityUtils.dpToPx(activity, 210f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.selectSubjectPopupAnimation);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Subject item = (Subject) adapter.getData().get(position);
                // First branch: a different subject code. Second branch: same code but a new
                // non-empty name, for example a renamed subject, which still updates both fields
                // and posts a change. Tapping the current subject with an unchanged name posts
                // nothing.
                if (item.getSubjectCode() != UserManager.getVersionInfo().getSubjectCode()) {
                    UserManager.getVersionInfo().setSubjectName(item.getSubjectName());
                    UserManager.getVersionInfo().setSubjectCode(item.getSubjectCode());
                    QBankSession.postSubjectChange();
                } else if (!TextUtils.isEmpty(item.getSubjectName())
                        && !item.getSubjectName().equals(UserManager.getVersionInfo().getSubjectName())) {
                    UserManager.getVersionInfo().setSubjectName(item.getSubjectName());
                    UserManager.getVersionInfo().setSubjectCode(item.getSubjectCode());
                    QBankSession.postSubjectChange();
                }
                dismiss();
            }
        });
        // 在外部点击后关闭pop
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // Data is loaded after the popup is shown, so the list is refreshed on every opening.
        adapter.setNewData(QbankUtils.loadSubjects(activity));
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // From KitKat on, the base three-argument call goes through the four-argument override
        // above, which loads the data; only older versions load it here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            adapter.setNewData(QbankUtils.loadSubjects(activity));
        }
    }

    /**
     * Inner class so it can reach the activity for colour resources.
     */
    class SubjectAdapter extends BaseQuickAdapter<Subject, BaseViewHolder> {

        public SubjectAdapter() {
            super(R.layout.item_home_pop_select_subject);
        }

        @Override
        protected void convert(BaseViewHolder helper, Subject item) {
            helper.setText(R.id.item_home_pop_select_subject_name_tv, item.getSubjectName());
            // The current subject is found by code against the version info each time a row binds,
            // so rows bound after a switch pick up the new colour.
            if (UserManager.getVersionInfo().getSubjectCode() == item.getSubjectCode()) {
                helper.setTextColor(R.id.item_home_pop_select_subject_name_tv, activity.getResources().getColor(R.color.qbank_color8));
            } else {
                helper.setTextColor(R.id.item_home_pop_select_subject_name_tv, activity.getResources().getColor(R.color.qbank_color9));
            }
        }
    }
}
