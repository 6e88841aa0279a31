package com.kakao.t.signup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.agreement.AgreementService
import com.kakao.t.library.user.data.model.remote.Agreement
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Loads the agreements a new user is asked to accept; a failed load is reported through
 * [onFetchFailed] so the screen can offer a retry.
 */
class AgreementsViewModel(
    private val agreementService: AgreementService
) : ViewModel() {

    private val _agreements = MutableLiveData<List<Agreement>>()
    val agreements: LiveData<List<Agreement>> = _agreements

    private val _onFetchFailed = MutableLiveData<Unit>()
    val onFetchFailed: LiveData<Unit> = _onFetchFailed

    fun fetchAgreements() {
        viewModelScope.launch {
            try {
                _agreements.value = agreementService.getUserAgreements()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                _onFetchFailed.value = Unit
            }
        }
    }
}
