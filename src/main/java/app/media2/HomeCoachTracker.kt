/*
 * Records each finished popup event once and publishes a follow-up state through liveData: Idle
 * first, then NoPopup or Pending after a front popup depending on the constructor flag, or Pending
 * for other events once a NoPopup has been seen.
 */
package app.media2

import androidx.lifecycle.MutableLiveData

class HomeCoachTracker(private val showHomeTabCoach: Boolean) {

    val liveData = MutableLiveData<PopupState>()
    private val seenEvents = mutableSetOf<PopupState>()

    /**
     * True only when some NoPopup was recorded and Pending never was.
     */
    private fun shouldShowCoach(): Boolean {
        if (!seenEvents.isNullOrEmpty()) {
            val hasNoPopup = seenEvents.any { it is PopupState.NoPopup }
            if (hasNoPopup && !seenEvents.contains(PopupState.Pending)) {
                return true
            }
        }
        return false
    }

    fun onFinishSequentialEvent(sequentialEvent: PopupState) {
        if (seenEvents.contains(sequentialEvent)) {
            return
        }
        liveData.postValue(PopupState.Idle)
        seenEvents.add(sequentialEvent)
        when {
            sequentialEvent is PopupState.FrontPopup -> {
                if (showHomeTabCoach) {
                    liveData.postValue(PopupState.NoPopup)
                } else {
                    liveData.postValue(PopupState.Pending)
                }
            }
            shouldShowCoach() -> liveData.postValue(PopupState.Pending)
        }
    }
}
