/*
 * Updates driver-license details for a product code through the license API and reports the
 * outcome as a state that a screen can observe. When face image bytes are given, they are first
 * written to a blank temp file on the IO dispatcher and uploaded, and the returned value is passed
 * along with the license fields. Every outcome logs an analytics event, then posts one UpdateState
 * to the shared LiveData.
 */
package com.kakao.t.library.idcardrecognition.ui

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lifecycle.SingleUpdateLiveData
import app.net.LicenseVerificationApi
import app.util.TempImageAndLocaleProvider
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class IdCardUpdateViewModel(
    private val idCardRepository: LicenseVerificationApi,
    private val contextProvider: TempImageAndLocaleProvider,
    private val analyticsAdapter: AnalyticsAdapter,
) : ViewModel() {
    /**
     * Only this view model posts to this; observers get it through the read-only state below.
     */
    private val mutableState =
        SingleUpdateLiveData<UpdateState>()
    val state: LiveData<UpdateState> = mutableState

    fun updateIdCardInfo(
        productCode: String,
        licenseNumber: String,
        licenseTypes: List<String>,
        name: String,
        birthday: String,
        faceImageBytes: ByteArray?,
    ) {
        // Each call starts its own coroutine in viewModelScope, so it is cancelled when the view
        // model is cleared, and overlapping calls are not prevented.
        viewModelScope.launch {
            val updateResult = try {
                // With null bytes nothing is written or uploaded, and a null faceImageUrl is
                // passed to the update.
                val faceImageUrl = faceImageBytes?.let {
                    val faceImageFile =
                        withContext(Dispatchers.IO) {
                            contextProvider.createBlankTempImageFile().apply { writeBytes(it) }
                        }
                    idCardRepository.uploadLicenseImage(faceImageFile.absolutePath)
                }

                // A throw from the file write, the upload or this update becomes Result.failure
                // and is handled in onFailure below.
                Result.success(
                    idCardRepository.updateDriverLicense(productCode, licenseNumber, licenseTypes, name, birthday, faceImageUrl),
                )
            } catch (e: CancellationException) {
                // Cancellation is passed on instead of being reported as a failure
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }

            updateResult.onSuccess { result ->
                analyticsAdapter.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        "운전면허증등록_등록결과",
                        mapOf("result" to result.status),
                    ),
                )

                if (result.success) {
                    mutableState.postValue(UpdateState.UpdateSuccess)
                } else {
                    // The call returned but reported no success; errorMessage may be null, which
                    // FailedWithReason also allows.
                    mutableState.postValue(UpdateState.FailedWithReason(result.errorMessage))
                }
            }.onFailure { throwable ->
                Timber.w(throwable)

                // Thrown errors have no server status, so a fixed result value is logged instead.
                analyticsAdapter.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        "운전면허증등록_등록결과",
                        mapOf("result" to "일시적인오류"),
                    ),
                )

                mutableState.postValue(UpdateState.Failed(throwable))
            }
        }
    }

    /**
     * FailedWithReason is a failure the server reported; Failed carries an exception thrown during
     * the request.
     */
    sealed interface UpdateState {
        data object UpdateSuccess : UpdateState

        data class FailedWithReason(
            val reason: String? = null,
        ) : UpdateState

        data class Failed(
            val t: Throwable,
        ) : UpdateState
    }
}
