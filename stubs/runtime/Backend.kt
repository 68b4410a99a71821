// Stand-in for the runtime backends app.assets.LogUtils chooses between.
package runtime

interface Backend

class DefaultBackend : Backend {
    init {
        instance = this
    }

    companion object {
        @JvmField var instance: DefaultBackend? = null
    }
}
