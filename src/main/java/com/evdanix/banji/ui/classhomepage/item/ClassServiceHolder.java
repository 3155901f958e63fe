/*
 * Holds the views of the class home service section: the guarantee, insurance, insurance offset
 * and scholarship tiles, plus four application tiles used as slots. The constructor looks up every
 * view, gives the four slots a rounded white background and wires one click listener to all eight
 * tiles. updateVisibility shows or hides tiles from a VipClassEntity. updateServices takes the
 * server's hidden list and the application status, sets row visibility and fills the slots left to
 * right with the remaining services, tagging each slot layout with a type code.
 */
package com.evdanix.banji.ui.classhomepage.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evdanix.banji.R;
import com.evdanix.onlineconfig.update.OnlineConfigManager;
import com.facebook.drawee.view.SimpleDraweeView;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.ImageLoader;
import duia.duiaapp.core.model.StudentServiceBean;
import duia.duiaapp.core.model.StudentServiceStatusBean;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassServiceHolder {
    public RelativeLayout audit;
    public RelativeLayout transfer;
    public RelativeLayout dropout;
    public RelativeLayout renovate;
    public RelativeLayout pass;
    public RelativeLayout insurance;
    public RelativeLayout scholarship;
    public RelativeLayout insuranceOffset;
    public ImageView auditIcon;
    public ImageView transferIcon;
    public ImageView dropoutIcon;
    public ImageView renovateIcon;
    public LinearLayout vipCourseService;
    public LinearLayout courseService;

    private SimpleDraweeView auditImage;
    private SimpleDraweeView transferImage;
    private SimpleDraweeView dropoutImage;
    private SimpleDraweeView renovateImage;
    /**
     * Application status saved by updateServices. setServiceIcon reads it for the change, dropout
     * and rebuild services, so updateServices must run before updateServiceIcons is called on its
     * own.
     */
    private StudentServiceStatusBean status;

    public ClassServiceHolder(View root, BaseClickListeners.BaseClickListener clickListener) {
        bindViews(root, clickListener);
    }


    private void bindViews(View root, BaseClickListeners.BaseClickListener clickListener) {
        audit = (RelativeLayout) root.findViewById(R.id.rl_audit);
        transfer = (RelativeLayout) root.findViewById(R.id.rl_transfer);
        dropout = (RelativeLayout) root.findViewById(R.id.rl_dropout);
        renovate = (RelativeLayout) root.findViewById(R.id.rl_renovate);
        pass = (RelativeLayout) root.findViewById(R.id.rl_pass);
        insurance = (RelativeLayout) root.findViewById(R.id.rl_insurance);
        scholarship = (RelativeLayout) root.findViewById(R.id.rl_scholarship);
        insuranceOffset = (RelativeLayout) root.findViewById(R.id.rl_insurance_offset);
        auditIcon = (ImageView) root.findViewById(R.id.iv_audit_apply);
        transferIcon = (ImageView) root.findViewById(R.id.iv_transfer_apply);
        dropoutIcon = (ImageView)root.findViewById(R.id.iv_dropout_apply);
        renovateIcon = (ImageView)root.findViewById(R.id.iv_renovate_apply);
        vipCourseService = (LinearLayout) root.findViewById(R.id.ll_vipclass_course_service);
        courseService = (LinearLayout) root.findViewById(R.id.ll_course_service_2);

        auditImage = (SimpleDraweeView) root.findViewById(R.id.sdv_audit);
        transferImage = (SimpleDraweeView) root.findViewById(R.id.sdv_transfer);
        dropoutImage = (SimpleDraweeView) root.findViewById(R.id.sdv_dropout);
        renovateImage = (SimpleDraweeView) root.findViewById(R.id.sdv_renovate);

        audit.setBackground(CommonUtils.createRoundedStrokeDrawable(2,0,R.color.cl_ffffff,R.color.cl_ffffff));
        transfer.setBackground(CommonUtils.createRoundedStrokeDrawable(2,0,R.color.cl_ffffff,R.color.cl_ffffff));
        dropout.setBackground(CommonUtils.createRoundedStrokeDrawable(2,0,R.color.cl_ffffff,R.color.cl_ffffff));
        renovate.setBackground(CommonUtils.createRoundedStrokeDrawable(2,0,R.color.cl_ffffff,R.color.cl_ffffff));

        // One listener gets all eight tiles. The four slot layouts are told apart by the tag that
        // updateServiceIcons puts on them from setServiceIcon's result.
        BindingClickHelper.bindClick(pass,clickListener);
        BindingClickHelper.bindClick(insurance,clickListener);
        BindingClickHelper.bindClick(scholarship,clickListener);
        BindingClickHelper.bindClick(insuranceOffset,clickListener);
        BindingClickHelper.bindClick(audit,clickListener);
        BindingClickHelper.bindClick(transfer,clickListener);
        BindingClickHelper.bindClick(dropout,clickListener);
        BindingClickHelper.bindClick(renovate,clickListener);

    }

    /**
     * Guarantee and insurance show only when their flag is exactly 1, while scholarship shows for
     * any value other than 0.
     */
    public void updateVisibility(VipClassEntity classItem) {
        // 担保服务
        if (classItem.getMyGuarantee() == 1) {
            pass.setVisibility(View.VISIBLE);
        } else {
            pass.setVisibility(View.GONE);
        }

        // 保险服务
        insuranceOffset.setVisibility(View.GONE);
        // insuranceOffset was just hidden so that an offset tile from an earlier class does not
        // linger. Only this branch can show it again.
        if (classItem.getMyInsurance() == 1) {
            insurance.setVisibility(View.VISIBLE);

            // 保险减免
            String offset = OnlineConfigManager.getInstance().getConfig(AppContextHolder.getApplication(),"insurance_offset").trim();
            String skuId = classItem.getSkuId() + "";
            // insurance_offset is read as a comma-separated skuId list, and wrapping both sides in
            // commas makes only whole entries match. Example: offset "12,345" becomes ",12,345,",
            // and skuId 34 searches for ",34,", which is absent, while 345 matches.
            if (CommonUtils.isStringNotEmpty(offset)
                    && ("," + offset + ",").contains("," + skuId + ",")) {
                insuranceOffset.setVisibility(View.VISIBLE);
            }
        } else {
            insurance.setVisibility(View.GONE);
        }

        // 奖学金申请
        if(classItem.getScholarship() == 0){
            scholarship.setVisibility(View.GONE);
        }else{
            scholarship.setVisibility(View.VISIBLE);
        }

    }

    public void updateServices(StudentServiceBean items, StudentServiceStatusBean status) {
        this.status = status;
        List<String> hiddens = items.getHide();
        // A null or empty hide list counts as nothing hidden, which takes the else branch below
        // and shows both rows.
        if (!CommonUtils.isListNotEmpty(hiddens)) {
            hiddens = new ArrayList<String>();
        }
        List<String> enabled = new ArrayList<String>();
        enabled.add("audit");
        enabled.add("change");
        enabled.add("dropout");
        enabled.add("rebuild");
        // removeAll drops hidden names from the four, but the switch counts the hidden list
        // itself, so repeated names or names outside the four still raise the count. With one or
        // three hidden, "none" is appended, bringing enabled to 4 and 2 entries. Sizes above 4
        // match no case and leave row visibility unchanged.
        if (CommonUtils.isListNotEmpty(hiddens)) {
            enabled.removeAll(hiddens);
            switch (hiddens.size()) {

                case 1:
                    enabled.add("none");
                    vipCourseService.setVisibility(View.VISIBLE);
                    courseService.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    vipCourseService.setVisibility(View.VISIBLE);
                    courseService.setVisibility(View.GONE);
                    break;
                case 3:
                    enabled.add("none");
                    vipCourseService.setVisibility(View.VISIBLE);
                    courseService.setVisibility(View.GONE);
                    break;
                // With all four hidden, enabled ends up empty and updateServiceIcons is skipped,
                // so the slots keep their earlier content. courseService visibility is not touched
                // in this case.
                case 4:
                    vipCourseService.setVisibility(View.GONE);
                    break;
            }
        } else {
            vipCourseService.setVisibility(View.VISIBLE);
            courseService.setVisibility(View.VISIBLE);
        }

        if (CommonUtils.isListNotEmpty(enabled)) {
            updateServiceIcons(enabled);
        }

    }

    /**
     * Slots are filled by position, not by service: slot i gets enabled entry i. Example: hiding
     * only "change" yields [audit, dropout, rebuild, none], so the transfer slot shows the dropout
     * image and gets tag 3. Slots past the end of enabled are left as they were.
     */
    public void updateServiceIcons(List<String> enabled) {
        List<ImageView> iconList = new ArrayList<ImageView>();
        iconList.add(auditIcon);
        iconList.add(transferIcon);
        iconList.add(dropoutIcon);
        iconList.add(renovateIcon);
        List<RelativeLayout> layoutList = new ArrayList<RelativeLayout>();
        layoutList.add(audit);
        layoutList.add(transfer);
        layoutList.add(dropout);
        layoutList.add(renovate);
        List<SimpleDraweeView> serviceImageList = new ArrayList<SimpleDraweeView>();
        serviceImageList.add(auditImage);
        serviceImageList.add(transferImage);
        serviceImageList.add(dropoutImage);
        serviceImageList.add(renovateImage);
        for (int i = 0; i < enabled.size() && i < iconList.size(); i++) {
            int type = setServiceIcon(enabled.get(i),serviceImageList.get(i),iconList.get(i));
            // The code returned by setServiceIcon becomes the slot layout's tag: 1 audit, 2
            // change, 3 dropout, 4 rebuild, 5 for anything else.
            layoutList.get(i).setTag(type);

        }
    }

    /**
     * Loads the service image and sets the applied badge from the saved status, where a value of 1
     * shows the badge. Any unrecognised name, including "none", gets the placeholder image and
     * code 5. A null type throws at equals.
     */
    public int setServiceIcon(String type,SimpleDraweeView image,ImageView appliedIcon) {
        int serviceType;
        if (type.equals("audit")) {
            ImageLoader.loadImage(image, R.drawable.v3_0_vipclass_audit);
            appliedIcon.setVisibility(View.GONE);
            serviceType = 1;
        } else if (type.equals("change")) {
            ImageLoader.loadImage(image, R.drawable.v3_0_vipclass_transfer);
            if (status.getClassStudentChangeStatus() == 1) {
                appliedIcon.setVisibility(View.VISIBLE);
            } else {
                appliedIcon.setVisibility(View.GONE);
            }
            serviceType = 2;
        } else if (type.equals("dropout")) {
            ImageLoader.loadImage(image, R.drawable.v3_0_vipclass_dropout);
            if (status.getClassDropOutStatus() == 1) {
                appliedIcon.setVisibility(View.VISIBLE);
            } else {
                appliedIcon.setVisibility(View.GONE);
            }
            serviceType = 3;
        } else if (type.equals("rebuild")) {
            ImageLoader.loadImage(image, R.drawable.v3_0_vipclass_renovate);
            // Rebuild is the only service that swaps the badge image: status 1 shows the applying
            // image, 4 shows the finished image, and other values hide the badge.
            if (status.getClassRebuildStatus() == 1) {
                appliedIcon.setVisibility(View.VISIBLE);
                appliedIcon.setImageResource(R.drawable.v3_0_banji_classhome_applying);
            } else if (status.getClassRebuildStatus() == 4) {
                appliedIcon.setVisibility(View.VISIBLE);
                appliedIcon.setImageResource(R.drawable.v3_0_banji_classhome_finish);
            } else {
                appliedIcon.setVisibility(View.GONE);
            }
            serviceType = 4;
        }else {
            ImageLoader.loadImage(image, R.drawable.v3_0_vipclass_nodrawing);
            appliedIcon.setVisibility(View.GONE);
            serviceType = 5;
        }

        return serviceType;
    }

    /**
     * Only vipCourseService is toggled. The null check covers a layout that lacks that id.
     */
    public void hideCourseService() {
        if (vipCourseService != null) {
            vipCourseService.setVisibility(View.GONE);
        }
    }

    public void showCourseService() {
        if (vipCourseService != null) {
            vipCourseService.setVisibility(View.VISIBLE);
        }
    }
}
