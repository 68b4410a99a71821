// Stand-in for the graph traversal whose Tagged successor function app.core.CommonUtils implements.
package graph

class Traversal {
    fun interface Tagged {
        fun neighbors(node: Any?): Iterable<*>
    }
}
