package com.kakao.t.presentation.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.agreement.AgreementService
import com.kakao.t.core.ui.navigation.NavigationEvent
import com.kakao.t.presentation.contract.SplashSource
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Starts the app behind the splash: shows the default splash, then asks for the required
 * agreements the user has not accepted yet (if any) before reporting the boot as complete.
 * A failed agreement check does not hold the start-up back.
 */
class SplashViewModel(
    private val agreementService: AgreementService
) : ViewModel() {

    private val splash = MutableLiveData<SplashSource>(SplashSource.Default)
    private val boot = MutableLiveData<Unit>()
    private val agreement = MutableLiveData<Unit>()

    private val _navigateToLiveEvent = MutableLiveData<NavigationEvent>()
    val navigateToLiveEvent: LiveData<NavigationEvent> = _navigateToLiveEvent

    private val _navigateCloseLiveEvent = MutableLiveData<Unit>()
    val navigateCloseLiveEvent: LiveData<Unit> = _navigateCloseLiveEvent

    /** Deep-link screens of plugins to open above home; none are pending here. */
    val pluginDeepLinkIntent: List<Intent> = emptyList()

    init {
        viewModelScope.launch {
            val needed = try {
                agreementService.getUserAgreements().any { it.required && !it.agreed }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                false
            }
            if (needed) agreement.value = Unit else boot.value = Unit
        }
    }

    fun splashLoaded(): LiveData<SplashSource> = splash

    fun bootCompleted(): LiveData<Unit> = boot

    fun agreementNeeded(): LiveData<Unit> = agreement

    fun continueStartUpAfterServiceAgreement() {
        boot.value = Unit
    }
}
