/*
 * Binds a list of scanned Wi-Fi entries to rows that show the SSID, a lock or unlock icon, and a
 * single-bar chart of signal strength. onCreateViewHolder inflates each row. onBindViewHolder
 * stores that row's chart in the shared chart field, then setupChart and setBarValue configure and
 * fill it. Those two methods therefore act on whichever row was bound most recently. The list is
 * kept by reference, so changes the caller makes to it appear only after the adapter is notified.
 */
package com.pelsania.sharewifi;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.formatter.IValueFormatter;

import com.pelsania.sharewifi.api.WifiItem;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class WifiAdapter extends RecyclerView.Adapter<WifiViewHolder> {
    private static final String TAG = "WifiAdapter";
    private List<WifiItem> wifiList;
    /**
     * Points at the chart of the row currently being bound. It is replaced on every bind and is
     * only meaningful during that call.
     */
    protected HorizontalBarChart chart;
    private Context context;

    public WifiAdapter(Context context, List<WifiItem> wifiList){
        this.context = context;
        this.wifiList = wifiList;

    }
    @Override
    public int getItemCount() {
        return wifiList.size();
    }

    @Override
    public void onBindViewHolder(WifiViewHolder holder, final int position) {
        WifiItem wifi = wifiList.get(position);

        // Any exception while binding is only logged with the position. The row keeps whatever
        // state the failed step did not reach.
        try {
            // This field must be set before setupChart runs, because setupChart reads the field
            // instead of taking the chart as a parameter.
            chart = holder.powerChart;
            setupChart(position);
            holder.ssidText.setText(wifi.getSsid());

            // Open networks get the unlocked icon and red SSID text. Secured ones turn red only
            // when details are non-empty, else black.
            if (wifi.getSecurity() == "Open"){
                holder.wifiIcon.setImageResource(R.drawable.ic_unlock);
                holder.ssidText.setTextColor(Color.parseColor("#f54545"));
            } else {
                holder.wifiIcon.setImageResource(R.drawable.ic_lock_wifi);

                if(wifi.getDetails() != null && !wifi.getDetails().equals("")){
                    holder.ssidText.setTextColor(Color.parseColor("#f54545"));
                } else {
                    holder.ssidText.setTextColor(Color.BLACK);
                }
            }
        } catch (Exception e){
            Log.d(TAG, "onBindViewHolder: " + position);
        }
    }

    @Override
    public WifiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View wifiV = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout, parent, false);

        return new WifiViewHolder(wifiV);
    }

    /**
     * Applies fixed display settings and hides the axes, legend and description, so only the bar
     * and its value label are visible. It then passes the signal level at position to setBarValue
     * and animates the bar growing over 500 ms.
     */
    public void setupChart(int position) {
        chart.setDrawBarShadow(false);

        chart.setDrawValueAboveBar(true);

        // disable description text
        chart.getDescription().setEnabled(false);

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        chart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);

        XAxis xl = chart.getXAxis();
        xl.setDrawAxisLine(true);
        xl.setDrawGridLines(false);
        xl.setGranularity(10f);
        xl.setEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        int wifiDB = wifiList.get(position).getSignalLevel();

        setBarValue(wifiDB);

        chart.setFitBars(true);
        chart.animateY(500);

        // modify the legend ...
        chart.getLegend().setEnabled(false);
    }

    /**
     * Gives the chart a single bar at x = 5 whose height is the level plus 100. For example, a
     * level of -65 gives 35 with the label 35%, and a level of -120 gives -20, shown as -20%.
     */
    private void setBarValue(float wifiDB) {

        ArrayList<BarEntry> entries = new ArrayList<>();

        // shift the signal level by 100 so it fits the chart's 0-100 range
        entries.add(0, new BarEntry(5f, wifiDB+100));

        BarDataSet set1;

        // A recycled row's chart already holds a data set, so its values are swapped in place and
        // both the data and the chart are notified. Otherwise a new styled data set and BarData
        // are created for that chart.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) chart
                    .getData().getDataSetByIndex(0);
            set1.setValues(entries);
            chart.getData()
                    .notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(entries, "");
            set1.setDrawIcons(false);
            set1.setColor(Color.parseColor("#E49086"));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(13f);
            data.setValueTextColor(context.getResources().getColor(R.color.c_dcdcdc));
            data.setBarWidth(15f);
            chart.setData(data);
        }

        // The formatter is set on both paths, so a reused data set gets it too. The int cast
        // truncates, so 35.9 is shown as 35%.
        set1.setValueFormatter(new IValueFormatter() {

            @Override
            public String getFormattedValue(float value, Entry e, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return (int) value + "%";
            }
        });

        // Fixes the visible value span at 0 to 100 on the left axis to match the percent labels.
        chart.setVisibleYRange(0f,100f, YAxis.AxisDependency.LEFT);
    }
}
