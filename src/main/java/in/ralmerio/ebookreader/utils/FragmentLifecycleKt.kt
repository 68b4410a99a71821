/*
 * Creates an empty delegate, adds it to a new LifecycleDelegates built for this fragment, and
 * returns it.
 */
package `in`.ralmerio.ebookreader.utils

import androidx.fragment.app.Fragment

fun <T> Fragment.lifecycleDelegateOf(): LifecycleDelegates.Delegate<T> {
    val lifecycleDelegates = LifecycleDelegates(this)
    val delegate = LifecycleDelegates.Delegate<T>()
    lifecycleDelegates.delegates.add(delegate)
    return delegate
}
