package com.kakao.t.platform_v2.aml

import aml.format
import aml2.AmlPostEddInfo
import aml2.AmlRepository
import aml2.IdentityCard
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import app.koin.KoinManager
import app.navigation.IdCardRecognitionContract
import app.net.LicenseVerificationApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Screen state holder for the enhanced due diligence form: it loads the selectable codes, applies
 * user edits to the state through setState, and submits the completed form. The license image
 * upload and the posting of the form both go through its two repositories.
 */
class AmlEddViewModel(
    initState: AmlEddState,
    private val amlAuthRepository: AmlRepository,
    private val idCardRepository: LicenseVerificationApi,
) : MavericksViewModel<AmlEddState>(initState) {

    init {
        // A state restored with codes already has a Success initialValue (see create), so the
        // network fetch runs only when nothing was supplied.
        if (initState.initialValue() == null) {
            fetchEddInfo()
        }
    }

    fun fetchEddInfo() {
        suspend {
            amlAuthRepository.getEddInfo()
        }.execute {
            // Loading and Fail update only initialValue and leave any existing codes untouched;
            // codes change only on a successful fetch.
            if (it is Success) {
                copy(initialValue = it, codes = it())
            } else {
                copy(initialValue = it)
            }
        }
    }

    fun setCapitalSourceDesc(fundSource: String) {
        setState { applyCapitalSourceDesc(fundSource) }
    }

    fun setCapitalSourceType(code: String) {
        setState { applyCapitalSource(code) }
    }

    fun setLicenseNum(text: String) {
        // Free-text inputs are trimmed before they reach the state, so stray spaces around a
        // number or name are not stored.
        setState { applyLicenseNum(text.trim()) }
    }

    fun setLicenseType(code: String) {
        setState { applyLicenseType(code) }
    }

    fun setName(text: String) {
        setState { applyName(text.trim()) }
    }

    fun setOcrResult(ocrResult: IdCardRecognitionContract.RecognitionResult) {
        setState { applyOcrResult(ocrResult) }
    }

    fun setRegDate(text: String) {
        setState { applyIssueDate(text.trim()) }
    }

    fun setSsnEnd(text: String) {
        setState { applySsnEnd(text.trim()) }
    }

    fun setTransactionPurposeCode(code: String) {
        setState { applyTransactionPurpose(code) }
    }

    fun setTransactionPurposeDesc(transactionPurpose: String) {
        setState { applyTransactionPurposeDesc(transactionPurpose) }
    }

    /**
     * Does nothing unless isReadyToSubmit passes, so it never sets submit to Loading for an
     * incomplete form.
     */
    fun submit() {
        withState { state ->
            if (state.isReadyToSubmit()) {
                // Every field below comes from the state snapshot taken by withState, so edits
                // made while the upload is running do not change this submission.
                viewModelScope.launch {
                    try {
                        setState {
                            copy(submit = Loading())
                        }

                        // Reuse an already uploaded image, otherwise upload the captured one first
                        val uploadedImageUri = state.form.uploadedImageUri ?: requireNotNull(state.form.imageFilePath)
                            .let {
                                idCardRepository.uploadLicenseImage(it)
                                    .also {
                                        // Records the URI in the state before postEdd runs, so it
                                        // is kept even if posting later fails.
                                        setState { applyUploadedImageUri(it) }
                                    }
                            }
                        val name = state.form.name
                        val ssn = state.form.ssn
                        // A missing purpose or capital source code is sent as an empty string,
                        // while the description fields are passed as they are.
                        val transactionPurposeType = state.form.transactionPurposeType ?: ""
                        val transactionPurposeTypeDesc = state.form.transactionPurposeTypeDesc
                        val capitalSourceType = state.form.capitalSourceType ?: ""
                        val capitalSourceTypeDesc = state.form.capitalSourceTypeDesc
                        // If detailInfo is null, requireNotNull throws IllegalArgumentException,
                        // and the generic catch below turns it into Fail.
                        val idCard = requireNotNull(state.form.detailInfo)
                            .let {
                                // A license is sent with its formatted number and type, and a
                                // residence card with only its issue date.
                                when (it) {
                                    is IdentityDocument.LicenseInfo -> IdentityCard.LicenseCard(
                                        format(it.licenseNumber),
                                        it.licenseType
                                    )
                                    is IdentityDocument.ResidenceCardInfo -> IdentityCard.ResidentCard(
                                        it.issueDate
                                    )
                                }
                            }

                        val eddHolder = AmlPostEddInfo(
                            name,
                            ssn,
                            uploadedImageUri,
                            transactionPurposeType,
                            transactionPurposeTypeDesc,
                            capitalSourceType,
                            capitalSourceTypeDesc,
                            idCard
                        )

                        val result = amlAuthRepository.postEdd(eddHolder)

                        setState { copy(submit = Success(result)) }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        setState { copy(submit = Fail(e)) }
                    }
                }
            }
        }
    }

    companion object : MavericksViewModelFactory<AmlEddViewModel, AmlEddState> {
        override fun create(viewModelContext: ViewModelContext, state: AmlEddState): AmlEddViewModel {
            // Restored codes are wrapped in Success as the initialValue, and this is what lets
            // init skip fetchEddInfo. Without codes, the state passes through unchanged.
            val initState = state.codes?.let { state.copy(initialValue = Success(it)) } ?: state
            // Both repositories are resolved from Koin by type, one for AmlRepository and one for
            // LicenseVerificationApi.
            return AmlEddViewModel(
                initState,
                KoinManager.getKoin().get(),
                KoinManager.getKoin().get()
            )
        }
    }

}
