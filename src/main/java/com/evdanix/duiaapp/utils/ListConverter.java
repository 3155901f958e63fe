/*
 * Shapes data for the home screens: the current SKU and study-direction ids, the banner size,
 * counts, tag colors, and the open-class list with date headers. getCurrentSkuIds prefers the
 * selected SKU and otherwise falls back to the first study direction stored in the local database.
 * buildOpenClassItems also reads that database to mark classes that are saved locally.
 */
package com.evdanix.duiaapp.utils;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import duia.duiaapp.core.dao.OpenClassesEntityDao;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.model.OpenClassesEntity;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.StudyDirectionSkuEntity;
import duia.duiaapp.core.utils.DateUtils;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

@DebugLog
public class ListConverter {

    /**
     * 获取当前skuId与学习方向id
     *
     * @return {skuId, 1, 学习方向id},本地没有数据时为null
     */
    public static int[] getCurrentSkuIds() {
        int[] array = new int[3];
        // The middle slot is always 1; slot 0 holds the SKU id and slot 2 the study-direction id.
        array[1] = 1;
        SingleSkuEntity singleSkuEntity = SkuSelectionManager.getInstance().getSelectedSku();
        if (singleSkuEntity != null) {
            StudyDirectionSkuEntity currentDirectionSku = singleSkuEntity.getCollegeSkuEntity()
                    .getStudyDirectionSkuEntity();
            array[0] = singleSkuEntity.getSkuId().intValue();
            array[2] = currentDirectionSku.getId().intValue();
        } else {
            // With no SKU selected, this takes the first stored study direction and the first SKU
            // of its first child. An empty table makes the whole result null.
            List<StudyDirectionSkuEntity> list = DaoSessionHolder.getInstance().getDaoSession().getStudyDirectionSkuEntityDao().loadAll();
            if (list != null && list.size() > 0) {
                array[2] = list.get(0).getId().intValue();
                array[0] = list.get(0).getChildrenList().get(0).getChildrenList().get(0).getSkuId().intValue();
            } else {
                array = null;
            }
        }
        return array;
    }

    /**
     * Size of the home banner in pixels: {screen width, height at the 750x300 banner ratio}, or
     * null while the screen size is unknown.
     */
    public static int[] getBannerSize() {
        android.util.DisplayMetrics metrics = AppContextHolder.getApplication().getResources().getDisplayMetrics();
        if (metrics == null || metrics.widthPixels <= 0) {
            return null;
        }
        // The height keeps the 750:300 ratio using integer division; for example, width 1080 gives
        // 432.
        return new int[]{metrics.widthPixels, metrics.widthPixels * 300 / 750};
    }

    public static String formatCount(int count) {
        if (count > 9999) {
            // Integer division drops the remainder, so 12345 gives "1万+" while 9999 stays "9999".
            return count / 10000 + "万+";
        } else {
            return count + "";
        }
    }

    public static int parseColor(@Nullable String newTagColor, int defaultColorRes) {
        int color
                = AppContextHolder.getApplication().getResources().getColor(defaultColorRes);
        if (!TextUtils.isEmpty(newTagColor)) {
            // A string containing "#" loses its first character, and one containing "0x" or "0X"
            // loses its first two, so "#FF8800" and "0xFF8800" both become "FF8800". A bare "#"
            // ends up empty and keeps the default color. Color.parseColor throws
            // IllegalArgumentException on text that is not a valid color.
            if (newTagColor.contains("#")) {
                newTagColor = newTagColor.substring(1, newTagColor.length());
            } else if (newTagColor.contains("0x") || newTagColor.contains("0X")) {
                newTagColor = newTagColor.substring(2, newTagColor.length());
            }
            if (!TextUtils.isEmpty(newTagColor))
                color = Color.parseColor("#" + newTagColor);
        }
        return color;
    }

    public static List<Object> buildOpenClassItems(List<OpenClassesEntity> openClassesEntities) {
        List<Object> objects = new ArrayList<>();
        String dateObjectDay = null;
        OpenClassesEntityDao openClassesEntityDao = DaoSessionHolder.getInstance().getDaoSession().getOpenClassesEntityDao();
        for (OpenClassesEntity openClassesEntity : openClassesEntities) {
            String day = DateUtils.formatDate(openClassesEntity.getStartDate(), "MM月dd日");
            // A date header string is added whenever the day differs from the previous item's day,
            // so input sorted by start date gets one header per day.
            if (TextUtils.isEmpty(dateObjectDay) || !dateObjectDay.equals(day)) {
                objects.add(day);
                dateObjectDay = day;
            }
            // An entity already saved locally under the same id is marked as subscribed; the
            // passed-in entity is changed in place.
            OpenClassesEntity savedClass = openClassesEntityDao.load(openClassesEntity.getId());
            if (savedClass != null) {
                openClassesEntity.setIsSub(true);
            }
            objects.add(openClassesEntity);
        }
        return objects;
    }

}
