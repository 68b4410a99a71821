// Stand-in for the chart library's base renderer: holds its flags and the drawing target.
package rendering

abstract class RenderBase(@JvmField protected val flags: Int) {
    @JvmField protected var target: Any? = null
}
