/*
 * Holds one row's SSID text, signal chart and security icon. They are looked up once from the
 * inflated item layout, so WifiAdapter can set them on each bind without searching the view tree
 * again.
 */
package com.pelsania.sharewifi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.HorizontalBarChart;

public class WifiViewHolder extends RecyclerView.ViewHolder{
    public TextView ssidText;
    public HorizontalBarChart powerChart;
    public ImageView wifiIcon;

    public WifiViewHolder(View view){
        super(view);
        ssidText = view.findViewById(R.id.tvSSID);
        powerChart = view.findViewById(R.id.powerChart);
        wifiIcon = view.findViewById(R.id.imgWIFI);
    }
}
