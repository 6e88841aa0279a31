/*
 * Runs a face-match camera screen. processResult folds each liveness detection result into the
 * state while isDetectingFace holds. Once that state reports readyToMatch, it waits for the
 * progress animation, writes the collected bitmaps to JPEG temp files on the IO dispatcher and
 * sends them with the product code to the match API. The result lands in matchResult, except
 * recoverable failures, which become an error dialog message, and every Fail or Success outcome is
 * logged as an analytics event.
 */
package com.kakao.t.platform_v2.facematch

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent.TiaraEvent
import analytics2.logTiara
import android.graphics.Bitmap
import app.error.getDefaultMessage
import app.koin.KoinManager
import app.net.LicenseVerificationApi
import app.util.StringProvider
import app.util.TempImageAndLocaleProvider
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.util.exception.GatewayException
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import liveness.LivenessImageInfo

internal class FaceMatchCameraViewModel(
    private val productCode: String,
    initialState: FaceMatchCameraState,
    private val resourceProvider: StringProvider,
    private val contextProvider: TempImageAndLocaleProvider,
    private val idCardRepository: LicenseVerificationApi,
    private val analyticsAdapter: AnalyticsAdapter
) : MavericksViewModel<FaceMatchCameraState>(initialState) {

    /**
     * Needs a non-empty list: only the last image's face bitmap is saved as the separate face
     * file, while every image's full bitmap is saved in list order.
     */
    private fun requestFaceMatch(images: List<LivenessImageInfo>) {
        suspend {
            val (allImages, faceImage) = withContext(Dispatchers.IO) {
                val faceImage = saveBitmapToTempFile(images.last().faceBitmap)
                images.map { saveBitmapToTempFile(it.image) } to faceImage
            }
            idCardRepository.fetchMatchResult(productCode, allImages, faceImage)
        }.execute {
            // Mavericks runs this reducer for intermediate states such as Loading as well as for
            // the final Fail or Success, so the else branch stores those states unlogged.
            when (it) {
                is Fail -> when (val throwable = it.error) {
                    is GatewayException -> {
                        when {
                            // Non-recoverable means HTTP 400 with code 4912 or 4913. For example,
                            // code 4913 logs FAILED_NON_RECOVERABLE_ETC and keeps the Fail in
                            // matchResult instead of opening a dialog.
                            throwable.isNonRecoverableFaceMatchException() -> {
                                val result = if (throwable.isLicencePhotoNotGoodException()) "FAILED_NON_RECOVERABLE" else "FAILED_NON_RECOVERABLE_ETC"
                                analyticsAdapter.logTiara(
                                    TiaraEvent(
                                        "안면인식_얼굴인증결과",
                                        mapOf("result" to result, "product_code" to productCode)
                                    )
                                )
                                copy(matchResult = it)
                            }
                            else -> {
                                analyticsAdapter.logTiara(
                                    TiaraEvent(
                                        "안면인식_얼굴인증결과",
                                        mapOf("result" to "FAILED_RECOVERABLE", "product_code" to productCode)
                                    )
                                )
                                // This branch does not assign matchResult; the error text goes to
                                // the dialog instead.
                                applyErrorDialogMessage(throwable.getDefaultMessage(resourceProvider))
                            }
                        }
                    }
                    else -> {
                        // Any error that is not a GatewayException is handled like a recoverable
                        // gateway failure.
                        analyticsAdapter.logTiara(
                            TiaraEvent(
                                "안면인식_얼굴인증결과",
                                mapOf("result" to "FAILED_RECOVERABLE", "product_code" to productCode)
                            )
                        )
                        applyErrorDialogMessage(throwable.getDefaultMessage(resourceProvider))
                    }
                }
                is Success -> {
                    analyticsAdapter.logTiara(
                        TiaraEvent(
                            "안면인식_얼굴인증결과",
                            mapOf("result" to "SUCCESS", "product_code" to productCode)
                        )
                    )
                    copy(matchResult = it)
                }
                else -> copy(matchResult = it)
            }
        }
    }

    /**
     * Quality 100 is the highest JPEG setting; use closes the buffered stream so the bytes are
     * flushed to the file before it is returned.
     */
    private fun saveBitmapToTempFile(bitmap: Bitmap): File {
        val file = contextProvider.createBlankTempImageFile()
        BufferedOutputStream(FileOutputStream(file)).use { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        }
        return file
    }

    fun cameraInitialized() {
        setState {
            copy(livenessResult = FaceMatchMessage.Idle)
        }
    }

    /**
     * Calls are ignored unless isDetectingFace is set. A failed Result goes through toDetectError,
     * so detection errors become a message in state rather than a thrown exception.
     */
    fun processResult(input: Result<LivenessImageInfo>) = withState { state ->
        with(state) {
            if (!isDetectingFace) return@withState
            val newState = input.fold(
                onSuccess = { DetectResult.Success(it) },
                onFailure = { it.toDetectError() }
            ).let { applyDetectResult(it) }
            setState { newState }
            // newState was built from the snapshot read by withState, so readyToMatch and
            // livenessImages come from that value, not from any later state.
            if (newState.readyToMatch) {
                viewModelScope.launch {
                    // Waits PROGRESS_ANIMATION_DURATION, 300 ms, before the images are written and
                    // uploaded.
                    delay(PROGRESS_ANIMATION_DURATION.toLong())
                    requestFaceMatch(newState.livenessImages)
                }
            }
        }
    }

    fun resetErrorDialog() {
        setState { copy(errorDialogMessage = null) }
    }

    fun resetProgress() {
        setState { reset() }
    }

    companion object : MavericksViewModelFactory<FaceMatchCameraViewModel, FaceMatchCameraState> {
        const val LIVENESS_IMAGE_COUNT: Int = 4
        const val PROGRESS_ANIMATION_DURATION = 300

        //예외처리
        //4912: 사진 대조 실패, 4913: 사진 대조 실패(그 외)
        const val ERROR_CODE_MATCH_LICENCE_PHOTO_NOT_GOOD: Int = 4912
        const val ERROR_CODE_MATCH_ETC_NOT_RECOVERABLE: Int = 4913

        /**
         * productCode is read from the view model context args; the other dependencies are
         * resolved from the global Koin container.
         */
        override fun create(viewModelContext: ViewModelContext, state: FaceMatchCameraState): FaceMatchCameraViewModel {
            val koin = KoinManager.getKoin()
            return FaceMatchCameraViewModel(
                productCode = viewModelContext.args(),
                initialState = state,
                resourceProvider = koin.get(),
                contextProvider = koin.get(),
                idCardRepository = koin.get(),
                analyticsAdapter = koin.get()
            )
        }
    }
}
