/*
 * Chooses the label for a course's top-right button and turns open-class records into time-manager
 * reminders. applySkuButton reads the SKU's comma-separated function list and checks ownership
 * through isSkuEnabled. Only when the list contains "zx" and the user lacks the SKU does it show
 * consult and open a chat; otherwise it shows share. sortOpenClasses keeps only in-class entries,
 * ordered by date and then start time. toTimeManagerEntities maps each class to a reminder stamped
 * with the currently selected SKU.
 */
package duia.duiaapp.core.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.XNHelper;
import duia.duiaapp.core.model.OpenClassesEntity;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.TimeMangerEntity;
import duia.duiaapp.duiacore.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 班级相关的帮助类
 */
public class ClassUtils {

    /**
     * 为{@link TextView}应用 规划师按钮
     *
     * @param tvShare {@link TextView}
     */
    public static boolean applySkuButton(@Nullable TextView tvShare, SingleSkuEntity singleSkuEntity, String ob) {
        // The result is true only when the consult path ran; a null entity, an empty function
        // string and any exception thrown inside all fall back to the share label and false.
        try {
            if (singleSkuEntity != null) {
                if (!TextUtils.isEmpty(singleSkuEntity.getFunction())) {
                    //判断是否包含咨询功能
                    boolean isCt = false;
                    // Entries must equal "zx" exactly: for "kf,zx" the loop stops at the second
                    // item with isCt true, while " zx" with a leading space does not match.
                    for (String item : singleSkuEntity.getFunction().split(",")) {
                        if ("zx".equals(item)) {
                            isCt = true;
                            break;
                        }
                    }
                    if (isCt) {
                        //如果已开通则显示分享,如果未开通,则显示咨询
                        if (!isSkuEnabled(singleSkuEntity.getSkuId())) {
                            return showConsultButton(tvShare, singleSkuEntity, ob);
                        } else {
                            return showShareButton(tvShare);
                        }
                    }
                    return showShareButton(tvShare);
                } else {
                    return showShareButton(tvShare);
                }
            } else {
                return showShareButton(tvShare);
            }
        } catch (Exception e) {
            return showShareButton(tvShare);
        }


    }

    /**
     * 应用 "分享"按钮
     *
     * @param tvShare {@link TextView}
     * @return false
     */
    private static boolean showShareButton(@Nullable TextView tvShare) {
        // A null view is allowed: labelling is skipped, but false, meaning no chat was opened, is
        // still returned.
        if (tvShare != null) {
            tvShare.setText(R.string.app_share);
        }
        return false;
    }

    /**
     * 应用 "咨询"按钮, 并打开学习规划师会话
     */
    private static boolean showConsultButton(@Nullable TextView tvShare, SingleSkuEntity singleSkuEntity, String ob) {
        if (tvShare != null) {
            tvShare.setText(R.string.title_right_consultation);
        }
        // The chat is opened whether or not a view was given, with the fixed title string and ob
        // passed straight through.
        XNHelper.openXnChat(singleSkuEntity.getXiaoneng(), "学习规划师", null, 0, 0, ob);
        return true;
    }

    /**
     * 通过{@code skuId}判断当前sku是否已经开通,未登录时返回false
     */

    public static boolean isSkuEnabled(long skuId) {
        // Login is checked first, so hasSku is only asked about a logged-in user.
        if (LoginUserManager.getInstance().isLogin()) {
            return LoginUserManager.getInstance().hasSku(skuId);
        }
        return false;
    }

    /**
     * 取出正在上课的公开课, 按开课日期和开始时间正序排序
     */
    public static List<OpenClassesEntity> sortOpenClasses
    (List<OpenClassesEntity> objects) {
        // Returns null, not an empty list, for null or empty input; non-empty input with no
        // in-class entries gives an empty list.
        List<OpenClassesEntity> sorts = null;
        if (objects != null && objects.size() != 0) {
            sorts = new ArrayList<>();
            List<OpenClassesEntity> classes;//上课
            List<OpenClassesEntity> noClasses = new ArrayList<>();//未上课
            List<OpenClassesEntity> endClass = new ArrayList<>();//已结束
            classes = new ArrayList<>();
            // States 0, 1 and 2 are bucketed as not started, in class and ended, and any other
            // value is dropped; only the in-class bucket reaches the result.
            for (OpenClassesEntity e : objects) {
                switch (e.getStates()) {
                    case 0:
                        noClasses.add(e);
                        break;
                    case 1:
                        classes.add(e);
                        break;
                    case 2:
                        endClass.add(e);
                        break;
                    default:
                        break;
                }
            }
            Comparator<OpenClassesEntity> comparator = new Comparator<OpenClassesEntity>() {
                @Override
                public int compare(OpenClassesEntity lhs, OpenClassesEntity rhs) {
                    // On the same start date, start-of-day seconds decide, so "09:00" sorts before
                    // "14:30"; different dates compare as longs alone.
                    if (lhs.getStartDate() == rhs.getStartDate()) {
                        return Integer.compare(
                                DateUtils.parseHhMmToSeconds(lhs.getStartTime()),
                                DateUtils.parseHhMmToSeconds(rhs.getStartTime())
                        );
                    } else {
                        return Long.compare(lhs.getStartDate(), rhs.getStartDate());
                    }

                }
            };
            //只对上课的进行排序
            if (classes.size() > 0) {
                Collections.sort(classes, comparator);
                sorts.addAll(classes);
            }
        }
        return sorts;
    }

    //公开课转换为时间管理提醒
    public static List<TimeMangerEntity> toTimeManagerEntities
    (@Nullable List<OpenClassesEntity> openClasses) {
        // Null input yields an empty list, and the output keeps the input order one-to-one.
        List<TimeMangerEntity> timeMangerEntities = new ArrayList<>();
        if (openClasses != null) {
            for (OpenClassesEntity openClass : openClasses) {
                timeMangerEntities.add(toTimeManagerEntity(openClass));
            }
        }
        return timeMangerEntities;
    }

    public static TimeMangerEntity toTimeManagerEntity(OpenClassesEntity openClass) {
        TimeMangerEntity timeMangerEntity = new TimeMangerEntity();
        timeMangerEntity.setId(openClass.getId() + "");
        timeMangerEntity.setAction(AppContextHolder.getApplication().getString(R.string.home_sub_openclass_dialog_action));
        timeMangerEntity.setTitle(AppContextHolder.getApplication().getString(R.string.home_sub_openclass_dialog_title));
        timeMangerEntity.setContent(openClass.getTitle());
        timeMangerEntity.setShowTime(openClass.getStartTime() + "-" + openClass.getEndTime());
        //开始时间 = 开课日期 + 开始时刻(秒) * 1000
        long startTime = openClass.getStartDate() + DateUtils.parseHhMmToSeconds(openClass.getStartTime()) * 1000;
        timeMangerEntity.setRealTime(startTime);
        timeMangerEntity.setType(1);
        // The SKU id is set only when a SKU is selected; otherwise the entity keeps its default.
        if (SkuSelectionManager.getInstance().getCurrentSku() != null) {
            timeMangerEntity.setSkuId(SkuSelectionManager.getInstance().getCurrentSku().getSkuId());
        }
        return timeMangerEntity;
    }
}
