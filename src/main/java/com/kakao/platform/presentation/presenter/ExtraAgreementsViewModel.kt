/*
 * Fetches the agreement list picked by the AgreementType given at construction and sends the codes
 * of accepted agreements back through AgreementService. Each call to fetchAgreements or
 * processAgree starts its own coroutine in viewModelScope, so results are set on the main thread
 * and work still running is cancelled when the ViewModel is cleared. Results reach the screen only
 * through LiveData: the list, or a Unit event for each outcome. Overlapping fetches are not
 * deduplicated, and whichever finishes last sets the list.
 */
package com.kakao.platform.presentation.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.agreement.AgreementService
import com.kakao.t.library.user.data.model.remote.Agreement
import java.io.Serializable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Loads the agreements still missing for [agreementType] and records the ones the user accepts.
 */
class ExtraAgreementsViewModel(
    private val agreementType: AgreementType,
    private val agreementService: AgreementService
) : ViewModel() {

    /**
     * Which agreements the screen asks for: those shown at a named screen, the business ones,
     * those of a product ([Product.verticalName] is its product code), or those needed at start-up.
     */
    sealed class AgreementType : Serializable {
        data class ShowingAt(val screenName: String) : AgreementType()

        /**
         * Business and StartUp are plain objects that are also Serializable, so a deserialized
         * copy need not be the same instance; the `is` checks below still match such a copy to its
         * branch.
         */
        object Business : AgreementType()

        data class Product(val verticalName: String) : AgreementType()

        /** The user agreements the app needs before it starts. */
        object StartUp : AgreementType()
    }

    private val _agreements = MutableLiveData<List<Agreement>>()
    val agreements: LiveData<List<Agreement>> = _agreements

    private val _onFetchFailed = MutableLiveData<Unit>()
    val onFetchFailed: LiveData<Unit> = _onFetchFailed

    private val _onPostSuccess = MutableLiveData<Unit>()
    val onPostSuccess: LiveData<Unit> = _onPostSuccess

    private val _onPostFailed = MutableLiveData<Unit>()
    val onPostFailed: LiveData<Unit> = _onPostFailed

    fun fetchAgreements() {
        viewModelScope.launch {
            try {
                // The when covers every subtype of the sealed class, so a new subtype fails to
                // compile until it gets a branch. Product passes verticalName, while StartUp calls
                // the no-argument overload.
                _agreements.value = when (agreementType) {
                    is AgreementType.ShowingAt -> agreementService.getUserAgreementsShowingAt(agreementType.screenName)
                    is AgreementType.Business -> agreementService.getBizAgreements()
                    is AgreementType.Product -> agreementService.getUserAgreements(agreementType.verticalName)
                    is AgreementType.StartUp -> agreementService.getUserAgreements()
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation, for example when the ViewModel is cleared, ends
                // the coroutine instead of reaching the catch below and being reported as a failed
                // fetch.
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                _onFetchFailed.value = Unit
            }
        }
    }

    fun processAgree(agreed: List<Agreement>) {
        viewModelScope.launch {
            try {
                agreementService.agree(agreed.map { it.code })
                _onPostSuccess.value = Unit
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                _onPostFailed.value = Unit
            }
        }
    }
}
