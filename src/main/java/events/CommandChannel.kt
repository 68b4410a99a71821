package events

import androidx.lifecycle.LifecycleOwner
import `in`.ralmerio.ebookreader.utils.FlowObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Events from a view model to its screen through a channel: each event is received once, by the
 * screen collecting while it is started. postValue sends from the owner's scope without waiting.
 */
class CommandChannel<T>(private val channel: Channel<T>, private val scope: CoroutineScope) {

    suspend fun send(event: T) {
        channel.send(event)
    }

    fun postValue(event: T) {
        scope.launch { channel.send(event) }
    }

    fun collect(owner: LifecycleOwner, action: suspend (T) -> Unit) {
        owner.lifecycle.addObserver(FlowObserver(owner, channel.receiveAsFlow(), action))
    }
}
