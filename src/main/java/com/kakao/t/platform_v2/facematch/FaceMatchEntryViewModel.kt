/*
 * Decides whether face matching may start by checking the driver license for a valid face image
 * and then looking for unaccepted agreements. Each request runs that check as a coroutine and
 * stores the outcome as an Async value in requestFaceMatch.
 */
package com.kakao.t.platform_v2.facematch

import app.agreement.AgreementService
import app.koin.KoinManager
import app.net.LicenseVerificationApi
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext

class FaceMatchEntryViewModel(
    initialState: FaceMatchEntryState,
    val agreementRepository: AgreementService,
    private val idCardRepository: LicenseVerificationApi

) : MavericksViewModel<FaceMatchEntryState>(initialState) {

    companion object : MavericksViewModelFactory<FaceMatchEntryViewModel, FaceMatchEntryState> {
        const val FACE_MATCH_AGREEMENT_SHOWING_AT = "FACE_AUTH_PRIVACY"

        override fun create(
            viewModelContext: ViewModelContext,
            state: FaceMatchEntryState
        ): FaceMatchEntryViewModel {
            val koin = KoinManager.getKoin()
            // Koin resolves each dependency by its parameter type: the first get supplies
            // AgreementService, the second LicenseVerificationApi.
            return FaceMatchEntryViewModel(state, koin.get(), koin.get())
        }
    }

    // The license check is skipped when the previous result only asked for an agreement.
    private suspend fun resolveFaceMatchState(currentState: FaceMatchCheckResult?): FaceMatchCheckResult {

        if (currentState !is FaceMatchCheckResult.AgreementAgreeNeeded) {
            val licenseItem = idCardRepository.getDriverLicense()

            // A null license and a license that fails isValidAndHasFaceImage both yield
            // FaceImageNotFound, and the agreement lookup is not made.
            if (licenseItem?.isValidAndHasFaceImage != true) return FaceMatchCheckResult.FaceImageNotFound
        }

        val agreements =
            agreementRepository.getUserAgreementsShowingAt(FACE_MATCH_AGREEMENT_SHOWING_AT)
        // Any non-empty list means at least one agreement for this screen key is still pending, so
        // the key is returned for the caller to show it.
        if (agreements.isNotEmpty()) return FaceMatchCheckResult.AgreementAgreeNeeded(
            FACE_MATCH_AGREEMENT_SHOWING_AT
        )

        return FaceMatchCheckResult.Ready
    }

    fun requestFaceMatch() = withState { state ->
        if (state.requestFaceMatch is Loading) {
            return@withState
        }

        suspend {
            // The previous result, read before Loading is set, decides whether the license check
            // runs; retainValue keeps that result in state while loading, and execute records a
            // thrown error as Fail.
            resolveFaceMatchState(state.requestFaceMatch())
        }.execute(retainValue = FaceMatchEntryState::requestFaceMatch) { copy(requestFaceMatch = it) }
    }
}
