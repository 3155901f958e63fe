/*
 * Loads a dictionary of code and content pairs, such as education, salary and company size lists,
 * from JSON and answers lookups in both directions. The data is parsed lazily on the first
 * getBeanList call: a JSON file at AppUtils.getMapJsonPath() is tried first, and the bundled
 * edu.json asset is the fallback. The parsed MapJsonEntity is kept in the singleton and reused by
 * later lookups. getCodeByContent, getContentByCode and getContentList all go through getBeanList,
 * where a numeric type selects one list.
 */
package duia.duiaapp.core.helper;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.model.MapJsonEntity;
import duia.duiaapp.core.utils.AppUtils;
import duia.duiaapp.core.utils.CommonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 字典映射数据处理类
 */
@NBSInstrumented
public class MapDataHelper {

    private static volatile MapDataHelper instance = null;

    /**
     * Parsed dictionary shared by all lookups; it stays null until a load succeeds, so a failed
     * load is retried on the next lookup.
     */
    private MapJsonEntity mapData;

    public static MapDataHelper getInstance() {
        if (instance == null) {
            synchronized (MapDataHelper.class) {
                if (instance == null) {
                    instance = new MapDataHelper();
                }
            }
        }
        return instance;
    }

    private MapDataHelper() {
    }

    @Nullable
    private MapJsonEntity loadLocalMap() {
        Gson gson = new Gson();
        if (AppUtils.isFileExists(AppUtils.getMapJsonPath())) {
            try {
                String jsonString = AppUtils.readFile(AppUtils.getMapJsonPath(), null);
                // The field is set here directly, so the value loadLocalMap returns is the same
                // object the field holds.
                mapData = gson.fromJson(jsonString, MapJsonEntity.class);
            } catch (Exception e) {
                Log.e("LG", "本地解析map文件出现异常");
                // A file that fails to parse is deleted, so later loads go straight to the asset
                // copy instead of failing on it again.
                AppUtils.deleteFile(AppUtils.getMapJsonPath());
                mapData = null;
            }
        }
        // Also reached when the file does not exist or Gson yields null for it, for example when
        // the file is empty.
        if (mapData == null) {
            loadAssetMap();
        }
        if (mapData != null) {
            return mapData;
        } else {
            return null;
        }
    }
    public void loadAssetMap(){
        try {
            Gson gson = new Gson();
            InputStream is = AppContextHolder.getApplication().getAssets().open("edu.json");
            // The buffer is sized from available() and filled by a single read call before
            // decoding as UTF-8.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String jsonString = new String(buffer, "UTF-8");
            mapData = gson.fromJson(jsonString, MapJsonEntity.class);// 从assets读取映射数据（本地备份）
        } catch (Exception e) {
            // On failure mapData keeps its previous value, so after a failed local load it stays
            // null and lookups return -1, "" or an empty list.
            Log.e("LG", "assets解析map文件出现异常");
        }
    }

    /**
     * 获取数据源
     */
    public List<MapJsonEntity.Bean> getBeanList(int type) {
        List<MapJsonEntity.Bean> beanList = null;
        // Only the first lookup, or one after a failed load, touches the file system.
        if (mapData == null) {
            loadLocalMap();
        }
        if (mapData != null) {
            // Each type code picks one list; any other code leaves beanList null, so for example
            // type 12041 makes getCodeByContent return -1.
            switch (type) {
                case 12033:
                    beanList = mapData.getEdu();
                    break;
                case 12034:
                    beanList = mapData.getSalary();
                    break;
                case 12035:
                    beanList = mapData.getComSize();
                    break;
                case 12036:
                    beanList = mapData.getDevLevel();
                    break;
                case 12037:
                    beanList = mapData.getWorkLife();
                    break;
                case 12038:
                    beanList = mapData.getWorkStatus();
                    break;
                case 12039:
                    beanList = mapData.getMarriageStatus();
                    break;
                case 12040:
                    beanList = mapData.getBasics();
                    break;
            }
        }
        return beanList;
    }

    /**
     * 根据字符串获取id
     *
     * @param content 字符串
     */
    public int getCodeByContent(@Nullable String content, int type) {
        if (CommonUtils.isStringNotEmpty(content)) {
            List<MapJsonEntity.Bean> list = getBeanList(type);
            if (CommonUtils.isListNotEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    // The first match wins, so if a content value repeats, the earliest entry's
                    // code is returned; null or empty content returns -1 without loading anything.
                    if (list.get(i).getContent().equals(content)) {
                        return list.get(i).getCode();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 根据id（code）获取字符串（content）
     *
     * @param code id
     * @param type 类型
     * @return 字符串
     */
    public String getContentByCode(int code, int type) {
        List<MapJsonEntity.Bean> list = getBeanList(type);
        if (CommonUtils.isListNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                // Example: if the selected list holds code 3 with content X, getContentByCode(3,
                // type) returns X; an unknown code returns "".
                if (list.get(i).getCode() == code) {
                    return list.get(i).getContent();
                }
            }
        }
        return "";
    }

    /**
     * 根据类型获取集合
     *
     * @param type 类型
     * @return 集合
     */
    public List<String> getContentList(int type) {
        // Never returns null: an unknown type or a failed load gives an empty list.
        List<String> list = new ArrayList<>();
        List<MapJsonEntity.Bean> listBean = getBeanList(type);
        if (CommonUtils.isListNotEmpty(listBean)) {
            for (MapJsonEntity.Bean item : listBean) {
                list.add(item.getContent());
            }
        }
        return list;
    }
}
