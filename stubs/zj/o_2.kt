// Stand-in for the obfuscated refinement node app.assets.ApiHelper.resolveRefinements rebuilds:
// a is its key, f the id of the node it refines, g its children by key.
package zj

class o_2(
    @JvmField val a: String,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: String?,
    @JvmField val g: Map<String, List<o_2>>,
)
