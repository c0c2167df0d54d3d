/*
 * Chart marker popup that reads a MarkerEntity from the highlighted entry's data. It shows the
 * date without its first five characters and a label chosen by type: 1 systolic pressure, 2
 * diastolic pressure, 3 heart rate. It also shows the y value with the unit for that type. The
 * offset places the popup centred above the point.
 */
package atte.per.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import atte.per.entity.MarkerEntity;
import atte.per.personalattendance.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Custom implementation of the MarkerView.
 */
@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {
    /**
     * Field initialisers run after the super constructor has inflated custom_marker_view, so these
     * lookups find the views in that layout.
     */
    private TextView tvContent = findViewById(R.id.tvContent);
    private TextView tvDetail = findViewById(R.id.tvDetail);
    private TextView tvUnit = findViewById(R.id.tvUnit);

    public MyMarkerView(Context context) {
        super(context, R.layout.custom_marker_view);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        MarkerEntity mark = (MarkerEntity) e.getData();
        // The entry's data must be a MarkerEntity. For a yyyy-MM-dd string, substring(5) leaves
        // MM-dd.
        tvContent.setText(mark.date.substring(5));
        tvUnit.setText(getTip(mark.type));
        // The value is truncated to an int, so 72.8 shows as "72次/分" for type 3. Types outside 1
        // to 3 get an empty label and an empty unit.
        tvDetail.setText((int) e.getY() + getUnit(mark.type));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifting by half the width and the full height centres the marker horizontally, with its
        // bottom edge at the touched point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    private String getTip(int type) {
        if (type == 1) {
            return "收缩压";
        } else if (type == 2) {
            return "舒张压";
        } else if (type == 3) {
            return "心率";
        }
        return "";
    }
    private String getUnit(int type) {
        if (type == 1) {
            return "mmHg";
        } else if (type == 2) {
            return "mmHg";
        } else if (type == 3) {
            return "次/分";
        }
        return "";
    }

}
