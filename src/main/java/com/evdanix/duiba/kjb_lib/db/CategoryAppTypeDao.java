/*
 * Reads and writes the cached forum categories in table CategoryAppType of the library database,
 * one row per category tagged with its sku. Each method catches the database error and logs it
 * under TAG, then returns normally; getGroupIdBySkuId returns 0 in that case.
 */
package com.evdanix.duiba.kjb_lib.db;

import android.content.Context;
import android.util.Log;

import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * The cached forum categories of each sku (table CategoryAppType of DB.getDB).
 */
public class CategoryAppTypeDao {

    private static final String TAG = "CategoryAppTypeDao";

    public static void deleteBySkuId(Context context, int skuId) {
        DbUtils db = DB.getDB(context);
        try {
            // The table may not exist before the first save, so the delete runs only when it does.
            if (db.tableIsExist(CategoryAppType.class)) {
                db.execNonQuery("DELETE FROM CategoryAppType WHERE skuId = " + skuId);
            }
        } catch (DbException e) {
            Log.e(TAG, "deleteBySkuId", e);
        }
    }

    /**
     * Adds each category as a new row.
     */
    public static void saveAll(Context context, List<CategoryAppType> categories) {
        DbUtils db = DB.getDB(context);
        try {
            for (CategoryAppType category : categories) {
                // saveBindingId inserts the row and writes the generated id back into the object.
                db.saveBindingId(category);
            }
        } catch (DbException e) {
            Log.e(TAG, "saveAll", e);
        }
    }

    /**
     * The group id of the sku's first top-level category, or 0 when none is cached.
     */
    public static int getGroupIdBySkuId(Context context, int skuId) {
        try {
            List<CategoryAppType> categories = DB.getDB(context).findAll(Selector.from(CategoryAppType.class)
                    .where("skuId", "=", skuId)
                    .and("isSon", "=", 0));
            return categories == null || categories.isEmpty() ? 0 : categories.get(0).getDuibaGroupId();
        } catch (DbException e) {
            Log.e(TAG, "getGroupIdBySkuId", e);
            return 0;
        }
    }
}
