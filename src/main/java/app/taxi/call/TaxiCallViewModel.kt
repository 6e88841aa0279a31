/*
 * Abstract base for ViewModels that track a taxi call and implement LifecycleObserver. Each state
 * (current call, go-home flag, refresh-and-sync flag, activity intent) is held in one private
 * LiveData. That LiveData is exposed twice, as a mutable view and as a read-only LiveData on the
 * same instance.
 */
package app.taxi.call

import android.content.Intent
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.lifecycle.SingleUpdateLiveData
import com.kakao.taxi.model.TaxiCall

abstract class TaxiCallViewModel : BaseViewModel(), LifecycleObserver {
    private val _currentCall = MutableLiveData<TaxiCall>()
    protected val mutableCurrentCall: MutableLiveData<TaxiCall>
        get() = _currentCall
    val currentCall: LiveData<TaxiCall>
        get() = _currentCall

    private val _goToTaxiHome = MutableLiveData<Boolean>()
    /**
     * Unlike the call and refresh views, this mutable view is public, so any holder of the
     * ViewModel can set it.
     */
    val mutableGoToTaxiHome: MutableLiveData<Boolean>
        get() = _goToTaxiHome
    val goToTaxiHome: LiveData<Boolean>
        get() = _goToTaxiHome

    private val _refreshAndSyncCall = MutableLiveData<Boolean>()
    protected val mutableRefreshAndSyncCall: MutableLiveData<Boolean>
        get() = _refreshAndSyncCall
    val refreshAndSyncCall: LiveData<Boolean>
        get() = _refreshAndSyncCall

    /**
     * Intents go through SingleUpdateLiveData; the public _startActivityCommand and
     * startActivityCommand return this same instance.
     */
    private val _startActivityEvent = SingleUpdateLiveData<Intent>()
    val _startActivityCommand: SingleUpdateLiveData<Intent>
        get() = _startActivityEvent
    val startActivityCommand: LiveData<Intent>
        get() = _startActivityEvent

}
