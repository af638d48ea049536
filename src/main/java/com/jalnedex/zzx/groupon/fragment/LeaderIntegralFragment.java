/*
 * Fetches a leader's score history from the backend and shows it both as a list and as a two-line
 * chart of service and quality scores over time. The host activity must implement
 * LeaderIntegralListener: onAttach casts it, and it supplies the leader id for the request and the
 * chart colors. onCreateView sets up the list and chart, then posts the request on a pool thread.
 * The reply arrives in handForLeaderIntegral, which parses it into mData, fills the adapter,
 * copies the scores into baseScoreArray and builds the chart with every point at zero.
 * generateLineData then animates the points to their real scores. Tapping a point shows a toast
 * with that entry's time and both scores.
 */
package com.jalnedex.zzx.groupon.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.BaseApplication;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.adapter.LeaderIntegralAdapter;
import com.jalnedex.zzx.groupon.model.LeaderIntegralData;
import com.jalnedex.zzx.groupon.model.LeaderScoreInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 学长评分界面Fragment
 */
public class LeaderIntegralFragment extends Fragment {

    /**
     * Serves as the log tag and as the MobclickAgent page name.
     */
    private static final String TAG = LeaderIntegralFragment.class.getSimpleName();

    /** listView */
    private ListView mIntegralListView;

    /** LineChartView */
    private LineChartView mIntegralChart;

    /** 双月学长评分详情界面 对应的Adapter */
    private LeaderIntegralAdapter mAdapter;

    /** 双月学长评分详情界面 对应的数据类 */
    private LeaderIntegralData mData = new LeaderIntegralData();

    /** listner */
    private LeaderIntegralListener mIntegralListener = null;

    /** chartData */
    private LineChartData data;

    /** baseScoreArray : [0]---服务态度, [1]---施工质量 */
    private double baseScoreArray[][];

    /**
     * 构造函数
     */
    public LeaderIntegralFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // 这里是获取事件的控制者
        mIntegralListener = (LeaderIntegralListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = View.inflate(getActivity(), R.layout.new_fragment_leader_integral, null);

        // listView
        mIntegralListView = (ListView) view.findViewById(R.id.list_integral);
        mAdapter = new LeaderIntegralAdapter(getActivity());
        mIntegralListView.setAdapter(mAdapter);
        mIntegralListView.setFocusable(false);

        // ChartView
        mIntegralChart = (LineChartView) view.findViewById(R.id.chart_integral);
        mIntegralChart.setOnValueTouchListener(new ValueTouchListener());
        // Automatic viewport fitting is off, so the chart keeps the fixed 0 to 5 vertical range
        // that resetViewport sets rather than scaling to the data.
        mIntegralChart.setViewportCalculationEnabled(false);
        mIntegralChart.setZoomEnabled(true);
        mIntegralChart.setZoomType(ZoomType.HORIZONTAL_AND_VERTICAL);
        mIntegralChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);

        // A new request is sent each time the view is created, for example after returning from
        // the back stack.
        requestIntegralData();

        return view;
    }

    /**
     * 请求评分数据
     */
    private void requestIntegralData() {

        // The listener is null only if onAttach has not run; in that case no request is made.
        if (mIntegralListener != null) {

            List<NameValuePair> nvps = new ArrayList<>();
            nvps.add(new BasicNameValuePair("leaderId", mIntegralListener.getLeaderId()));
            nvps.add(new BasicNameValuePair("userId", AuthUtil.getUserId()));
            String url = "http://api.app-backend.example/leader_public/getLeaderScoreList";
            AppLog.LOG(TAG, "get leader integral url, parameter is " + nvps.toString());
            // HttpPostThread2 runs on the thread pool and reports back through
            // handForLeaderIntegral, with the result code in msg.what.
            ThreadPoolUtils.execute(new HttpPostThread2(handForLeaderIntegral, url, nvps, 0));
        }
    }

    /**
     * handForLeaderIntegral（请求学长评分时使用）
     */
    Handler handForLeaderIntegral = new Handler() {

        // The no-argument Handler binds to the looper of the thread that constructs this fragment.
        // The view and toast updates here therefore rely on that being the main thread.
        @Override
        public void handleMessage(Message msg) {

            String result;
            super.handleMessage(msg);
            // Code 404 shows "address not found", 100 shows a network failure toast and 200
            // carries the response string in msg.obj. Any other code is ignored.
            if (msg.what == 404) {
                Toast.makeText(BaseApplication.getInstance().getApplicationContext(), "找不到地址",
                        Toast.LENGTH_SHORT).show();
            } else if (msg.what == 100) {
                Toast.makeText(BaseApplication.getInstance().getApplicationContext(),
                        "网络不给力，请检查", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 200) {

                result = (String) msg.obj;
                if (result != null) {
                    // 解析评分数据
                    mData = JsonParser.getInstnace().getLeaderIntegralList(result);

                    // If parsing returns null, the list and chart are left as they were.
                    if (mData != null) {

                        mAdapter.initListDat(mData.getList());
                        mAdapter.notifyDataSetChanged();

                        // 重新计算listview的高度
                        CommonUtiles.setListViewHeightBasedOnChildren(mIntegralListView);

                        // 初始化chart数据
                        if (mData.getScorelist().size() > 0) {
                            baseScoreArray = new double[2][mData.getScorelist().size()];
                        }
                        // Order matters: generatePointAndAxisValues creates data with points at y
                        // = 0, and generateLineData then reads data.getLines() to animate them.
                        generatePointAndAxisValues();
                        generateLineData();
                    }
                }
            }
        }
    };

    /**
     * 生成点和坐标数据
     */
    private void generatePointAndAxisValues() {

        List<LeaderScoreInfo> list = mData.getScorelist();

        // 生成点所需的数据
        List<PointValue> pointValues_service = new ArrayList<PointValue>();
        List<PointValue> pointValues_quality = new ArrayList<PointValue>();

        // X坐标设置
        List<AxisValue> xvalue_list = new ArrayList<AxisValue>();

        int i;

        if (list != null) {
            for (i = 0; i < list.size(); i++) {

                LeaderScoreInfo info = list.get(i);
                // 顺序与lines一致：第一条为服务态度，第二条为施工质量
                baseScoreArray[0][i] = info.getScoreDetail_service();
                baseScoreArray[1][i] = info.getScoreDetail_quality();

                // 生成点
                PointValue pv1 = new PointValue(i, 0f);
                pointValues_service.add(pv1);

                // 生成点
                PointValue pv2 = new PointValue(i, 0f);
                pointValues_quality.add(pv2);

                // 生成坐标标签
                String dateStr = changeDateFormate(info.getScoreTime());
                // The label's axis value equals the point's x (i), so each date label sits under
                // its pair of points.
                AxisValue av = new AxisValue(i);
                av.setLabel(dateStr);

                xvalue_list.add(av);
            }
        }

        List<Line> lines = new ArrayList<Line>();

        Line line1 = new Line(pointValues_service);
        line1.setColor(mIntegralListener.getColorForChart(R.color.char_line_color1));
        line1.setShape(ValueShape.CIRCLE);
        line1.setPointRadius(3);
        line1.setCubic(true);
        line1.setFilled(false);
        line1.setHasLabels(false);
        line1.setHasLabelsOnlyForSelected(false);
        line1.setHasLines(true);
        line1.setStrokeWidth(1);
        line1.setHasPoints(true);
        line1.setPointColor(mIntegralListener.getColorForChart(R.color.char_line_color1));
        lines.add(line1);

        Line line2 = new Line(pointValues_quality);
        line2.setColor(mIntegralListener.getColorForChart(R.color.char_line_color2));
        line2.setShape(ValueShape.DIAMOND);
        line2.setPointRadius(3);
        line2.setCubic(true);
        line2.setFilled(false);
        line2.setHasLabels(false);
        line2.setHasLabelsOnlyForSelected(false);
        line2.setHasLines(true);
        line2.setStrokeWidth(1);
        line2.setHasPoints(true);
        line2.setPointColor(mIntegralListener.getColorForChart(R.color.char_line_color2));
        lines.add(line2);

        data = new LineChartData(lines);

        // Needs mData to be parsed first, because the right edge comes from the score count.
        resetViewport();

        // Y坐标设置
        List<AxisValue> yvalue_list = new ArrayList<AxisValue>();

        // Six labels, 0 to 5, match the vertical range that resetViewport fixes.
        for (i = 0; i <= 5; i++) {
            AxisValue av = new AxisValue(i);
            av.setLabel(i+"");

            yvalue_list.add(av);
        }

        Axis axisX = new Axis().setHasLines(true);
        axisX.setValues(xvalue_list);
        axisX.setLineColor(mIntegralListener.getColorForChart(R.color.char_line_color));
        axisX.setTextColor(mIntegralListener.getColorForChart(R.color.black));
        axisX.setTextSize(10);

        Axis axisY = new Axis().setHasLines(true);
        axisY.setValues(yvalue_list);
        axisY.setLineColor(mIntegralListener.getColorForChart(R.color.char_line_color));
        axisY.setTextColor(mIntegralListener.getColorForChart(R.color.black));

        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        data.setBaseValue(Float.NEGATIVE_INFINITY);

        mIntegralChart.setLineChartData(data);
    }

    /**
     * 填充数据
     */
    private void generateLineData() {

        // Stops any animation still running from an earlier load before new targets are set.
        mIntegralChart.cancelDataAnimation();

        for (int k = 0; k < data.getLines().size(); k++) {

            Line line = data.getLines().get(k);

            int i = 0;
            // i indexes the column. Both lines were built in the same loop, so each has exactly
            // one point per score entry and i stays inside baseScoreArray's width.
            for (PointValue value : line.getValues()) {

                // Change target only for Y values.
                value.setTarget(value.getX(), (float) baseScoreArray[k][i]);
                AppLog.LOG(TAG, "baseScoreArray[k][i] is " + baseScoreArray[k][i]);
                i++;
            }
        }

        // Start new data animation with 1000ms duration;
        mIntegralChart.startDataAnimation(1000);
    }

    /**
     * 时间格式转换
     *
     * @param dateString 需要转换的字符串（格式：yyyy-MM-dd HH:mm:ss）
     */
    private String changeDateFormate(String dateString) {

        // 返回值
        String strDate = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // A string that does not match the pattern throws ParseException. That is caught,
            // strDate stays null, and the axis label for that point is null.
            Date date = sdf.parse(dateString);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.MONTH counts from 0, so 1 is added. Day and month are not zero-padded, so
            // the seventh day of the third month gives "3-7".
            int month = calendar.get(Calendar.MONTH) + 1 ;//默认从0开始
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            strDate = month + "-" + day;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return strDate;

    }

    /**
     * 恢复视图居中---初始化
     */
    private void resetViewport() {
        // Reset viewport height range to (0,5)
        final Viewport v = new Viewport(mIntegralChart.getMaximumViewport());
        v.bottom = 0;
        v.top = 5;
        v.left = 0;
        // The points sit at x = 0 to n - 1, so 6 entries give a range of 0 to 5. With one entry or
        // none, the right edge stays at 0.
        v.right = Math.max(0, mData.getScorelist().size() - 1);
        // Setting the maximum and then the current viewport shows every point at first and stops
        // zooming out beyond that range.
        mIntegralChart.setMaximumViewport(v);
        mIntegralChart.setCurrentViewport(v);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {

        super.onResume();

        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 学长评分图表点击监听
     */
    private class ValueTouchListener implements LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {

            // pointIndex equals the point's x, which was the list index when the points were
            // built, so it selects the matching entry. lineIndex is unused because both lines show
            // the same entry.
            LeaderScoreInfo info = mData.getScorelist().get(pointIndex);
            StringBuffer text = new StringBuffer();

            if (info != null) {
                // The double's shortest decimal form is rounded half-up to one decimal, so 4.25
                // gives 4.3 and 4.35 gives 4.4.
                BigDecimal bd = new BigDecimal(Double.toString(info.getScoreDetail_service()));
                double servicemark = bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                BigDecimal bd2 = new BigDecimal(Double.toString(info.getScoreDetail_quality()));
                double qualitymark = bd2.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                text.append(CommonUtiles.covertDateTimeToDateHM(info.getScoreTime()));
                text.append("\n");
                text.append("服务态度：");
                text.append(servicemark+"");
                text.append("\n");
                text.append("施工质量：");
                text.append(qualitymark+"");
            }

            // If info is null the text stays empty, and an empty toast is still shown.
            Toast.makeText(BaseApplication.getInstance().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onValueDeselected() {
        }
    }

    /**
     * 父类依赖的接口
     */
    public interface LeaderIntegralListener {

        /**
         * 获取学长id
         *
         * @return leaderId
         */
        String getLeaderId();

        /**
         * 根据colorID 获取颜色值
         *
         * @param colorId colorId
         * @return rbg值
         */
        int getColorForChart(final int colorId);

    }
}
