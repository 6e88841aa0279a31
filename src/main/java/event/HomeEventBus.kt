package event

import androidx.lifecycle.MutableLiveData

/**
 * Carries [HomeEvent]s from the home view model to the screen observing [liveData]; each event
 * is posted from any thread and delivered on the main thread.
 */
class HomeEventBus {
    val liveData = MutableLiveData<HomeEvent>()
}
