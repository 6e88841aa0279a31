/*
 * Forwards an Event's content to the callback only when no earlier read has consumed it.
 */
package event

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnHandledContent: (T) -> Unit) : Observer<Event<T>> {

    override fun onChanged(value: Event<T>) {
        value.contentIfNotHandled?.let { onEventUnHandledContent.invoke(it) }
    }
}
