package `in`.ralmerio.ebookreader.utils

import androidx.fragment.app.Fragment

/**
 * Each call creates a fresh LifecycleDelegates for this fragment holding one delegate.
 */
fun Fragment.lifecycleDelegateOf(): LifecycleDelegates.Delegate<Any?> {
    val lifecycleDelegates = LifecycleDelegates(this)
    val delegate = LifecycleDelegates.Delegate<Any?>()
    lifecycleDelegates.delegates.add(delegate)
    return delegate
}
