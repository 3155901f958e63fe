/*
 * Builds and shows wheel-based picker dialogs for profile fields: gender, province and city,
 * year-month and start-end periods, education, job direction and position, salary, birthday, work
 * status, marriage, basics and recommendation. Each show method inflates a layout into a
 * PickerDialog and fills one to three WheelViews. Wheel listeners write the current choice into
 * static index fields, and the confirm handler reads them back, builds a string and passes it with
 * an int code to DialogDateListener.getDialogDate before dismissing. Every first wheel starts with
 * a placeholder at index 0, and confirming that placeholder reports null. Option data comes from a
 * cached or bundled city JSON, DateUtils lists, JobPositionHelper or MapDataHelper content lists.
 */
package duia.duiaapp.core.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.api.ReuseCoreApi;
import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.impl.DialogDateListener;
import duia.duiaapp.core.model.CityJson;
import duia.duiaapp.core.utils.AppUtils;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.DateUtils;
import duia.duiaapp.core.view.wheelview.PickerDialog;
import duia.duiaapp.core.view.wheelview.WheelView;
import duia.duiaapp.duiacore.R;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 简历相关选择弹窗
 */

public class PickerDialogs {


    /**
     * Selection state for every picker lives in static fields, so it outlives a dialog and is
     * shared by all callers and all dialogs. Each show method overwrites its own indices from its
     * selected arguments before filling the wheels, and its listeners and confirm handler then
     * read and write the same fields.
     */
    private static int genderIndex = 0;//性别
    private static int yearIndex = 0;
    private static int monthIndex = 0;
    private static int provinceIndex = 0;
    private static int cityIndex = 0;
    private static int jobDirectionIndex = 0;
    private static int jobPositionIndex = 0;
    private static int workStatusIndex = 0;
    private static int marriageIndex = 0;
    private static int basicsIndex = 0;

    /**
     * The recommendation and education pickers keep their single-wheel positions here. Position 0
     * is always the "请选择" placeholder that each method inserts.
     */
    private static int recommendIndex = 0;
    private static int educationIndex = 0;
    /**
     * Year and month positions for showEduPeriodPicker. The year position counts the "年"
     * placeholder, and the month position indexes a month list without a placeholder.
     * getEduEndOptions clamps eduMonthIndex when the current year offers fewer months.
     */
    private static int eduYearIndex = 0;
    private static int eduMonthIndex = 0;
    /**
     * Month position for showStartEndPicker. It is -1 while the "至今" entry is chosen, because the
     * month wheel then holds only a blank item, and getEndTimeOptions clamps it to the shorter
     * list of the current year.
     */
    private static int endIndex = 0;
    private static int salaryIndex = 0;
    /**
     * Birthday wheel positions. The year position counts the "年" placeholder, and birthMonthIndex
     * and birthDayIndex are zero-based. The confirm handler reports day index 0 as "01".
     */
    private static int birthYearIndex = 0;
    private static int birthMonthIndex = 0;
    private static int birthDayIndex = 0;
    //<editor-fold defaultstate="collapsed" desc="单例模式">
    private PickerDialogs() {
    }


    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static PickerDialogs instance = null;


    /**
     * Sets all nineteen static index fields back to 0, the placeholder position of each first
     * wheel. None of the show methods calls this, and each one already assigns its own indices on
     * entry.
     */
    public static void resetIndices() {
        birthDayIndex = 0;
        birthMonthIndex = 0;
        birthYearIndex = 0;

        salaryIndex = 0;
        endIndex = 0;
        eduMonthIndex = 0;
        eduYearIndex = 0;
        educationIndex = 0;
        basicsIndex = 0;
        jobPositionIndex = 0;
        jobDirectionIndex = 0;
        workStatusIndex = 0;
        cityIndex = 0;
        provinceIndex = 0;
        marriageIndex = 0;
        recommendIndex = 0;
        monthIndex = 0;
        yearIndex = 0;
        genderIndex = 0;
    }
    /**
     * 单例模式,注意线程同步,获取实例,使用双重检查
     *
     * @return 实例
     */
    public static PickerDialogs getInstance() {
        if (instance == null) {
            //线程安全
            synchronized (PickerDialogs.class) {
                // Checked again under the class lock because another thread may have created the
                // instance between the unlocked check and acquiring the lock.
                if (instance == null) {
                    instance = new PickerDialogs();
                }
            }
        }
        return instance;
    }


    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="工具方法">
    /**
     * 性别选项
     *
     * @return 数据
     */
    public static List<String> getGenderOptions() {
        // Returns a new list on each call. The order is fixed (placeholder at 0, "女" at 1, "男" at
        // 2), and showGenderPicker maps the incoming selection by these positions.
        List<String> option = new ArrayList<>();
        option.add("请选择");
        option.add("女");
        option.add("男");
        return option;
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="弹窗方法">

    /**
     * 性别选择器
     */
    public void showGenderPicker(Context context, @Nullable String selected,
                                 DialogDateListener listener) {

        // The dialog uses the caller's context, while the layout is inflated from the application
        // context with no parent, because setContentView attaches it later.
        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.dialog_picker_single_two, null);

        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText("性别");

        final WheelView wheelView = view.findViewById(R.id.wheel_first);
        final List<String> option = getGenderOptions();
        if (CommonUtils.isStringNotEmpty(selected)) {
            // Any non-empty selection other than "男" maps to position 1. For example, "男" gives 2
            // and "女" gives 1, so an unrecognised string also shows "女" instead of the
            // placeholder.
            genderIndex = selected.equals("男") ? 2 : 1;
        } else {
            genderIndex = 0;
        }
        wheelView.setItems(option, genderIndex);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // Only the static index is updated here. Nothing is reported until the confirm
                // button is pressed, so cancelling discards the choice.
                genderIndex = index;
            }
        });

        final View cancelView = view.findViewById(R.id.iv_cancel);
        final View sureView = view.findViewById(R.id.iv_sure);

        BindingClickHelper.bindClick(cancelView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        BindingClickHelper.bindClick(sureView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the placeholder, so the text is replaced with null to tell the
                // listener nothing was chosen. The listener always receives 12041 as its second
                // argument.
                String value = option.get(genderIndex);
                if (genderIndex == 0) {
                    value = null;
                }
                listener.getDialogDate(value, 12041);

                dialog.dismiss();
            }
        });


        dialog.setContentView(view);

        dialog.show();
    }


    //<editor-fold defaultstate="collapsed" desc="地区选择(省市)">

    /**
     * 先读缓存中的省市信息，没有则从assets的city.json读取
     *
     * @return 结果
     */
    private static List<CityJson> loadCityData() {
        // Each call reads and parses the data again, with no in-memory cache. A JSON file at
        // AppUtils.getCityJsonPath() is preferred when it exists. The bundled city.json asset is
        // used when that file is absent or its parse yields null.
        List<CityJson> provinceList = null;

        Gson gson = new Gson();
        if (AppUtils.isFileExists(AppUtils.getCityJsonPath())) {
            String json = AppUtils.readFile(AppUtils.getCityJsonPath(), null);
            // The anonymous TypeToken subclass captures the generic type List<CityJson>, so Gson
            // builds CityJson elements instead of generic maps.
            Type jsonType = new TypeToken<List<CityJson>>() {
            }.getType();
            provinceList = gson.fromJson(json, jsonType);
        }
        if (provinceList == null) {
            // Any exception while opening, reading or parsing the asset is caught and ignored.
            // provinceList then stays null, and callers receive null.
            try {
                InputStream inputStream = AppContextHolder.getApplication().getAssets().open("city.json");
                int size = inputStream.available();

                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                String json = new String(buffer, "UTF-8");

                Type jsonType = new TypeToken<List<CityJson>>() {
                }.getType();
                provinceList = gson.fromJson(json, jsonType);


            } catch (Exception e) {

            }
        }


        return provinceList;
    }


    /**
     * 省市选项
     *
     * @return 返回数据
     */
    public static List<Object> getProvinceCityOptions() {
        // Returns two parallel lists: element 0 holds the province names and element 1 holds one
        // city-name list per province, in the same order. For example, the cities of
        // provinces.get(3) are citiesList.get(3). The result is typed List<Object>, so callers
        // must cast each element, and it is null when no city data loads.
        List<CityJson> provinceList = loadCityData();
        if (provinceList == null || provinceList.size() == 0) return null;
        List<String> provinces = new ArrayList<>();
        List<List<String>> citiesList = new ArrayList<>();


        for (CityJson provinceJson : provinceList) {
            provinces.add(provinceJson.getProvince());

            List<String> cities = new ArrayList<>();
            for (CityJson.CitiesBean cityJson : provinceJson.getCities()) {
                cities.add(cityJson.getCity());
            }
            citiesList.add(cities);
        }

        List<Object> options = new ArrayList<>();
        options.add(provinces);
        options.add(citiesList);
        return options;
    }

    /**
     * 获取城市id
     *
     * @return 结果
     */
    @Nullable
    public static String[] getCityIds(@NonNull String province, @NonNull String city) {

        // ids[0] is the id of the first province whose name equals province, and ids[1] is the id
        // of its first city named city. If the province is not found, both stay null. If only the
        // city is missing, ids[1] stays null. The method returns null only when no city data loads
        // at all.
        List<CityJson> provinceList = loadCityData();
        if (provinceList == null || provinceList.size() == 0) {
            return null;
        }
        String[] ids = new String[2];
        for (CityJson provinceJson : provinceList) {
            if (provinceJson.getProvince().equals(province)) {
                ids[0] = provinceJson.getId();
                for (CityJson.CitiesBean cityJson : provinceJson.getCities()) {
                    if (cityJson.getCity().equals(city)) {
                        ids[1] = cityJson.getId();
                        break;
                    }
                }
                // The search stops after the first matching province even when none of its cities
                // matched, so a later duplicate province name is never searched.
                break;
            }
        }
        return ids;
    }
    //</editor-fold>

    /**
     * 省市选择器
     */
    public void showPlacePicker(Context context, @Nullable String selected,
                                DialogDateListener listener) {

        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        View view = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.dialog_picker_double, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(context.getString(R.string.resume_info_place));

        final WheelView firstWheelView = view.findViewById(R.id.wheel_first);
        final WheelView secondWheelView = view.findViewById(R.id.wheel_second);

        // With no city data, the method returns before the dialog is shown. The PickerDialog
        // created above is simply dropped.
        List<Object> option = getProvinceCityOptions();
        if (option == null) {
            return;
        }
        List<String> provinces = (List<String>) option.get(0);
        List<List<String>> cities = (List<List<String>>) option.get(1);
        // The placeholder province and its one-item "市" city list are both prepended, so wheel
        // position i in the first wheel still pairs with cities.get(i). The lists come fresh from
        // getProvinceCityOptions on each call, so these inserts do not build up between dialogs.
        provinces.add(0, "省/市");

        List<String> placeholderCities = new ArrayList<>();
        placeholderCities.add("市");
        cities.add(0, placeholderCities);

        if (CommonUtils.isStringNotEmpty(selected)) {
            // The incoming selection is expected as "province city" with one space, the same
            // format the confirm handler produces. For example, "A B" sets provinceIndex to the
            // position of "A" in the placeholder-shifted province list, and cityIndex to the
            // position of "B" inside that province's city list.
            String[] split = selected.split(" ");
            provinceIndex = provinces.indexOf(split[0]);
            cityIndex = cities.get(provinceIndex).indexOf(split[1]);
        } else {
            provinceIndex = 0;
            cityIndex = 0;
        }


        firstWheelView.setItems(provinces, provinceIndex);
        secondWheelView.setItems(cities.get(provinceIndex), cityIndex);

        firstWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // Changing the province resets the city to the first entry of the newly selected
                // province's list. Otherwise, a city position from the previous province could
                // point past the end of the new list.
                provinceIndex = index;
                cityIndex = 0;
                secondWheelView.setItems(cities.get(index), 0);
            }
        });


        secondWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // While the placeholder province is shown, city events are ignored, so cityIndex
                // stays 0 and matches the one-item "市" list.
                if (provinceIndex != 0) {
                    cityIndex = index;
                }
            }
        });


        final View cancelView = view.findViewById(R.id.iv_cancel);
        final View sureView = view.findViewById(R.id.iv_sure);

        BindingClickHelper.bindClick(cancelView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        BindingClickHelper.bindClick(sureView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                // The result is built as "province city", and the confirm handler reports null
                // when the placeholder province is selected. The listener always receives 12048.
                String value = provinces.get(provinceIndex) + " "
                        + cities.get(provinceIndex).get(cityIndex);
                if (provinceIndex == 0) {
                    value = null;
                }
                listener.getDialogDate(value, 12048);

                dialog.dismiss();
            }
        });


        dialog.setContentView(view);

        dialog.show();
    }


    /**
     * 年月双选择器
     *
     * @param type 类型
     */
    public void showYearMonthPicker(Context context, String selectedYear, String selectedMonth, int type,
                                    DialogDateListener listener) {

        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        final View view = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.dialog_picker_double, null);

        final WheelView firstWheelView = view.findViewById(R.id.wheel_first);
        final WheelView secondWheelView = view.findViewById(R.id.wheel_second);

        // `year` stays an empty list for any type that does not fill it, which the size check
        // below turns into an early return.
        String title = "";
        List<String> year = new ArrayList<>();
        // The type selects both the title and the year range (DateUtils year lists from 1960, up
        // to now, or with offset 4). Type 16146 only sets a title and leaves the year list empty.
        switch (type) {
            case 16144:
                title = context.getString(R.string.resume_info_age);
                year = DateUtils.getYearListFrom1960();
                break;
            case 16145:
                title = "在职时间-起";
                year = DateUtils.getYearListToNow();
                break;

            case 16146:
                title = "在职时间-止";
                break;

            case 16147:
                title = context.getString(R.string.resume_edu_time);
                year = DateUtils.getYearListWithOffset(4);
                break;
        }
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);


        // Type 16146, or any type not in the switch, returns here before the dialog is shown, even
        // though a title was already set on the unused view.
        if (year.size() == 0) {
            return;
        }

        // The "年" placeholder shifts every real year one position to the right, so yearIndex 0
        // always means no year chosen.
        year.add(0, "年");

        List<String> month = DateUtils.getAllMonthList();


        List<String> monthPlaceholder = new ArrayList<>();
        monthPlaceholder.add("月");


        // The real month list is shown only when a year is preselected. Otherwise, the second
        // wheel holds the single "月" placeholder. monthIndex always indexes `month`, which has no
        // placeholder, so monthIndex 0 is its first real entry.
        if (CommonUtils.isStringNotEmpty(selectedYear)) {
            yearIndex = year.indexOf(selectedYear);

            if (CommonUtils.isStringNotEmpty(selectedMonth)) {
                monthIndex = month.indexOf(selectedMonth);
            } else {
                monthIndex = 0;
            }
            secondWheelView.setItems(month, monthIndex);
        } else {
            yearIndex = 0;
            monthIndex = 0;
            secondWheelView.setItems(monthPlaceholder, 0);
        }


        firstWheelView.setItems(year, yearIndex);

        // A final copy is needed because `year` is reassigned inside the switch and so cannot be
        // captured directly by the anonymous listeners.
        final List<String> yearList = year;

        firstWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // Choosing the placeholder year swaps in the "月" placeholder and zeroes
                // monthIndex. Choosing a real year restores the full month list at the last kept
                // month position.
                yearIndex = index;

                if (yearIndex == 0) {
                    secondWheelView.setItems(monthPlaceholder, 0);
                    monthIndex = 0;
                } else {
                    secondWheelView.setItems(month, monthIndex);
                }
            }
        });

        secondWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // Month events are ignored while no year is chosen, so the placeholder wheel
                // cannot move monthIndex.
                if (yearIndex != 0) {
                    monthIndex = index;
                }

            }
        });

        final View cancelView = view.findViewById(R.id.iv_cancel);
        final View sureView = view.findViewById(R.id.iv_sure);

        BindingClickHelper.bindClick(cancelView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        BindingClickHelper.bindClick(sureView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                // The result is built as "year-month" from yearList and the full month list, and
                // it is replaced by null when the year is the placeholder. The listener receives
                // 12049 whatever type opened the dialog.
                String value = yearList.get(yearIndex) + "-" + month.get(monthIndex);
                if (yearIndex == 0) {
                    value = null;
                }


                listener.getDialogDate(value, 12049);

                dialog.dismiss();
            }
        });


        dialog.setContentView(view);

        dialog.show();
    }


    /**
     * 教育经历的选择器
     */
    public void showEduPeriodPicker(Context context,
                                    String selectedYear, String selectedMonth,
                                    String dialogTitle, int type, DialogDateListener listener) {
        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        View view = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.dialog_picker_double, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(dialogTitle);
        final WheelView firstWheelView = view.findViewById(R.id.wheel_first);
        final WheelView secondWheelView = view.findViewById(R.id.wheel_second);
        List<String> year = DateUtils.getYearListToNow();
        year.add(0, "年");
        // lastYearIndex is the final entry of the year wheel after the placeholder is added.
        // Choosing that entry limits the months to DateUtils.getMonthListToNow() instead of the
        // full list.
        final int lastYearIndex = year.size() - 1;
        // The local `month` holds only the "月" placeholder used while no year is chosen. Real
        // month lists always come from DateUtils, either directly or through getEduEndOptions.
        List<String> month = new ArrayList<>();
        month.add("月");

        // Both indices are zeroed first, so a dialog opened without a preselected year does not
        // show positions left over from an earlier dialog.
        eduYearIndex = 0;
        eduMonthIndex = 0;

        if (CommonUtils.isStringNotEmpty(selectedYear)) {
            eduYearIndex = year.indexOf(selectedYear);
            List<String> months;
            // The month list chosen for a preselected year follows the same rule as
            // getEduEndOptions, so the initial wheel matches what later year changes would show.
            if (eduYearIndex == lastYearIndex) {
                months = DateUtils.getMonthListToNow();
            } else {
                months = DateUtils.getAllMonthList();
            }
            if (CommonUtils.isStringNotEmpty(selectedMonth)) {
                eduMonthIndex = months.indexOf(selectedMonth);
            } else {
                eduMonthIndex = 0;
            }
            secondWheelView.setItems(months, eduMonthIndex);
        } else {
            secondWheelView.setItems(month, 0);
        }


        firstWheelView.setItems(year, eduYearIndex);

        firstWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                eduYearIndex = index;
                if (eduYearIndex == 0) {
                    eduMonthIndex = 0;
                    secondWheelView.setItems(month, 0);
                } else {
                    // getEduEndOptions clamps eduMonthIndex into the shorter current-year list
                    // before it is used as the initial position. For example, eduMonthIndex 10
                    // with a list of 6 entries becomes 5, the last entry.
                    secondWheelView.setItems(getEduEndOptions(eduYearIndex == lastYearIndex), eduMonthIndex);
                }
            }
        });
        secondWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                if (eduYearIndex != 0) {
                    eduMonthIndex = index;
                }
            }
        });
        final View cancelView = view.findViewById(R.id.iv_cancel);
        final View sureView = view.findViewById(R.id.iv_sure);
        BindingClickHelper.bindClick(cancelView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        BindingClickHelper.bindClick(sureView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                // The month list is rebuilt here by the same rule, so the reported month text
                // matches what the wheel showed. Unlike the other pickers, the caller's type is
                // passed back as the code instead of a fixed number.
                String value = year.get(eduYearIndex) + "-"
                        + getEduEndOptions(eduYearIndex == lastYearIndex).get(eduMonthIndex);
                if (eduYearIndex == 0) {
                    value = null;
                }
                listener.getDialogDate(value, type);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * <p>获取结束时间</p>
     *
     * @param isSelectedCurrentYear 选择的是否是当前年份
     * @return 结果
     */
    private static List<String> getEndTimeOptions(boolean isSelectedCurrentYear) {
        // Returns the months allowed for the chosen year of showStartEndPicker. For the current
        // year, it uses DateUtils.getMonthListToNow() and lowers endIndex to the last entry when
        // it is beyond the list. For example, endIndex 9 with 4 entries becomes 3.
        List<String> month;
        if (isSelectedCurrentYear) {
            month = DateUtils.getMonthListToNow();
            if (endIndex > month.size() - 1) {
                endIndex = month.size() - 1;
            }

        } else {
            month = DateUtils.getAllMonthList();
        }
        return month;
    }

    /**
     * Same month rule as getEndTimeOptions, but it clamps eduMonthIndex, the month position of
     * showEduPeriodPicker.
     */
    private static List<String> getEduEndOptions(boolean isSelectedCurrentYear) {
        List<String> month;

        if (isSelectedCurrentYear) {
            month = DateUtils.getMonthListToNow();
            if (eduMonthIndex > month.size() - 1) {
                eduMonthIndex = month.size() - 1;
            }
        } else {
            month = DateUtils.getAllMonthList();
        }
        return month;
    }

    /**
     * 起止时间的通用组件
     *
     * @param dialogTitle 弹窗标题
     * @param isCurrent   是否已选择"至今"
     * @param listener 回调
     */
    public void showStartEndPicker(Context context,
                                   @Nullable String selectedYear, @Nullable String selectedMonth,
                                   @NonNull String dialogTitle, boolean isCurrent,
                                   DialogDateListener listener) {
        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        View view = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.dialog_picker_double, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(dialogTitle);
        final WheelView firstWheelView = view.findViewById(R.id.wheel_first);
        final WheelView secondWheelView = view.findViewById(R.id.wheel_second);
        // The year wheel becomes the "年" placeholder, then the DateUtils years, then "至今" as the
        // last entry.
        List<String> year = DateUtils.getYearListToNow();
        year.add("至今");
        year.add(0, "年");
        List<String> month = new ArrayList<>();
        month.add("月");
        int index = 0;

        // lastYearIndex is the last real year, just before "至今". For example, with the
        // placeholder, N years and "至今", size is N + 2 and the last year sits at position N.
        final int lastYearIndex = year.size() - 2;
        //如果是当前，不显示月
        if (isCurrent) {
            // When the period is marked current, "至今" is preselected, and the month wheel gets a
            // single blank item with endIndex -1 to mark that no month applies.
            index = year.size() - 1;
            endIndex = -1;
            List<String> empty = new ArrayList<>();
            empty.add(" ");
            secondWheelView.setItems(empty, endIndex);
        } else {
            if (CommonUtils.isStringNotEmpty(selectedYear)) {
                // The preselected year is looked up in the placeholder-shifted list, so real years
                // start at position 1. The last real year limits the months to those
                // DateUtils.getMonthListToNow() returns.
                index = year.indexOf(selectedYear);

                List<String> months;
                if (index == lastYearIndex) {
                    months = DateUtils.getMonthListToNow();
                } else {
                    months = DateUtils.getAllMonthList();
                }
                if (CommonUtils.isStringNotEmpty(selectedMonth)) {
                    endIndex = months.indexOf(selectedMonth);
                } else {
                    endIndex = 0;
                }
                secondWheelView.setItems(months, endIndex);
            } else {
                endIndex = 0;
                secondWheelView.setItems(month, 0);
            }
        }

        firstWheelView.setItems(year, index);
        firstWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // This picker keeps no static year index. Its confirm handler reads the year
                // wheel's selection directly. "至今" gets the blank month item, the placeholder gets
                // "月", and any real year gets its month list.
                if (index == year.size() - 1) {
                    endIndex = -1;
                    List<String> empty = new ArrayList<>();
                    empty.add(" ");
                    secondWheelView.setItems(empty, endIndex);
                } else if (index == 0) {
                    secondWheelView.setItems(month, 0);
                } else {
                    // getEndTimeOptions runs before setItems reads endIndex, so a position clamped
                    // for the current year is the one applied to the wheel.
                    secondWheelView.setItems(getEndTimeOptions(index == lastYearIndex), endIndex);
                }
            }
        });


        secondWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // Month events count only when the year wheel is off its placeholder, so endIndex
                // is not moved by the "月" placeholder wheel.
                if (firstWheelView.getSelectedPosition() != 0) {
                    endIndex = index;
                }
            }
        });


        final View cancelView = view.findViewById(R.id.iv_cancel);
        final View sureView = view.findViewById(R.id.iv_sure);

        BindingClickHelper.bindClick(cancelView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        BindingClickHelper.bindClick(sureView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                String value;
                // The confirm handler reads the visible wheel items instead of the static indices.
                // The placeholder year yields null, "至今" is reported as it is, and any real year
                // is reported as "year-month" from the two wheels. The code is always 16146.
                if (firstWheelView.getSelectedPosition() == 0) {
                    value = null;
                } else {
                    if (firstWheelView.getSelectedItem().equals("至今")) {
                        value = "至今";
                    } else {
                        value = firstWheelView.getSelectedItem() + "-" + secondWheelView.getSelectedItem();
                    }
                }
                listener.getDialogDate(value, 16146);

                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * 学历
     */
    public void showEducationPicker(Context context, @Nullable String selected,
                                    DialogDateListener listener) {

        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.dialog_picker_single_five, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText("学历");
        final WheelView wheelView = view.findViewById(R.id.wheel_first);

        // Options come from MapDataHelper's content list for key 12033. If that list is empty, the
        // asset map is loaded and the lookup retried, then the stored map JSON is reset through
        // AppPreferences and ReuseCoreApi.getMapJson is called.
        List<String> option = MapDataHelper.getInstance().getContentList(12033);

        if (!CommonUtils.isListNotEmpty(option)) {
            Log.e("LG", "简历教育数据没拿到");
            //如果字典为空，加载一次
            MapDataHelper.getInstance().loadAssetMap();
            option = MapDataHelper.getInstance().getContentList(12033);
            AppPreferences.setAppMapJson(AppContextHolder.getApplication(), "");
            ReuseCoreApi.getMapJson();
        }
        // "请选择" is inserted at position 0, so dictionary entries start at 1 and confirming
        // position 0 reports null.
        option.add(0, "请选择");

        if (CommonUtils.isStringNotEmpty(selected)) {
            educationIndex = option.indexOf(selected);
        } else {
            educationIndex = 0;
        }



        wheelView.setItems(option, educationIndex);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                educationIndex = index;
            }
        });

        final View cancelView = view.findViewById(R.id.iv_cancel);
        final View sureView = view.findViewById(R.id.iv_sure);

        BindingClickHelper.bindClick(cancelView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // `option` may be reassigned in the fallback branch, so a final copy is needed for the
        // anonymous confirm listener.
        final List<String> finalOption = option;
        BindingClickHelper.bindClick(sureView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                String value = finalOption.get(educationIndex);
                if (educationIndex == 0) {
                    value = null;
                }


                listener.getDialogDate(value, 12033);

                dialog.dismiss();
            }
        });


        dialog.setContentView(view);

        dialog.show();
    }

    /**
     * 求职方向与职位选择器
     */
    public void showJobPurposePicker(Context context, @Nullable int[] selected,
                                     DialogDateListener listener) {

        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        View view = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.dialog_picker_double, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(context.getString(R.string.resume_purpose_job));

        final WheelView firstWheelView = view.findViewById(R.id.wheel_first);
        final WheelView secondWheelView = view.findViewById(R.id.wheel_second);

        // getJobOptions returns the same two-part shape as getProvinceCityOptions: element 0 holds
        // the direction names and element 1 holds one position list per direction. Without data,
        // the method returns before showing anything.
        List<Object> option = JobPositionHelper.getInstance().getJobOptions();
        if (option == null) {
            return;
        }
        List<String> directions = (List<String>) option.get(0);
        // A placeholder direction and a one-item "职位" position list are both prepended, so
        // direction position i in the wheel pairs with positions.get(i).
        directions.add(0, "求职方向");
        List<List<String>> positions = (List<List<String>>) option.get(1);

        List<String> placeholderPositions = new ArrayList<>();
        placeholderPositions.add("职位");
        positions.add(0, placeholderPositions);

        if (selected != null && selected.length > 1) {
            int[] indices = JobPositionHelper.getInstance().getSelectedIndices(selected[0], selected[1]);
            // The direction index from getSelectedIndices is shifted by one to skip the placeholder
            // inserted at the front of the direction list. The position lists have no placeholder,
            // so the position index is used as is. For example, {3, 5} becomes wheel positions 4
            // and 5. A returned direction 0 is treated as no selection and stays on the placeholder;
            // then, or for a position not found (-1), the position stays at 0.
            jobDirectionIndex = indices[0] == 0 ? 0 : indices[0] + 1;
            jobPositionIndex = jobDirectionIndex == 0 || indices[1] < 0 ? 0 : indices[1];
        } else {
            jobDirectionIndex = 0;
            jobPositionIndex = 0;
        }

        firstWheelView.setItems(directions, jobDirectionIndex);
        // The second wheel is filled from the list of the selected direction, so both wheels start
        // consistent with the computed indices.
        secondWheelView.setItems(positions.get(jobDirectionIndex), jobPositionIndex);

        firstWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                jobDirectionIndex = index;
                jobPositionIndex = 0;
                // Changing the direction resets the position to the first entry of the new
                // direction's list, so jobPositionIndex never points into a previous direction's
                // list.
                secondWheelView.setItems(positions.get(index), 0);
            }
        });

        secondWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // While the placeholder direction is shown, position events are ignored and
                // jobPositionIndex stays 0.
                if (jobDirectionIndex != 0) {
                    jobPositionIndex = index;
                }
            }
        });

        final View cancelView = view.findViewById(R.id.iv_cancel);
        final View sureView = view.findViewById(R.id.iv_sure);

        BindingClickHelper.bindClick(cancelView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        BindingClickHelper.bindClick(sureView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                // The result is built as "direction-position", and the confirm handler reports
                // null when the direction is the placeholder. The listener receives 12051.
                String value = directions.get(jobDirectionIndex) + "-"
                        + positions.get(jobDirectionIndex).get(jobPositionIndex);
                if (jobDirectionIndex == 0) {
                    value = null;
                }
                listener.getDialogDate(value, 12051);

                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        dialog.show();
    }

    /**
     * 期望薪资
     */
    public void showSalaryPicker(Context context, @Nullable String selected,
                                 DialogDateListener listener) {

        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.dialog_picker_single_five, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(context.getString(R.string.resume_purpose_money));
        final WheelView wheelView = view.findViewById(R.id.wheel_first);

        // Same dictionary lookup and fallback as the education picker, using key 12034, followed
        // by the "请选择" placeholder at position 0.
        List<String> option = MapDataHelper.getInstance().getContentList(12034);

        if (!CommonUtils.isListNotEmpty(option)) {
            Log.e("LG", "简历薪资数据没拿到");
            //如果字典为空，加载一次
            MapDataHelper.getInstance().loadAssetMap();
            option = MapDataHelper.getInstance().getContentList(12034);
            AppPreferences.setAppMapJson(AppContextHolder.getApplication(), "");
            ReuseCoreApi.getMapJson();
        }
        option.add(0, "请选择");

        if (CommonUtils.isStringNotEmpty(selected)) {
            salaryIndex = option.indexOf(selected);
        } else {
            salaryIndex = 0;
        }

        wheelView.setItems(option, salaryIndex);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                salaryIndex = index;
            }
        });

        final View cancelView = view.findViewById(R.id.iv_cancel);
        final View sureView = view.findViewById(R.id.iv_sure);

        BindingClickHelper.bindClick(cancelView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final List<String> finalOption = option;
        BindingClickHelper.bindClick(sureView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming position 0 reports null, and otherwise the chosen dictionary text is
                // reported. The listener receives 12034, the same key used for the lookup.
                String value = finalOption.get(salaryIndex);
                if (salaryIndex == 0) {
                    value = null;
                }
                listener.getDialogDate(value, 12034);

                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        dialog.show();
    }

    /**
     * 获取某年某月的日期选项，并修正越界的日下标
     */
    private static List<String> getDayOptions(int year, int month) {
        // Builds the day list for the given year and month, then clamps birthDayIndex to the last
        // day when the kept day does not exist in that month. For example, birthDayIndex 30 (day
        // 31) in a 30-day month gives 31 > 30, so the index becomes 29 (day 30).
        int dayCount = DateUtils.getMaxDayOfMonth(year, month);
        List<String> days = DateUtils.getDayList(dayCount);
        if (birthDayIndex + 1 > dayCount) {
            dayCount--;
            birthDayIndex = dayCount;
        }
        return days;
    }

    /**
     * 不足两位时补0
     */
    @NonNull
    private static String padZero(int value) {
        // Pads one-digit values. For example, 5 gives "05" and 12 gives "12". The birthday result
        // uses this because its day comes from the index, not from the wheel text.
        return value < 10 ? "0" + value : "" + value;
    }

    /**
     * 出生日期（年月日）选择器
     */
    public void showBirthdayPicker(Context context, String selectedYear, String selectedMonth, String selectedDay,
                                   DialogDateListener listener) {

        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        View view = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.dialog_picker_three, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(context.getString(R.string.resume_info_age));

        final WheelView firstWheelView = view.findViewById(R.id.wheel_first);
        final WheelView secondWheelView = view.findViewById(R.id.wheel_second);
        final WheelView thirdWheelView = view.findViewById(R.id.wheel_three);

        // The year list gets the "年" placeholder, while the month list stays without one. Year and
        // month strings are parsed with Integer.valueOf below, so they must be numeric.
        List<String> year = DateUtils.getYearListFrom1960();
        year.add(0, "年");
        List<String> monthPlaceholder = new ArrayList<>();
        monthPlaceholder.add("月");
        List<String> dayPlaceholder = new ArrayList<>();
        dayPlaceholder.add("日");
        List<String> month = DateUtils.getAllMonthList();

        // With a preselected year, the day count comes from that year and month number
        // birthMonthIndex + 1, which treats month position i as month i + 1. Without one, month
        // and day show single placeholders.
        if (CommonUtils.isStringNotEmpty(selectedYear)) {
            birthYearIndex = year.indexOf(selectedYear);
            if (CommonUtils.isStringNotEmpty(selectedMonth)) {
                birthMonthIndex = month.indexOf(selectedMonth);
            } else {
                birthMonthIndex = 0;
            }
            secondWheelView.setItems(month, birthMonthIndex);
            List<String> days = DateUtils.getDayList(DateUtils.getMaxDayOfMonth(Integer.valueOf(selectedYear),
                    birthMonthIndex + 1));
            if (CommonUtils.isStringNotEmpty(selectedDay)) {
                birthDayIndex = days.indexOf(selectedDay);
            } else {
                birthDayIndex = 0;
            }
            thirdWheelView.setItems(days, birthDayIndex);
        } else {
            birthYearIndex = 0;
            birthMonthIndex = 0;
            birthDayIndex = 0;
            secondWheelView.setItems(monthPlaceholder, 0);
            thirdWheelView.setItems(dayPlaceholder, 0);
        }

        firstWheelView.setItems(year, birthYearIndex);

        firstWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                birthYearIndex = index;
                // Choosing the placeholder year zeroes the month and day and restores both
                // placeholder wheels. Choosing a real year rebuilds the days for that year, so
                // February follows leap years.
                if (birthYearIndex == 0) {
                    birthMonthIndex = 0;
                    birthDayIndex = 0;
                    secondWheelView.setItems(monthPlaceholder, 0);
                    thirdWheelView.setItems(dayPlaceholder, 0);
                } else {
                    secondWheelView.setItems(month, birthMonthIndex);
                    // getDayOptions runs before setItems reads birthDayIndex, so the clamped day
                    // is applied. For example, day 29 kept while switching to a non-leap year's
                    // February gives index 28 → 27, which is day 28.
                    thirdWheelView.setItems(getDayOptions(Integer.valueOf(year.get(birthYearIndex)),
                            Integer.valueOf(month.get(birthMonthIndex))), birthDayIndex);
                }
            }
        });

        secondWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                if (birthYearIndex != 0) {
                    birthMonthIndex = index;
                    // Changing the month rebuilds and clamps the days in the same way. For
                    // example, day 31 in one month moved to a 30-day month becomes day 30.
                    thirdWheelView.setItems(getDayOptions(Integer.valueOf(year.get(birthYearIndex)),
                            Integer.valueOf(month.get(birthMonthIndex))), birthDayIndex);
                }
            }
        });

        thirdWheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // Day events count only once a real year is chosen, matching the month wheel's
                // rule.
                if (birthYearIndex != 0) {
                    birthDayIndex = index;
                }
            }
        });

        final View cancelView = view.findViewById(R.id.iv_cancel);
        final View sureView = view.findViewById(R.id.iv_sure);

        BindingClickHelper.bindClick(cancelView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        BindingClickHelper.bindClick(sureView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                // The result is built as "year-month-dd", with the day built from birthDayIndex +
                // 1 through padZero. For example, index 4 gives "05". The confirm handler reports
                // null when the year is the placeholder, and the listener receives 12050.
                String value = year.get(birthYearIndex) + "-" + month.get(birthMonthIndex) + "-"
                        + padZero(birthDayIndex + 1);
                if (birthYearIndex == 0) {
                    value = null;
                }
                listener.getDialogDate(value, 12050);

                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        dialog.show();
    }

    /**
     * 工作状态
     */
    public void showWorkStatusPicker(Context context, @Nullable String selected,
                                     DialogDateListener listener) {

        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.dialog_picker_single_three, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(context.getString(R.string.roll_job));
        final WheelView wheelView = view.findViewById(R.id.wheel_first);

        // Same dictionary lookup, fallback and placeholder scheme as the education picker, using
        // key 12038. That key is also the code reported on confirm.
        List<String> option = MapDataHelper.getInstance().getContentList(12038);

        if (!CommonUtils.isListNotEmpty(option)) {
            Log.e("LG", "班级学籍卡片，WORKSTATUS数据没拿到");
            //如果字典为空，加载一次
            MapDataHelper.getInstance().loadAssetMap();
            option = MapDataHelper.getInstance().getContentList(12038);
            AppPreferences.setAppMapJson(AppContextHolder.getApplication(), "");
            ReuseCoreApi.getMapJson();
        }
        option.add(0, "请选择");

        if (CommonUtils.isStringNotEmpty(selected)) {
            workStatusIndex = option.indexOf(selected);
        } else {
            workStatusIndex = 0;
        }

        wheelView.setItems(option, workStatusIndex);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                workStatusIndex = index;
            }
        });

        final View cancelView = view.findViewById(R.id.iv_cancel);
        final View sureView = view.findViewById(R.id.iv_sure);

        BindingClickHelper.bindClick(cancelView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final List<String> finalOption = option;
        BindingClickHelper.bindClick(sureView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                String value = finalOption.get(workStatusIndex);
                if (workStatusIndex == 0) {
                    value = null;
                }
                listener.getDialogDate(value, 12038);

                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        dialog.show();
    }

    /**
     * 婚姻状况
     */
    public void showMarriagePicker(Context context, @Nullable String selected,
                                   DialogDateListener listener) {

        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.dialog_picker_single_three, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(context.getString(R.string.roll_marry));
        final WheelView wheelView = view.findViewById(R.id.wheel_first);

        // Same dictionary lookup, fallback and placeholder scheme, using key 12039. That key is
        // also the code reported on confirm.
        List<String> option = MapDataHelper.getInstance().getContentList(12039);

        if (!CommonUtils.isListNotEmpty(option)) {
            Log.e("LG", "班级学籍卡片，MARRIAGESTATUS数据没拿到");
            //如果字典为空，加载一次
            MapDataHelper.getInstance().loadAssetMap();
            option = MapDataHelper.getInstance().getContentList(12039);
            AppPreferences.setAppMapJson(AppContextHolder.getApplication(), "");
            ReuseCoreApi.getMapJson();
        }
        option.add(0, "请选择");

        if (CommonUtils.isStringNotEmpty(selected)) {
            marriageIndex = option.indexOf(selected);
        } else {
            marriageIndex = 0;
        }

        wheelView.setItems(option, marriageIndex);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                marriageIndex = index;
            }
        });

        final View cancelView = view.findViewById(R.id.iv_cancel);
        final View sureView = view.findViewById(R.id.iv_sure);

        BindingClickHelper.bindClick(cancelView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final List<String> finalOption = option;
        BindingClickHelper.bindClick(sureView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                String value = finalOption.get(marriageIndex);
                if (marriageIndex == 0) {
                    value = null;
                }
                listener.getDialogDate(value, 12039);

                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        dialog.show();
    }

    /**
     * 基础情况
     */
    public void showBasicsPicker(Context context, @Nullable String selected,
                                 DialogDateListener listener) {

        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.dialog_picker_single_two, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(context.getString(R.string.roll_basics));
        final WheelView wheelView = view.findViewById(R.id.wheel_first);

        // Same dictionary lookup, fallback and placeholder scheme, using key 12040. That key is
        // also the code reported on confirm.
        List<String> option = MapDataHelper.getInstance().getContentList(12040);

        if (!CommonUtils.isListNotEmpty(option)) {
            Log.e("LG", "班级学籍卡片，BASICS数据没拿到");
            //如果字典为空，加载一次
            MapDataHelper.getInstance().loadAssetMap();
            option = MapDataHelper.getInstance().getContentList(12040);
            AppPreferences.setAppMapJson(AppContextHolder.getApplication(), "");
            ReuseCoreApi.getMapJson();
        }
        option.add(0, "请选择");

        if (CommonUtils.isStringNotEmpty(selected)) {
            basicsIndex = option.indexOf(selected);
        } else {
            basicsIndex = 0;
        }

        wheelView.setItems(option, basicsIndex);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                basicsIndex = index;
            }
        });

        final View cancelView = view.findViewById(R.id.iv_cancel);
        final View sureView = view.findViewById(R.id.iv_sure);

        BindingClickHelper.bindClick(cancelView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final List<String> finalOption = option;
        BindingClickHelper.bindClick(sureView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                String value = finalOption.get(basicsIndex);
                if (basicsIndex == 0) {
                    value = null;
                }
                listener.getDialogDate(value, 12040);

                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        dialog.show();
    }

    /**
     * 是否需要推荐
     */
    public void showRecommendPicker(Context context, @Nullable String selected,
                                    DialogDateListener listener) {

        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.dialog_picker_single_two, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(context.getString(R.string.roll_recommend));
        final WheelView wheelView = view.findViewById(R.id.wheel_first);

        // Unlike the dictionary pickers, this list is fixed: "请选择", then "需要" and "不需要". It is
        // final, so the confirm listener can capture it directly.
        final List<String> option = new ArrayList<>();
        option.add(0, "请选择");
        option.add("需要");
        option.add("不需要");

        if (CommonUtils.isStringNotEmpty(selected)) {
            recommendIndex = option.indexOf(selected);
        } else {
            recommendIndex = 0;
        }

        wheelView.setItems(option, recommendIndex);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                recommendIndex = index;
            }
        });

        final View cancelView = view.findViewById(R.id.iv_cancel);
        final View sureView = view.findViewById(R.id.iv_sure);

        BindingClickHelper.bindClick(cancelView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        BindingClickHelper.bindClick(sureView, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming position 0 reports null. Otherwise "需要" or "不需要" is reported, with
                // the code 12052.
                String value = option.get(recommendIndex);
                if (recommendIndex == 0) {
                    value = null;
                }
                listener.getDialogDate(value, 12052);

                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        dialog.show();
    }
    //</editor-fold>
}
