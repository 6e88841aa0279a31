/*
 * Creates LiveData backed by MutableLiveData and adds extensions to set, post or re-emit values,
 * wrapping them in Event for one-shot delivery.
 */
package event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

interface LiveDataUtils {

    fun <T> createLiveData(): LiveData<T> = MutableLiveData<T>()

    fun <T> createEventLiveData(): LiveData<Event<T>> = MutableLiveData<Event<T>>()

    fun <T> createLiveData(value: T): LiveData<T> = MutableLiveData<T>(value)

    fun <T> MutableLiveData<T>.forceRefresh() {
        // Reassigning the current value notifies observers again without changing the data.
        value = value
    }

    /**
     * The cast throws unless this is a MutableLiveData, like those the create functions return.
     */
    fun <T> LiveData<T>.update(value: T?) {
        (this as MutableLiveData).value = value
    }

    fun <T> LiveData<T>.updatePost(value: T?) {
        (this as MutableLiveData).postValue(value)
    }

    fun <T> LiveData<Event<T>>.updateEvent(value: T) {
        (this as MutableLiveData).value = Event(value)
    }

    fun <T> LiveData<Event<T>>.updatePostEvent(value: T) {
        (this as MutableLiveData).postValue(Event(value))
    }
}
