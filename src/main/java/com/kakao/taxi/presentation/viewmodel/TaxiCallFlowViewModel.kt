/*
 * Abstract base for the taxi call-flow screens that holds their shared LiveData. Each mutable
 * underscore field is public, so subclasses and other callers can write it. A read-only getter
 * returns that same object for observers.
 */
package com.kakao.taxi.presentation.viewmodel

import android.content.Intent
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.kakao.taxi.model.TaxiCall
import app.lifecycle.SingleUpdateLiveData
import app.taxi.call.BaseViewModel

abstract class TaxiCallFlowViewModel : BaseViewModel(), LifecycleObserver {

    val _currentCall = MutableLiveData<TaxiCall>()
    val currentCall: LiveData<TaxiCall> get() = _currentCall

    val _gotoTaxiHome = MutableLiveData<Boolean>()
    val gotoTaxiHome: LiveData<Boolean> get() = _gotoTaxiHome

    val _refreshAndSyncCall = MutableLiveData<Boolean>()
    val refreshAndSyncCall: LiveData<Boolean> get() = _refreshAndSyncCall

    /**
     * Uses SingleUpdateLiveData, unlike the three MutableLiveData fields above.
     */
    val _startActivityCommand = SingleUpdateLiveData<Intent>()
    val startActivityCommand: LiveData<Intent> get() = _startActivityCommand

}
