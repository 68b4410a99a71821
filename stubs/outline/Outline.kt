// Stand-in for the outline model app.core.CommonUtils.toOutlineItem builds.
package outline

class Outline {
    class OutlineItem(@JvmField val title: String?, @JvmField val pageNumber: Int, @JvmField val children: List<OutlineItem>)
}
