/*
 * Turns a chapter's lessons and their homework papers into line-chart data and configures the
 * chart that shows it. buildChartData puts one point per lesson on every other x slot, takes the
 * value from the paper's right rate, and colours each point by whether it reaches 60. setupChart
 * styles the axes and loads the data. It then asks getChartState whether any paper has been
 * answered, which decides whether the axis labels show or the view shows its no-marks message.
 */
package com.evdanix.banji.ui.work.other;

import android.graphics.Color;
import android.view.View;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ChapterBean;
import com.evdanix.banji.ui.work.view.WorkView;
import com.evdanix.qbankbase.bean.exterior.QBankHomeWork;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChapterChartHelper {
    public static LineData buildChartData(ChapterBean chapterBean,
                                                       Map<Integer, QBankHomeWork.HomeWorkPaper> paperMap) {
        //设置X轴的刻度数
        List<Integer> colorList = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<String>();
        //最少10天,不够的自动向上顺延
        int shouldShowDay = 2 * chapterBean.getChildList().size();
        if (shouldShowDay < 10) {
            shouldShowDay = 10;
        }
        for (int i = 0; i < shouldShowDay; i++) {
            // Odd slots stay blank as spacers. Even slot i gets the label for lesson i/2+1 while
            // lessons remain. With 3 lessons and 10 slots, slot 0 is 1节, slot 2 is 2节, slot 4 is
            // 3节, and slots 6 and 8 are blank padding.
            if (i % 2 != 0) {
                xValues.add("");
            } else {
                if (i < 2 * chapterBean.getChildList().size()) {
                    xValues.add((i / 2 + 1) + "节");
                } else {
                    xValues.add("");
                }
            }
        }
        int initValue = 0;
        //注意是正常数据的Y坐标
        List<Float> vals = new ArrayList<Float>();
        // A null or empty map leaves vals empty, so the data set has no entries at all.
        if (paperMap != null&&paperMap.size()!=0) {
            for (int i = 0; i < chapterBean.getChildList().size(); i++) {
                Lesson lesson = chapterBean.getChildList().get(i);
                if (paperMap.keySet().contains(lesson.getId().intValue())&&paperMap.get(lesson.getId().intValue())!=null) {
                    // Any state other than 0 counts as answered and plots the parsed right rate.
                    // State 0, or no paper for the lesson, plots 0. Only answered papers set
                    // initValue, which later decides whether anything is drawn.
                    if (paperMap.get(lesson.getId().intValue()).getPaperState() != 0) {
                        vals.add(Float.parseFloat(paperMap.get(lesson.getId().intValue()).getRightRate()));

                        initValue = 1;
                    }else{
                        vals.add(0f);
                    }
                } else {
                    vals.add(0f);
                }
            }
        }

        //构造Y坐标
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        for (int i = 1; i <= vals.size(); i++) {
            float rate=vals.get(i-1);
            // Entry takes the value first and the x index second, so lesson i lands on slot 2i-2:
            // lessons 1, 2 and 3 sit at 0, 2 and 4, under their labels.
            Entry entry = new Entry(rate, i * 2 - 2);
            // colorList grows in the same order as the entries, one colour per circle. Rates of 60
            // and above get the same colour value as the line, and lower rates get another.
            if(rate>=60){
                colorList.add(-12072822);
            }else{
                colorList.add(-29926);
            }
            yValues.add(entry);
        }
        //1.构造一个LineDataSet对象,指定Y坐标
        LineDataSet set = new LineDataSet(yValues, "");
        set.setDrawValues(false);
        set.setColor(-12072822);
        //设置折线模式为曲线
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawFilled(false);
        set.setDrawCircles(true);
        //描点外面的圆圈的颜色
        set.setCircleColor(-3475742);
        set.setLineWidth(1f);
        set.setCircleColorHole(Color.WHITE);
        set.setCircleColors(colorList);
        // Zero widths and radii hide the line and circles while the entries still exist. For
        // example, a chapter whose papers are all in state 0 plots a row of invisible zeros.
        if (initValue == 0) {
            // 还没有作答过的作业时不绘制折线和圆点
            set.setLineWidth(0f);
            set.setCircleRadius(0f);
            set.setCircleHoleRadius(0f);

        } else {
            set.setLineWidth(1f);
            set.setCircleRadius(4f);
            set.setCircleHoleRadius(1.5f);
        }
        ArrayList<ILineDataSet> dataSet=new ArrayList<>();
        dataSet.add(set);
        // The label list is longer than the entries whenever padding slots were added.
        LineData lineData=new LineData(xValues,dataSet);
        return lineData;
    }

    public static void setupChart(LineChart lineChart,  LineData dataset, Map<Integer, QBankHomeWork.HomeWorkPaper> paperMap, ChapterBean chapterBean, WorkView view) {
        // This text is shown when the chart has no data; the info paint set below styles it.
        lineChart.setNoDataText(CommonUtils.getString(R.string.work_nodata));
        lineChart.setDrawBorders(false);
        lineChart.setNoDataTextDescription("");
        lineChart.getPaint(LineChart.PAINT_INFO).setColor(-12072822);
        lineChart.getPaint(LineChart.PAINT_INFO).setTextSize(CommonUtils.sp2px(16.0F));
        // no description text
        lineChart.setDescription("");
        // enable touch gestures
        lineChart.setDrawGridBackground(false);
        lineChart.setGridBackgroundColor(Color.WHITE);
        lineChart.setTouchEnabled(true);
        // enable scaling and dragging
        lineChart.setDragEnabled(true);
        //设置不能对x，y同时缩放
        lineChart.setScaleEnabled(false);
        //设置是否可以分别在x y轴缩放
        lineChart.setPinchZoom(false);
        //背景颜色,折线图的背景颜色
        lineChart.setBackgroundColor(Color.WHITE);
        //绘制关联dataset和XY轴坐标等各种关联/设置
        lineChart.setData(dataset);
        //lengend图例说明
        Legend mLegend = lineChart.getLegend();
        //隐藏图例
        mLegend.setEnabled(false);
        lineChart.setEnabled(true);
        //设置X坐标轴
        XAxis xAxis = lineChart.getXAxis();
        //设置X轴的数据显示在下边
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //网格线
        xAxis.setDrawGridLines(true);
        //x坐标轴上的标度
        xAxis.setDrawAxisLine(true);

        //x坐标轴线的宽度
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setAxisLineColor(-2302756);
        //设置X轴上每个标签之间的间隔
        xAxis.setLabelsToSkip(0);
        //x坐标轴下标签字体的颜色
        xAxis.setTextColor(-13421773);
        //x坐标轴下标签字体的大小
        xAxis.setTextSize(11F);
        xAxis.setAvoidFirstLastClipping(true);
        // vertical grid lines
        xAxis.setGridColor(-2302756);

        //设置Y坐标轴
        YAxis yAxis = lineChart.getAxisLeft();
        //隐藏右侧Y轴
        YAxis rightYAxis = lineChart.getAxisRight();
        rightYAxis.setEnabled(false);

        //y坐标轴上标度
        yAxis.setDrawGridLines(true);
        //y坐标轴颜色
        yAxis.setGridColor(-2302756);
        // The y range is fixed at 0 to 100 so right rates read directly against the axis.
        yAxis.setAxisMaxValue(100f);
        yAxis.setAxisMinValue(0f);
        yAxis.setLabelCount(6, false);
        yAxis.setDrawZeroLine(true);
        yAxis.setTextColor(-13421773);
        yAxis.setTextSize(11F);
        yAxis.setZeroLineColor(-2302756);
        yAxis.setZeroLineWidth(0.5f);
        yAxis.setAxisLineWidth(0.5f);
        yAxis.setAxisLineColor(-2302756);
        yAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // Values are cut to ints. Zero prints bare and anything else gets a percent sign,
                // so 40.0 shows as 40%.
                int percent = (int) value;
                if (percent == 0) {
                    return percent + "";
                } else {
                    return percent + "%";
                }
            }
        });
        //设置最多显示x天的数据
        lineChart.setVisibleXRangeMaximum(9);
        lineChart.animateXY(2000, 2000);
        // States 1 and 2 are handled alike, with labels hidden and the same message shown, so a
        // chapter with no answered paper looks the same as one with no papers. Only state 3 shows
        // the labels and hides the message.
        int state=getChartState(paperMap,chapterBean);
        if (state==1) {
            xAxis.setDrawLabels(false);
            yAxis.setDrawLabels(false);
            view.showNoMarks(View.VISIBLE,"\u4f60\u8fd8\u6ca1\u6709\u5f00\u59cb\u505a\u4f5c\u4e1a\u54e6\uff01");

        } else if(state==2){
            xAxis.setDrawLabels(false);
            yAxis.setDrawLabels(false);

            view.showNoMarks(View.VISIBLE,"\u4f60\u8fd8\u6ca1\u6709\u5f00\u59cb\u505a\u4f5c\u4e1a\u54e6\uff01");
        }else if(state==3){
            xAxis.setDrawLabels(true);
            yAxis.setDrawLabels(true);

            view.showNoMarks(View.GONE,"");
        }
    }

    /**
     * 1：没有作业数据；2：有作业但都未作答；3：至少有一份作业已作答
     */
    public static int getChartState(Map<Integer, QBankHomeWork.HomeWorkPaper> paperMap, ChapterBean chapterBean) {
        // Stays 1 for a null or empty map, an empty lesson list, or when no lesson has a paper in
        // the map.
        int state=1;
        if (paperMap != null&&paperMap.size()!=0) {
            List<Lesson> lessonList=chapterBean.getChildList();
            if (CommonUtils.isListNotEmpty(lessonList)) {
                boolean isFinish=false;
                boolean isUnFinish=false;
                for(Lesson lesson:lessonList){
                    if (paperMap.keySet().contains(lesson.getId().intValue())&&paperMap.get(lesson.getId().intValue())!=null) {
                        // isUnFinish ends true when any lesson has a paper. isFinish ends true
                        // only when one of those papers has a non-zero state.
                        if (paperMap.get(lesson.getId().intValue()).getPaperState() != 0) {
                            isFinish=true;
                            isUnFinish=true;
                        }else{
                            isUnFinish=true;
                        }
                    }
                }
                // Two papers in state 0 give 2. Adding one in state 100 or 2 gives 3.
                if(isUnFinish){

                    if(isFinish){
                        state=3;
                    }else{
                        state=2;
                    }
                }
            }
        }
        return state;
    }

}
