/*
 * Builds a scrollable answer report as a RecyclerView adapter. Row 0 is a summary header, row 1 is
 * a line chart of past results, then comes one row per question group from the statistic, then an
 * empty footer row. getItemViewType returns the position itself, so onCreateViewHolder picks a
 * layout by position and onBindViewHolder sends each row to bindHeader, bindChart or bindGroup;
 * the footer is never bound. The header and chart read the TitlesReport and the group rows read
 * the statistic's group list. The integer reportType sets the chart's unit, the header's visible
 * sections and its analytics event, and is passed on to every group's grid adapter.
 */
package com.evdanix.qbankbase.adpater;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.evdanix.library.duia_utils.DensityUtils;
import com.evdanix.library.duia_utils.StringUtils;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.TitlesReport;
import com.evdanix.qbankbase.bean.TitlesStatistic;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.util.ConfigItem;
import com.evdanix.qbankbase.util.QbankUtils;
import com.evdanix.qbankbase.common.format.DateFormatter;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Row layout for a statistic with N groups: 0 header, 1 chart, 2 to N+1 groups, N+2 footer; for
 * example with 3 groups the footer sits at position 5 and the count is 6.
 */
public class ReportAdapter extends RecyclerView.Adapter {

    /**
     * Its group list sets the number of group rows and supplies each group's name and titles;
     * getItemCount reads it on every call, so it must not change without a notify call.
     */
    private TitlesStatistic<TitleGroup> statistic;
    /**
     * Feeds the header and the chart; when it is null both rows stay as inflated.
     */
    private TitlesReport report;
    private Context hostContext;
    /**
     * Used for colors, dp conversion, the consult action and analytics events.
     */
    private Context context;
    /**
     * Only handed on to each group's ReportGridAdapter.
     */
    private String chapterName;
    //报告类型  1:特训 2:知识点  4:专题  5:章节练习
    private int reportType = 1;
    //报告头部的展示样式，2 为星级样式
    private int reportStyle;

    public ReportAdapter(TitlesStatistic<TitleGroup> statistic, TitlesReport report, int reportType, Context context, String chapterName,int reportStyle,Context hostContext) {
        this.statistic = statistic;
        this.context = context;
        // Beyond the values in the field comment, the code here also branches on 3, 8, 9, 11 and
        // 12.
        this.reportType = reportType;
        this.hostContext = hostContext;
        this.chapterName = chapterName;
        this.report = report;
        // reportStyle is read only for report types 5 and 12: 1 hides all three lower header
        // sections, 2 hides them and shows a star image, and any other value fills the timing and
        // rank section.
        this.reportStyle = reportStyle;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Chooses a layout from the position-valued view type: 0 header, 1 chart, group count + 2
        // footer, and every other value a group row, which reads the statistic's list size on each
        // call.
        return viewType == 0 ? new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.qbank_item_report_head,
                parent, false)) : viewType == 1 ? new ChartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.qbank_item_report_chart, parent, false)) :
                viewType == statistic.getAs().size() + 2 ? new RecycleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.qbank_item_reportreclycle, parent, false)) :
                        new AnswerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.qbank_item_answerreport, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Equal to position, because getItemViewType returns it unchanged.
        int type = getItemViewType(position);
        if (type == 0) bindHeader(holder);
        else if (type == 1) bindChart(holder);
        else if (type == statistic.getAs().size() + 2) {
        } else bindGroup(holder, position - 2);

    }

    @Override
    public int getItemViewType(int position) {
        // Gives every row its own view type, so a holder is only ever rebound at the position it
        // was created for; the bind methods rely on this, since they hide views (title, end line,
        // header sections) and never set them back to VISIBLE for other rows.
        return position;
    }

    @Override
    public int getItemCount() {
        // Three fixed rows (header, chart, footer) plus one per group; with a null statistic or
        // group list the count falls back to 3.
        return statistic != null && statistic.getAs() != null ? statistic.getAs().size() + 3 : 3;
    }


    /**
     * 底部回收item
     */
    public class RecycleViewHolder extends RecyclerView.ViewHolder {

        /**
         * The footer needs no view lookups; its layout is shown as inflated.
         */
        public RecycleViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * 报告趋势折线图
     */
    public class ChartViewHolder extends RecyclerView.ViewHolder {

        private LineChart chart;

        public ChartViewHolder(View itemView) {
            super(itemView);
            // The chart view that bindChart configures and fills.
            chart = (LineChart) itemView.findViewById(R.id.lineChart);
        }

        public LineChart getChart() {
            return chart;
        }
    }

    public void bindChart(RecyclerView.ViewHolder holder) {
        // With no report or no chart points the chart is left unconfigured.
        if (report != null && report.getChartData() != null && report.getChartData().size() > 0) {
            ArrayList<String> xLabels = new ArrayList<String>();
            // Labels are built as a blank, then for each point its 1-based number followed by two
            // blanks, and the last blank is dropped; for 2 points this gives "", "1", "", "", "2",
            // "".
            xLabels.add("");
            for (int i = 0; i < report.getChartData().size(); i++) {
                xLabels.add(i + 1 + "");
                xLabels.add("");
                xLabels.add("");
            }
            xLabels.remove(xLabels.size()-1);
            // Copies every point's value so the top one can set the y-axis ceiling.
            double[] values = new double[report.getChartData().size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = report.getChartData().get(i).getRightRateOrScore();
            }
            //排序（从大到小）
            for (int i = 0; i < values.length; i++) {
                // Checking each i against every j and swapping whenever values[i] is larger leaves
                // the largest value at index 0, the only index read afterward.
                for (int j = 0; j < values.length; j++) {
                    if (values[i] > values[j]) {
                        double temp = values[i];
                        values[i] = values[j];
                        values[j] = temp;
                    }
                }
            }
            // The y-axis top stays 100 unless the best value exceeds it; then it rounds up to the
            // next multiple of 100.
            float rank = 100f;
            //最高的成绩的限级
            if (values[0] <= 100) {
                rank = 100f;
            } else {
                // Example: 150 gives hundreds 1 with remainder 50, so rank becomes 200; exactly
                // 300 gives remainder 0 and stays 300; 250.5 truncates to 250 but its remainder
                // 50.5 still bumps rank to 300.
                int max = (int) values[0];
                int hundreds = max / 100;
                if (values[0] % 100 > 0) {
                    hundreds = hundreds + 1;
                }
                rank = hundreds * 100;
            }
            LineChart chart = ((ChartViewHolder) holder).getChart();
            // Transparent grid background, with no zoom, touch or legend: the chart is display
            // only.
            chart.setGridBackgroundColor(0);
            chart.setScaleEnabled(false);//禁止缩放
            chart.setTouchEnabled(false);//设置是否可以触摸。
            chart.getLegend().setEnabled(false);
            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setEnabled(true);
            xAxis.setDrawLabels(true);
            xAxis.setTextColor(context.getResources().getColor(R.color.qbank_daynight_group14));
            xAxis.setTextSize(10f);
            // The x grid lines are drawn but transparent and of zero width; the later "#e2e2e2"
            // call replaces the transparent axis line color set just before it.
            xAxis.setGridColor(Color.parseColor("#00000000"));
            xAxis.setGridLineWidth(0f);
            xAxis.setAxisLineColor(Color.parseColor("#00000000"));
            xAxis.setAxisLineWidth(0f);
            xAxis.setAxisLineColor(Color.parseColor("#e2e2e2"));
            xAxis.setDrawGridLines(true);

            chart.setDescription("");
            YAxis leftAxis = chart.getAxis(YAxis.AxisDependency.LEFT);
            leftAxis.setDrawAxisLine(false);
            // Pins the axis to 0..rank with 6 forced labels, so for rank 100 ticks fall at 0, 20,
            // 40, 60, 80 and 100.
            leftAxis.setAxisMaxValue(rank);
            leftAxis.setAxisMinValue(0f);
            leftAxis.setLabelCount(6, true);//设置y轴刻度数量
            // Transparent label text hides the numbers while the dashed grid lines still mark the
            // ticks.
            leftAxis.setTextColor(Color.parseColor("#00000000"));
            leftAxis.setAxisLineWidth(0f);
            leftAxis.setAxisLineColor(Color.parseColor("#00000000"));
            leftAxis.enableGridDashedLine(10f, 10f, 0f);
            leftAxis.setGridColor(context.getResources().getColor(R.color.qbank_daynight_group39));
            leftAxis.setSpaceTop(30f);
            leftAxis.setDrawGridLines(true);

            YAxis rightAxis = chart.getAxis(YAxis.AxisDependency.RIGHT);
            // Only the left axis is used.
            rightAxis.setEnabled(false);
            //添加数据
            ArrayList<String> xVals = new ArrayList<String>();
            // Only entries that StringUtils.isEmpty does not flag are passed on as x values.
            for (int i = 0; i < xLabels.size(); i++) {
                if (!StringUtils.isEmpty(xLabels.get(i))) {
                    xVals.add(xLabels.get(i));
                }
            }
            //y轴的数据
            ArrayList<Entry> yVals = new ArrayList<Entry>();
            // At most the first five points are plotted, each at x index i, though rank above was
            // taken from all points.
            for (int i = 0; i < report.getChartData().size(); i++) {
                //只显示前5个
                if (i > 4) break;
                // Converts the double value to float through its string form.
                Entry entry = new Entry(Float.parseFloat(report.getChartData().get(i).getRightRateOrScore() + ""), i);
                yVals.add(entry);
            }
            // The label is never shown, since the legend is disabled above.
            LineDataSet dataSet = new LineDataSet(yVals, "双色球");
            dataSet.setColor(context.getResources().getColor(R.color.qbank_daynight_group11));
            dataSet.setCircleColor(context.getResources().getColor(R.color.qbank_daynight_group14));
            dataSet.setValueTextSize(11f);
            final String unit;
            // Types 3, 4, 9 and 11 label values with "分"; every other type uses "%".
            if (reportType == 4 || reportType == 11||reportType==9||reportType==3) {
                unit = "分";
            }else {
                unit = "%";
            }
            dataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Drops the fraction toward zero before adding the unit, so 87.9 shows as
                    // "87%" or "87分".
                    return String.valueOf((int) Float.parseFloat(value + "")) + unit;
                }
            });
            dataSet.setValueTextColor(context.getResources().getColor(R.color.qbank_daynight_group11));// 设置值的展示色
            dataSet.setLineWidth(1f);
            dataSet.setCircleRadius(4f);
            dataSet.setCircleColorHole(0);
            dataSet.setHighLightColor(Color.parseColor("#e2e2e2"));
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(dataSet);
            LineData lineData = new LineData(xVals, dataSets);
            chart.setData(lineData);
        }
    }

    /**
     * Holds every view the header layout can show; bindHeader decides which sections are visible
     * for each report type.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {

        private TextView practiceTime, practiceTimeExtra, examTime, practiceTimeLabel;
        private TextView rightRate, answerLabel;
        private View rootView, examTimeLine;
        private LinearLayout belowOneLayout;
        private TextView practiceTimeThree, practiceTimeThreeC, qualityRate, allRightText, rankText;
        private TextView allRightText2, rankText1, practiceTimeExtra2, qualityRankRate, practiceTimeThree1;
        private ImageView zixunButton;
        private ImageView starImage;
        private TextView practiceTimeThreeC1, rankLabel1, qualityMsd;
        private TextView rankLabel, rankLabelC;
        private RelativeLayout belowTwoLayout;
        private RelativeLayout belowThreeLayout;
        private TextView rightRateAlt, qualityRate1;

        public HeadViewHolder(View itemView) {
            super(itemView);
            // Each lookup ties a field to an id in qbank_item_report_head; a renamed id there
            // leaves the field null.
            rootView = itemView;
            examTime = (TextView) itemView.findViewById(R.id.examTimeSet);
            rightRate = (TextView) itemView.findViewById(R.id.rightLv);
            rightRateAlt = (TextView) itemView.findViewById(R.id.rightLv1);
            answerLabel = (TextView) itemView.findViewById(R.id.textView12);
            practiceTime = (TextView) itemView.findViewById(R.id.lianxiTime);
            practiceTimeLabel = (TextView) itemView.findViewById(R.id.lianxiTime3);
            practiceTimeExtra = (TextView) itemView.findViewById(R.id.lianxiTimefu1);
            belowOneLayout = (LinearLayout) itemView.findViewById(R.id.belowOne);
            belowTwoLayout = (RelativeLayout) itemView.findViewById(R.id.belowTwo);
            belowThreeLayout = (RelativeLayout) itemView.findViewById(R.id.belowThree);
            examTimeLine = itemView.findViewById(R.id.examTimeSetLine);
            practiceTimeThree = (TextView) itemView.findViewById(R.id.lianxiTimeThree);
            allRightText = (TextView) itemView.findViewById(R.id.allzhanright);
            rankText = (TextView) itemView.findViewById(R.id.pamingText);
            practiceTimeThreeC = (TextView) itemView.findViewById(R.id.lianxiTimeThreec);
            rankLabel = (TextView) itemView.findViewById(R.id.paiming);
            rankLabelC = (TextView) itemView.findViewById(R.id.paimingc);
            qualityRate = (TextView) itemView.findViewById(R.id.qzpjzql);
            allRightText2 = (TextView) itemView.findViewById(R.id.allzhanright12);
            rankText1 = (TextView) itemView.findViewById(R.id.pamingText1);
            practiceTimeExtra2 = (TextView) itemView.findViewById(R.id.lianxiTimefu);
            qualityRankRate = (TextView) itemView.findViewById(R.id.qzpaim);
            practiceTimeThree1 = (TextView) itemView.findViewById(R.id.lianxiTimeThree1);
            practiceTimeThreeC1 = (TextView) itemView.findViewById(R.id.lianxiTimeThreec1);
            rankLabel1 = (TextView) itemView.findViewById(R.id.paiming1);
            qualityMsd = (TextView) itemView.findViewById(R.id.qzpmsd);
            zixunButton = (ImageView) itemView.findViewById(R.id.qbannk_zixunbtn);
            starImage = (ImageView) itemView.findViewById(R.id.qbank_iv_report_star);
            qualityRate1 = (TextView) itemView.findViewById(R.id.qzpjzql1);
        }

        public TextView getRightRate() {
            return rightRate;
        }

        public TextView getRightRateAlt() {
            return rightRateAlt;
        }

        public ImageView getZixunButton() {
            return zixunButton;
        }

        public ImageView getStarImage() {
            return starImage;
        }

        public TextView getAnswerLabel() {
            return answerLabel;
        }

        public View getExamTimeLine() {
            return examTimeLine;
        }

        public LinearLayout getBelowOneLayout() {
            return belowOneLayout;
        }

        public TextView getPracticeTime() {
            return practiceTime;
        }

        public RelativeLayout getBelowTwoLayout() {
            return belowTwoLayout;
        }

        public TextView getPracticeTimeThree() {
            return practiceTimeThree;
        }

        public TextView getRankText() {
            return rankText;
        }

        public TextView getAllRightText() {
            return allRightText;
        }

        public RelativeLayout getBelowThreeLayout() {
            return belowThreeLayout;
        }

        public TextView getPracticeTimeThree1() {
            return practiceTimeThree1;
        }

        public TextView getQualityRankRate() {
            return qualityRankRate;
        }

        public TextView getRankText1() {
            return rankText1;
        }

        public TextView getAllRightText2() {
            return allRightText2;
        }

        public TextView getPracticeTimeThreeC() {
            return practiceTimeThreeC;
        }

        public TextView getRankLabel() {
            return rankLabel;
        }

        public TextView getRankLabelC() {
            return rankLabelC;
        }

        public TextView getQualityRate() {
            return qualityRate;
        }

        public TextView getPracticeTimeThreeC1() {
            return practiceTimeThreeC1;
        }

        public TextView getRankLabel1() {
            return rankLabel1;
        }

        public TextView getQualityRate1() {
            return qualityRate1;
        }

        public TextView getExamTimeSet() {
            return examTime;
        }

        public TextView getQualityMsd() {
            return qualityMsd;
        }
    }

    public void bindHeader(RecyclerView.ViewHolder holder) {
        // Safe only because row 0 always gets a HeadViewHolder from onCreateViewHolder.
        HeadViewHolder viewHolder = (HeadViewHolder) holder;
        if (report != null) {
            // The exam time is always filled in, then hidden again for types 1, 2 and 8.
            viewHolder.getExamTimeSet().setText("考试时间:" + DateFormatter.formatTimestamp(report.getSubmitTime()));
            // Simple layout: only the lower-one section, with the rate as a whole number and the
            // finish minutes.
            if (reportType==2||reportType==1||reportType==8) {
                viewHolder.getExamTimeSet().setVisibility(View.GONE);
                viewHolder.getExamTimeLine().setVisibility(View.GONE);
                viewHolder.getBelowTwoLayout().setVisibility(View.GONE);
                viewHolder.getBelowThreeLayout().setVisibility(View.GONE);
                viewHolder.getBelowOneLayout().setVisibility(View.VISIBLE);
                viewHolder.getRightRate().setText(formatScore(false, report.getScoreOrRate()));
                viewHolder.getPracticeTime().setText(formatFinishMinutes() + "");
            }else if (reportType==3||reportType==5||reportType==12){
                viewHolder.getBelowTwoLayout().setVisibility(View.VISIBLE);
                viewHolder.getBelowThreeLayout().setVisibility(View.GONE);
                viewHolder.getBelowOneLayout().setVisibility(View.GONE);
                if (reportType==3){
                    // The rank slot carries the overall high score here, and the average goes
                    // through formatScore, so 72.8 shows as "72".
                    viewHolder.getRightRate().setText(formatScore(false, report.getScoreOrRate()));
                    viewHolder.getPracticeTimeThreeC().setText(R.string.qbank_askquestion9);
                    viewHolder.getPracticeTimeThree().setText(formatFinishMinutes() + "");
                    viewHolder.getRankLabel().setText(R.string.qbank_askquestion14);
                    viewHolder.getRankText().setText(report.getAllHighScore()+"");
                    viewHolder.getAllRightText().setText(formatScore(false, report.getAllAverageScoreOrRate())+"");
                    viewHolder.getRankLabelC().setText("%");
                    viewHolder.getQualityRate().setText(R.string.qbank_askquestion15);
                }else {
                    viewHolder.getRightRate().setText(formatScore(false, report.getScoreOrRate()) + "");
                    // Style 1 hides every lower section, leaving only the rate.
                    if (reportStyle == 1) {
                        viewHolder.getBelowOneLayout().setVisibility(View.GONE);
                        viewHolder.getBelowTwoLayout().setVisibility(View.GONE);
                        viewHolder.getBelowThreeLayout().setVisibility(View.GONE);
                    } else if (reportStyle == 2) {
                        viewHolder.getBelowOneLayout().setVisibility(View.GONE);
                        viewHolder.getBelowTwoLayout().setVisibility(View.GONE);
                        viewHolder.getBelowThreeLayout().setVisibility(View.GONE);
                        viewHolder.getStarImage().setVisibility(View.VISIBLE);
                        // The star count comes from the score: below 30 none, below 60 one, below
                        // 90 two, otherwise three; 75 shows star2.
                        if (report.getScoreOrRate() < 30) {
                            viewHolder.getStarImage().setImageResource(R.drawable.qbank_report_star0);
                        } else if (report.getScoreOrRate() < 60) {
                            viewHolder.getStarImage().setImageResource(R.drawable.qbank_report_star1);
                        } else if (report.getScoreOrRate() < 90) {
                            viewHolder.getStarImage().setImageResource(R.drawable.qbank_report_star2);
                        } else {
                            viewHolder.getStarImage().setImageResource(R.drawable.qbank_report_star3);
                        }
                    } else {
                        // Default style: finish minutes, overall rank and the formatted average.
                        viewHolder.getPracticeTimeThreeC().setText(R.string.qbank_askquestion16);
                        viewHolder.getPracticeTimeThree().setText(formatFinishMinutes() + "");
                        viewHolder.getRankText().setText(report.getAllRank() + "");
                        viewHolder.getAllRightText().setText(formatScore(false, report.getAllAverageScoreOrRate()) + "");
                    }
                }
            }else if (reportType == 4||reportType == 11||reportType == 9){
                viewHolder.getBelowTwoLayout().setVisibility(View.GONE);
                viewHolder.getBelowThreeLayout().setVisibility(View.VISIBLE);
                viewHolder.getBelowOneLayout().setVisibility(View.GONE);
                viewHolder.getAnswerLabel().setText(R.string.qbank_askquestion13);
                viewHolder.getRightRateAlt().setText(R.string.qbank_askquestion11);
                viewHolder.getRightRate().setText(formatScore(true, report.getScoreOrRate())+"");
                // Types 4 and 11 always take this branch; type 9 takes it only when
                // REPORT_STYLE_IS_CLASS is false. The average is shown raw, without formatScore.
                if (reportType == 4||reportType==11||!ConfigItem.REPORT_STYLE_IS_CLASS.getBoolean()){
                    viewHolder.getPracticeTimeThree1().setText(formatFinishMinutes() + "");
                    viewHolder.getRankText1().setText(report.getAllHighScore()+"");
                    viewHolder.getQualityRankRate().setText(report.getAllRank()+"");
                    viewHolder.getAllRightText2().setText(report.getAllAverageScoreOrRate()+"");
                }else {
                    // Type 9 with the class style also swaps in its own label texts before filling
                    // the same values.
                    viewHolder.getPracticeTimeThreeC1().setText(R.string.qbank_askquestion4);
                    viewHolder.getPracticeTimeThree1().setText(formatFinishMinutes() + "");
                    viewHolder.getQualityMsd().setText(R.string.qbank_askquestion18);
                    viewHolder.getQualityRankRate().setText(report.getAllRank()+"");
                    viewHolder.getRankLabel1().setText(R.string.qbank_askquestion19);
                    viewHolder.getQualityRate1().setText(R.string.qbank_askquestion151);
                    viewHolder.getRankText1().setText(report.getAllHighScore()+"");
                    viewHolder.getAllRightText2().setText(report.getAllAverageScoreOrRate()+"");
                }

            }

            // Hidden only when the config turns the button off and the current user's vip value is
            // "1"; otherwise it keeps its layout visibility.
            if (!ConfigItem.SHOWZIXUNBUTTON.getBoolean() && !StringUtils.isEmpty(UserManager.getCurrentUser().getVip()) && UserManager.getCurrentUser().getVip().equals("1")) {
                viewHolder.getZixunButton().setVisibility(View.GONE);
            }
            // The click stream is attached on every header bind, even when the button is hidden;
            // throttleFirst passes one click and drops any others in the next 5 seconds.
            RxView.clicks(viewHolder.getZixunButton())
                    .throttleFirst(5, TimeUnit.SECONDS)
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object value) {
                            QbankUtils.openZiXun(context, "c_report");
                            // Only report types 1, 2, 4 and 5 log an analytics event; the consult
                            // action opens for every type.
                            switch (reportType) {
                                case 1:
                                    MobclickAgent.onEvent(context, "qbank_report_special");
                                    break;
                                case 2:
                                    MobclickAgent.onEvent(context, "qbank_report_point");
                                    break;
                                case 4:
                                    MobclickAgent.onEvent(context, "qbank_report_topic");
                                    break;
                                case 5:
                                    MobclickAgent.onEvent(context, "qbank_report_chapter");
                                    break;
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Scores of zero or below show as "0". Above zero, topic mode keeps one truncated decimal and
     * the other mode uses whole numbers of at least 1: 87.56 gives "87.5" or "87", and 0.4 gives
     * "0.4" or "1".
     */
    private String formatScore(boolean isTopic, double score) {
        if (score <= 0) {
            return 0 + "";
        } else {
            //保留一位小数
            if (isTopic) {
                if (score <= 0) {
                    return 1 + "";
                } else {
                    return formatOneDecimal(score) + "";
                }
            } else {
                if (score <= 0) {
                    return 1 + "";
                } else {
                    return atLeastOne(score) + "";
                }
            }
        }
    }

    private String formatFinishMinutes() {
        long finishTime = report.getFinishTime();
        long time = 0;
        // Integer division drops the remainder, so 125 gives 2.
        time = finishTime / 60;
        long second = finishTime % 60;
        // Forces every value under 60, negatives included, to 0; -90 would otherwise divide to -1.
        if (finishTime < 60) {
            time = 0;
        }
        String timeStr = "";
        timeStr = time + "";
        if (timeStr.length() > 0) {
            time = time;
        } else {
            time = 0;
        }
        return time + "";
    }

    /**
     * 截断保留一位小数
     */
    public String formatOneDecimal(double value) {
        // Works on the shortest decimal form of the double and cuts toward zero, never rounding up.
        // 87.56 gives 87.5, and -1.25 gives -1.2.
        BigDecimal decimal = BigDecimal.valueOf(value);
        // Converting back to double means whole values print with a trailing zero: 87 becomes
        // "87.0".
        double truncated = decimal.setScale(1, RoundingMode.DOWN).doubleValue();
        return truncated + "";
    }

    /**
     * 最小分数为1
     */
    public int atLeastOne(double value) {
        // The cast truncates toward zero, so 87.9 gives 87, and 0.7 or -3 give 0 or -3, which are
        // raised to 1.
        int whole = (int) value;
        return whole <= 0 ? 1 : whole;
    }

    /**
     * Holds one group row: its title, a grid of question cells and a divider.
     */
    public class AnswerViewHolder extends RecyclerView.ViewHolder {

        private GridView gridView;
        private TextView titleText;
        private View rootView;
        private View endLine;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            gridView = (GridView) itemView.findViewById(R.id.report_girdview);
            titleText = (TextView) itemView.findViewById(R.id.textTitle);
            endLine = itemView.findViewById(R.id.endLine);
        }

        public GridView getGridView() {
            return gridView;
        }

        public View getRootView() {
            return rootView;
        }

        public TextView getTitleText() {
            return titleText;
        }

        public View getEndLine() {
            return endLine;
        }
    }

    /**
     * position is the group index, already shifted by 2 in onBindViewHolder. The row's height is
     * set by hand from the number of grid cells.
     */
    public void bindGroup(RecyclerView.ViewHolder holder, int position) {
        if (statistic != null && statistic.getAs() != null && statistic.getAs().get(position) != null) {
            if (!StringUtils.isEmpty(statistic.getAs().get(position).getTitleGroupName())) {
                ((AnswerViewHolder) holder).getTitleText().setText(statistic.getAs().get(position).getTitleGroupName());
            }
        }
        // Built only to count cells; its elements are never read here.
        List list = new ArrayList();
        List<Title> titleList = statistic.getAs().get(position).getTitles();
        for (int j = 0; j < titleList.size(); j++) {
            // A template-4 title counts as one cell per nested data title when it has any,
            // otherwise as a single cell.
            if (titleList.get(j).getTitleTemplate() == 4) {
                if (titleList.get(j).getDataTitles() != null && titleList.get(j).getDataTitles().size() > 0) {
                    list.addAll(titleList.get(j).getDataTitles());
                } else {
                    list.add(titleList.get(j));
                }
            } else {
                list.add(titleList.get(j));
            }
        }
        int height = 0;
        // Cells are laid out five per row, so the row count rounds up: 12 cells give 3 rows.
        int size = list.size() / 5;
        if (list.size() % 5 > 0) {
            size = size + 1;
        }
        if (size > 1) {
            // Each row is 40dp with a 20dp gap between rows: 3 rows give 3×40 + 2×20 = 160dp, and
            // 1 row gives 40dp.
            height = DensityUtils.dpToPx(context, 40) * size + (size - 1) * DensityUtils.dpToPx(context, 20);
        } else {
            height = DensityUtils.dpToPx(context, 40) * size;
        }
        // For example one grid row of 40dp drops to 10dp, while a height of 30dp or less,
        // including 0 for an empty group, is kept.
        if (position == 0) {
            //回收第一个margin是30dp
            height = height > DensityUtils.dpToPx(context, 30) ? height - DensityUtils.dpToPx(context, 30) : height;
        }
        // Adds 110dp of fixed space when the group has a name and 90dp when the title is hidden;
        // an empty unnamed group still gets 90dp.
        if (!StringUtils.isEmpty(statistic.getAs().get(position).getTitleGroupName())) {
            ((AnswerViewHolder) holder).getRootView().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + DensityUtils.dpToPx(context, 110)));
        } else {
            ((AnswerViewHolder) holder).getTitleText().setVisibility(View.GONE);
            ((AnswerViewHolder) holder).getRootView().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + DensityUtils.dpToPx(context, 90)));
        }
        ((AnswerViewHolder) holder).getGridView().setAdapter(new ReportGridAdapter(context, statistic.getAs(), statistic.getAs().get(position), false, chapterName, reportType,0));
        // The first group hides its end line; unique view types mean this holder is never reused
        // for a later group.
        if (position == 0) {
            ((AnswerViewHolder) holder).getEndLine().setVisibility(View.GONE);
        }
    }

}
