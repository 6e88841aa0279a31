package com.kakao.wheel.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.liveevent.OneShotLiveData

/**
 * View model of the designated-driver screen that adds a call to a running one.
 * The screen (ForcedRidingActivity) observes its three one-shot events.
 */
open class AddCallViewModel : ViewModel() {

    /** Asks the screen to open the home to start another call. */
    val goToMain: MutableLiveData<Unit> = OneShotLiveData()

    /** Asks the screen to let the user choose a personal or a business call. */
    val showAddCallDialog: MutableLiveData<Unit> = OneShotLiveData()

    /** Asks the screen to warn that no more calls can be active at once. */
    val showMaxActiveCallWarnEvent: MutableLiveData<Unit> = OneShotLiveData()
}
