/*
 * Renders bar charts: hands the chart provider to the base renderer, and checks the data source
 * for bar data while constructing.
 */
package chart;

import java.util.ArrayList;

public final class BarChartRenderer extends ChartRenderer<k2.BarChartProvider> {

    public BarChartRenderer(k2.BarChartProvider chart, k2.BarDataSource animator) {
        super(chart);
        if (animator.getBarData() != null) {
            new ArrayList<>();
        }
    }
}
