package com.kakao.aml

import aml.format
import aml2.AmlPostEddInfo
import aml2.AmlRepository
import aml2.IdentityCard
import app.koin.KoinManager
import app.net.LicenseVerificationApi
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.aml.model.OcrResult
import com.kakao.t.platform_v2.aml.IdentityDocument
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * The EDD form's view model: loads the code lists, keeps the form and submits it through the AML
 * repository, uploading the recognized card image first.
 */
internal class AmlEddViewModel(
    initState: AmlEddState,
    private val amlRepository: AmlRepository,
    private val licenseVerificationApi: LicenseVerificationApi,
) : MavericksViewModel<AmlEddState>(initState) {

    init {
        // A restored state that already has its codes is not loaded again.
        if (initState.initialValue() == null) {
            fetchEddInfo()
        }
    }

    fun fetchEddInfo() {
        suspend {
            amlRepository.getEddInfo()
        }.execute {
            // Codes loaded earlier stay while a reload is running or has failed.
            if (it is Success) copy(initialValue = it, codes = it()) else copy(initialValue = it)
        }
    }

    fun setCapitalSourceDesc(capitalSourceDesc: String) {
        setState { applyCapitalSourceDesc(capitalSourceDesc) }
    }

    fun setCapitalSourceType(code: String) {
        setState { applyCapitalSource(code) }
    }

    fun setLicenseNum(text: String) {
        setState { applyLicenseNum(text.trim()) }
    }

    fun setLicenseType(code: String) {
        setState { applyLicenseType(code) }
    }

    fun setName(text: String) {
        setState { applyName(text.trim()) }
    }

    fun setOcrResult(ocrResult: OcrResult.OcrCard) {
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

    fun setTransactionPurposeDesc(transactionPurposeDesc: String) {
        setState { applyTransactionPurposeDesc(transactionPurposeDesc) }
    }

    /**
     * Sends the form as it stands when called; does nothing while the form is incomplete.
     */
    fun submit() = withState { state ->
        if (!state.isReadyToSubmit) return@withState
        viewModelScope.launch {
            try {
                setState { copy(submit = Loading()) }

                // An image uploaded by an earlier, failed submit is not uploaded again.
                val uploadedImageUri = state.form.uploadedImageUri
                    ?: licenseVerificationApi.uploadLicenseImage(requireNotNull(state.form.imageFilePath))
                        .also { setState { applyUploadedImageUri(it) } }

                val idCard = when (val detailInfo = requireNotNull(state.form.detailInfo)) {
                    is IdentityDocument.LicenseInfo ->
                        IdentityCard.LicenseCard(format(detailInfo.licenseNumber), detailInfo.licenseType)
                    is IdentityDocument.ResidenceCardInfo -> IdentityCard.ResidentCard(detailInfo.issueDate)
                }

                val result = amlRepository.postEdd(
                    AmlPostEddInfo(
                        name = state.form.name,
                        ssn = state.form.ssn,
                        uploadedImageFileUrl = uploadedImageUri,
                        transactionPurposeType = state.form.transactionPurposeType.orEmpty(),
                        transactionPurposeDesc = state.form.transactionPurposeTypeDesc,
                        capitalSourceType = state.form.capitalSourceType.orEmpty(),
                        capitalSourceDesc = state.form.capitalSourceTypeDesc,
                        personalIdInfo = idCard
                    )
                )
                setState { copy(submit = Success(result)) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                setState { copy(submit = Fail(e)) }
            }
        }
    }

    companion object : MavericksViewModelFactory<AmlEddViewModel, AmlEddState> {
        override fun create(viewModelContext: ViewModelContext, state: AmlEddState): AmlEddViewModel {
            // Persisted codes count as loaded, so the screen starts from them without a fetch.
            val initState = state.codes?.let { state.copy(initialValue = Success(it)) } ?: state
            return AmlEddViewModel(initState, KoinManager.getKoin().get(), KoinManager.getKoin().get())
        }
    }
}
