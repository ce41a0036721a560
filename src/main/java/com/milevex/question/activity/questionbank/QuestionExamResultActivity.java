/*
 * Shows the result of a finished exam, read from a JSON string in the launching intent: the score,
 * the counts of right and wrong answers, and a correctness percentage. When not every answer was
 * right, it also shows a pie chart of wrong answers per category and numbered suggestions.
 * onCreate parses the extras, reads the counts and picks which panel to show; init fills the text
 * views; initWrongFX configures the chart and calls setData to fill it from "errAnswerList".
 * Closing through the toolbar button or the back key runs finishResult, which finishes the
 * exam-flow activities and posts a sticky QuestionEvent with code 10017.
 */
package com.milevex.question.activity.questionbank;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.milevex.R;
import com.milevex.api.AppApplication;
import com.milevex.mvp.BasePersenter;
import com.milevex.question.bean.QuestionEvent;
import com.milevex.ui.BaseActivity;
import com.milevex.util.ColorUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuestionExamResultActivity extends BaseActivity implements OnChartValueSelectedListener {
    @BindView(R.id.ll_result_wrong_fx)
    LinearLayout ll_result_wrong_fx;
    @BindView(R.id.ll_result_success_fx)
    LinearLayout ll_result_success_fx;
    @BindView(R.id.mChart)
    PieChart mChart;
    @BindView(R.id.tv_mockexam_jianyi)
    TextView tv_mockexam_jianyi;
    @BindView(R.id.tv_mockexam_zql)
    TextView tv_mockexam_zql;

    @BindView(R.id.tv_mockexam_score)
    TextView tv_mockexam_score;
    @BindView(R.id.tv_mockexam_wrong)
    TextView tv_mockexam_wrong;
    @BindView(R.id.tv_mockexam_success)
    TextView tv_mockexam_success;


    /**
     * Counts and score copied out of the parsed JSON in onCreate and read by init.
     */
    Integer errorNum;
    Integer rightNum;
    Integer totalSize;
    String score;

    private int projectId;
    private String projectName;
    /**
     * Parsed result kept for setData, which reads "errAnswerList" from it after onCreate has set
     * it.
     */
    private JSONObject object;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent extras are parsed before super.onCreate, while the bound views are only
        // touched after it returns.
        projectId = getIntent().getExtras().getInt("projectId");
        projectName = getIntent().getExtras().getString("projectName");
        String result = getIntent().getExtras().getString("result");
        object = JSON.parseObject(result);
        super.onCreate(savedInstanceState);
        // fastjson's getIntValue yields 0 for an absent key, so a missing count becomes 0 rather
        // than null.
        errorNum = object.getIntValue("errorNum");
        rightNum = object.getIntValue("rightNum");
        score = object.getString("score");
        totalSize = object.getIntValue("totalSize");
        // When every answer is right, for example 20 of 20, the success panel is shown and the
        // chart is never built; with both counts at 0 this branch is also taken.
        if (totalSize.intValue() == rightNum.intValue()) {
            ll_result_wrong_fx.setVisibility(View.GONE);
            ll_result_success_fx.setVisibility(View.VISIBLE);
        } else {
            initWrongFX();
            ll_result_wrong_fx.setVisibility(View.VISIBLE);
            ll_result_success_fx.setVisibility(View.GONE);
            // Suggestions are numbered from 1, because i + 1 is added as integers before the
            // string concatenation; ["A","B"] becomes "1.A\r\n2.B\r\n".
            if (object != null && object.containsKey("suggest")) {
                StringBuffer stringBuffer = new StringBuffer();
                JSONArray suggest = object.getJSONArray("suggest");
                for (int i = 0; i < suggest.size(); i++) {
                    stringBuffer.append(i + 1 + "." + suggest.get(i).toString());
                    stringBuffer.append("\r\n");
                }
                tv_mockexam_jianyi.setText(stringBuffer.toString());
            }
        }
        // Runs on both branches, so the counters and percentage are filled whether or not the
        // chart was built.
        init();

        // bt_save_user comes from BaseActivity and is labelled and made visible in getContentView.
        bt_save_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishResult();
            }
        });
    }

    private void init() {

        tv_mockexam_score.setText(score + "分");

        tv_mockexam_wrong.setText(errorNum + "");
        tv_mockexam_success.setText(rightNum + "");
        // When every answer is wrong, "0%" is written without dividing. Otherwise the right
        // fraction is scaled to a percent with at most one decimal, so 7 right of 9 gives 77.777…
        // and shows "77.8%", and 10 of 10 shows "100%".
        if (errorNum.intValue() == totalSize.intValue()) {
            tv_mockexam_zql.setText("0%");
        } else {
            Double correct = rightNum.doubleValue() / totalSize.doubleValue();
            String num = new DecimalFormat("#.#").format(correct * 100);
            tv_mockexam_zql.setText(num + "%");
        }
    }


    /**
     * Percent mode makes each slice show its share of all wrong answers instead of the raw count.
     * setData runs partway through; it later turns the hole and the center text off again, so
     * those settings made before the call do not show on the chart.
     */
    private void initWrongFX() {
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setCenterText(generateCenterSpannableText());

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        mChart.setHoleRadius(45f);
        mChart.setTransparentCircleRadius(45f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setOnChartValueSelectedListener(this);

        setData();

        // The animation is started after setData so the slices that have just been filled are the
        // ones drawn in.
        mChart.animateY(1400);

        // The legend sits above the chart and wraps, and it carries the category names because the
        // entry labels on the slices are switched off in setData.
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setWordWrapEnabled(true);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // entry label styling
        mChart.setEntryLabelColor(Color.WHITE);
        mChart.setEntryLabelTextSize(9f);


    }

    /**
     * Each errAnswerList item becomes one slice, with "number" as its value and "categoryName" as
     * its label. With percent mode and PercentFormatter, two items with numbers 3 and 1 display as
     * 75 and 25 percent.
     */
    private void setData() {
        List<PieEntry> entries = new ArrayList<PieEntry>();
        JSONArray jsonArray = object.getJSONArray("errAnswerList");
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            int number = jsonObject.getInteger("number");
            String categoryName = jsonObject.getString("categoryName");
            entries.add(new PieEntry((float) number, categoryName, ContextCompat.getDrawable(this, R.drawable.search_left)));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // MPAndroidChart reuses the colour list in order when there are more slices than colours.
        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorUtil.MATERIAL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        mChart.setDrawEntryLabels(false);
        mChart.setDrawHoleEnabled(false);
        // undo all highlights
        mChart.highlightValues(null);
        mChart.setDrawCenterText(false);
        mChart.invalidate();
    }

    private SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("错题分析");
        return s;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        setTitle("考试结果");
        setLeftButton(View.GONE);
        setBtSaveUser(View.VISIBLE);
        bt_save_user.setText("关闭");
        View childContent = View.inflate(this, R.layout.activity_question_exam_result, null);
        return childContent;
    }

    /**
     * The back key takes the same path as the close button and is consumed, so the default back
     * handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * QuestionHandExamActivity and QuestionAnwerActivity are looked up through AppApplication and
     * finished only if they are found. The event is posted sticky, so a subscriber that registers
     * later still receives the 10017 code with the project id and name.
     */
    private void finishResult() {
        QuestionHandExamActivity questionHandExamActivity = (QuestionHandExamActivity) AppApplication.findActivity(QuestionHandExamActivity.class);
        if (questionHandExamActivity != null) {
            questionHandExamActivity.finish();
        }
        finish();
        QuestionAnwerActivity questionAnwerActivity = (QuestionAnwerActivity) AppApplication.findActivity(QuestionAnwerActivity.class);
        if (questionAnwerActivity != null) {
            questionAnwerActivity.finish();
        }
        finish();
        EventBus.getDefault().postSticky(new QuestionEvent(10017, projectId, projectName));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
