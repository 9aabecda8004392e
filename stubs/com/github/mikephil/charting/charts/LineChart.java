// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (the library is not
// served here). WizardCalibrationSelect's layout holds one and the code only looks it up, so this
// is an empty view that the layout can inflate.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LineChart extends View {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
