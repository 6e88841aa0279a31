/*
 * Sends the corrected licence fields to the verification API in a view-model coroutine and
 * publishes the outcome through state; the call itself returns nothing, so observers learn the
 * result only from the LiveData.
 */
package com.brisavik.idcard_recognition.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.LicenseVerificationApi
import app.resources8.StringIds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Registers the driver licence read by the OCR (and corrected by the user) for the bike service.
 */
class OcrResultViewModel(
    private val licenseVerificationApi: LicenseVerificationApi,
) : ViewModel() {
    private val mutableState = MutableLiveData<State>()
    val state: LiveData<State> = mutableState

    fun updateIdCardInfo(licenseNumber: String, licenseTypes: List<String>, name: String, birthday: String) {
        // viewModelScope cancels the request when the view model is cleared and runs on the main
        // thread, so setting value directly is allowed.
        viewModelScope.launch {
            mutableState.value = try {
                val result = licenseVerificationApi.updateDriverLicense(
                    PRODUCT_CODE, licenseNumber, licenseTypes, name, birthday, null,
                )
                // A reply without success maps to the same generic error text as a thrown
                // exception.
                if (result.success) State.Success else State.Failure(StringIds.base_error_common)
            } catch (e: CancellationException) {
                // Rethrown so a cancelled coroutine stops instead of posting a Failure.
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                State.Failure(StringIds.base_error_common)
            }
        }
    }

    sealed interface State {
        data object Loading : State
        data object Success : State
        data class Failure(val reasonResId: Int?) : State
    }

    private companion object {
        const val PRODUCT_CODE = "BIKE"
    }
}
