// Stand-in for the chart library's data provider interfaces that chart.* and render.* use.
package chart

interface ChartData {
    fun update()
}

interface ChartDataProvider {
    fun getData(): ChartData
    fun getMaxVisibleCount(): Int
}

interface Renderer
