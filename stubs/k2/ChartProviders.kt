// Stand-in for the chart library's obfuscated chart/bar data provider interfaces.
package k2

interface ChartProvider

interface BarChartProvider : ChartProvider

interface BarDataSource {
    fun getBarData(): Any?
}
