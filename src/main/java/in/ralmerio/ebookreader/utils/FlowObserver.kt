package `in`.ralmerio.ebookreader.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * FlowObserver is a helper class to observe a Flow in the [androidx.lifecycle.LifecycleObserver.onStart] and [androidx.lifecycle.LifecycleObserver.onStop] lifecycle events.
 *
 * @param <T> the type of the flow result.
 * @param lifecycleOwner the lifecycle owner that will manage the flow.
 * @param flow the flow to observe.
 * @param action the action to be performed when the flow emits a new value.
 *
 * @see [DefaultLifecycleObserver]
 */
internal class FlowObserver<T>(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<T>,
    private val action: suspend (T) -> Unit
) : DefaultLifecycleObserver {
    /**
     * [collectJob] is used to collect the flow in [DefaultLifecycleObserver.onStart] and cancel it in [DefaultLifecycleObserver.onStop].
     *
     * @see [DefaultLifecycleObserver.onStart]
     * @see [DefaultLifecycleObserver.onStop]
     */
    private var collectJob: Job? = null

    override fun onStart(owner: LifecycleOwner) {
        // Guards against a second concurrent collector if onStart repeats without onStop.
        if (collectJob == null)
            // Launched in lifecycleScope, so collection also ends when the owner is destroyed.
            collectJob = lifecycleOwner.lifecycleScope.launch {
                flow.collect { action(it) }
            }
    }

    override fun onStop(owner: LifecycleOwner) {
        // Cancelled and cleared so the next onStart collects the flow anew.
        collectJob?.cancel()
        collectJob = null
    }
}
