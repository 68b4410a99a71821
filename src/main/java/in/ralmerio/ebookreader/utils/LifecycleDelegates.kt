/*
 * Delegates added to delegates are reset to null whenever a view lifecycle of the fragment reaches
 * onDestroy. After that, reading the property throws until it is set again.
 */
package `in`.ralmerio.ebookreader.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Values that live as long as the fragment's view: cleared when the view is destroyed. */
class LifecycleDelegates(fragment: Fragment) {

    val delegates: MutableList<Delegate<*>> = mutableListOf()

    init {
        // Each new view owner gets its own observer; a null owner, when no view exists, adds
        // nothing.
        fragment.viewLifecycleOwnerLiveData.observeForever { owner ->
            owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    delegates.forEach { it.clear() }
                }
            })
        }
    }

    class Delegate<T> : ReadWriteProperty<Any?, T> {
        private var value: T? = null

        fun clear() {
            value = null
        }

        /**
         * Null means unset, so a stored null also throws.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("${property.name} is used outside the view's lifetime")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
        }
    }
}
