/*
 * Centered dialog that lets the user pick training experiences to import into the resume.
 * setParams must run before the view is created, because onActivityCreated reads exist_list and
 * context to build either a checkable list or an empty placeholder. On confirm, the checked items
 * are serialized to JSON with Gson and passed to the ResumeView's importTrainExperience. Cancel
 * only dismisses.
 */
package com.evdanix.banji.ui.resume.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ResumeTrainExperienceBean;
import com.evdanix.banji.ui.resume.utils.ResumeUtils;
import com.evdanix.banji.ui.resume.view.ResumeView;
import com.google.gson.Gson;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.BaseDialogHelper;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.utils.CommonUtils;

import java.util.List;

public class ResumeImportDialog extends BaseDialogHelper implements BaseClickListeners.BaseClickListener {
    private Context context;
    private ResumeView iResumeView;
    /**
     * These are the rows shown in the list. The adapter holds this same list, and its row taps
     * toggle each bean's check flag, which onClick later filters on.
     */
    private List<ResumeTrainExperienceBean> list_data;
    /**
     * The list supplied through setParams. It is used only as input to
     * ResumeUtils.buildTrainExperienceList.
     */
    private List<ResumeTrainExperienceBean> exist_list;

    public static ResumeImportDialog getInstance() {
        ResumeImportDialog dialog = new ResumeImportDialog();
        dialog.setCanceledBack(true);
        // The back key cancels, but a tap outside does not, so the user leaves through the two
        // buttons or back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * 设置属性
     */
    public ResumeImportDialog setParams(Context context, ResumeView iResumeView, List<ResumeTrainExperienceBean> list) {
        this.context = context;
        this.iResumeView = iResumeView;
        this.exist_list = list;
        // Returns this so the call can be chained after getInstance().
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.dialog_resume_import, parent, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View view = getView();

        LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.rl_content_layout);
        Drawable drawable = CommonUtils.createRoundedStrokeDrawable(8, 0, R.color.cl_ffffff, R.color.cl_ffffff);
        contentLayout.setBackground(drawable);

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.getPaint().setFakeBoldText(true);
        BindingClickHelper.bindClick(tv_cancel, this);
        BindingClickHelper.bindClick(tv_ok,this);
        final ListView listView = (ListView) view.findViewById(R.id.list_view);
        final LinearLayout ll_empty_layout = (LinearLayout) view.findViewById(R.id.ll_empty_layout);

        // The list is rebuilt each time the view is created, so checks start from whatever
        // buildTrainExperienceList returns.
        list_data = ResumeUtils.buildTrainExperienceList(exist_list);
        // A null or empty result, as CommonUtils.isListNotEmpty judges it, shows ll_empty_layout
        // and hides the list.
        if (CommonUtils.isListNotEmpty(list_data)) {
            ll_empty_layout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            //加载数据
            listView.setAdapter(new ResumeTrainExperienceAdapter(context, list_data));
        } else {
            ll_empty_layout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This runs for either button, before the id check, so a click on cancel or OK both record
        // the first-time flag for the current user.
        int userId = LoginUserManager.getInstance().getUserId();
        AppPreferences.setBanjiResumeFirst(AppContextHolder.getApplication(),userId);
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_ok) {
            // Only beans whose check flag is on are kept. An empty result leaves the dialog open
            // and shows a prompt instead.
            List<ResumeTrainExperienceBean> list = ResumeUtils.filterCheckedTrainExperiences(list_data);
            if (CommonUtils.isListNotEmpty(list)) {
                dismiss();
                Gson gson = new Gson();
                // Gson writes the list as a JSON array of the selected beans, and that string is
                // what the view receives.
                String selectIds = gson.toJson(list);
                iResumeView.importTrainExperience(selectIds);
            } else {
                ToastHelper.showCenter("请选择需要导入的培训经历");
            }
        }
    }
}
