/*
 * Holds the Mavericks state for this form: the loaded type codes, the editable form, a snapshot of
 * the last OCR fill and the submit result. Every apply method returns a new state through copy, so
 * each edit produces a fresh immutable value. The detail-info setters change something only when
 * the current detail matches their document kind. applyOcrResult looks up codes to turn a
 * recognized license type into a code, so the license type stays empty until codes are loaded. The
 * PersistState fields are the ones Mavericks saves and restores.
 */
package com.kakao.t.platform_v2.aml

import aml.format
import aml2.AmlAuthInfo
import aml2.TypeCodeContainer
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.navigation.IdCardRecognitionContract.RecognitionResult

data class AmlEddState(
    val initialValue: Async<TypeCodeContainer> = Uninitialized,
    @PersistState val codes: TypeCodeContainer? = null,
    @PersistState val form: AmlEddForm = AmlEddForm(),
    val ocrResultApplied: AmlEddForm? = null,
    val submit: Async<AmlAuthInfo> = Uninitialized,
) : MavericksState {

    private fun updateForm(modifier: (AmlEddForm) -> AmlEddForm): AmlEddState =
        copy(form = modifier(form))

    fun applyCapitalSource(code: String): AmlEddState =
        updateForm { it.copy(capitalSourceType = code) }

    fun applyCapitalSourceDesc(capitalSource: String): AmlEddState =
        updateForm { it.copy(capitalSourceTypeDesc = capitalSource) }

    /**
     * This does nothing unless the detail is a residence card; with LicenseInfo or no detail, the
     * same state is returned.
     */
    fun applyIssueDate(issueDate: String): AmlEddState {
        val detailInfo = form.detailInfo as? IdentityDocument.ResidenceCardInfo
        return if (detailInfo != null) {
            copy(form = form.copy(detailInfo = detailInfo.copy(issueDate = issueDate)))
        } else this
    }

    /**
     * This only acts on LicenseInfo details; any other detail leaves the state untouched.
     */
    fun applyLicenseNum(licenseNum: String): AmlEddState {
        val detailInfo = form.detailInfo as? IdentityDocument.LicenseInfo
        return if (detailInfo != null) {
            copy(form = form.copy(detailInfo = detailInfo.copy(licenseNumber = licenseNum)))
        } else this
    }

    fun applyLicenseType(type: String): AmlEddState {
        val detailInfo = form.detailInfo as? IdentityDocument.LicenseInfo
        return if (detailInfo != null) {
            copy(form = form.copy(detailInfo = detailInfo.copy(licenseType = type)))
        } else this
    }

    fun applyName(name: String): AmlEddState =
        updateForm { it.copy(name = name) }

    /**
     * Either branch replaces the whole detailInfo, so the document kind switches to match the
     * scan, and fields the scan does not set stay as they were.
     */
    fun applyOcrResult(ocrResult: RecognitionResult): AmlEddState {
        val recognizedForm =
            when (ocrResult) {
                is RecognitionResult.DriverLicense -> {
                    // The first 6 characters become ssnFirst and the rest become ssnEnd, so a
                    // 13-character value splits 6 and 7; a value under 6 characters makes
                    // substring throw. The license type is found by description; with no codes or
                    // no match it becomes an empty string.
                    form.copy(
                        name = ocrResult.name,
                        ssnFirst = ocrResult.ssn.substring(0, 6),
                        ssnEnd = ocrResult.ssn.substring(6),
                        detailInfo = IdentityDocument.LicenseInfo(
                            licenseNumber = format(ocrResult.licenseNumber),
                            licenseType =
                            codes?.driverLicenseTypes
                                ?.find { it.desc == ocrResult.licenseType }
                                ?.code.orEmpty(),
                        ),
                        imageFilePath = ocrResult.fullImageFilePath,
                    )
                }

                is RecognitionResult.Residence -> {
                    // The issue date keeps digits only, so "12.34.56" becomes "123456".
                    form.copy(
                        name = ocrResult.name,
                        ssnFirst = ocrResult.ssn.substring(0, 6),
                        ssnEnd = ocrResult.ssn.substring(6),
                        detailInfo = IdentityDocument.ResidenceCardInfo(
                            issueDate = ocrResult.issueDate.replace(Regex("\\D"), ""),
                        ),
                        imageFilePath = ocrResult.fullImageFilePath,
                    )
                }
            }
        // The recognized form is also kept as the OCR snapshot
        return copy(
            form = recognizedForm,
            ocrResultApplied = recognizedForm,
        )
    }

    fun applySsnEnd(ssnEnd: String): AmlEddState =
        updateForm { it.copy(ssnEnd = ssnEnd) }

    fun applyTransactionPurpose(code: String): AmlEddState =
        updateForm { it.copy(transactionPurposeType = code) }

    fun applyTransactionPurposeDesc(transactionPurposeDesc: String): AmlEddState =
        updateForm { it.copy(transactionPurposeTypeDesc = transactionPurposeDesc) }

    fun applyUploadedImageUri(uploadedImageUri: String): AmlEddState =
        updateForm { it.copy(uploadedImageUri = uploadedImageUri) }

    /**
     * The name must be non-blank and both ssn parts non-null and non-blank, and the form's own
     * purpose, capital-source and detail checks must also pass.
     */
    fun isReadyToSubmit(): Boolean =
        form.name.isNotBlank() &&
            !form.ssnFirst.isNullOrBlank() &&
            !form.ssnEnd.isNullOrBlank() &&
            form.isPurposeValid() &&
            form.isCapitalSourceValid() &&
            form.isDetailInfoValid()

    /**
     * These are computed once when the state is built; since every apply makes a new copy, they
     * follow the current form.
     */
    val needTransactionPurposeDesc: Boolean = form.transactionPurposeType == "ETC"
    val needCapitalSourceTypeDesc: Boolean = form.capitalSourceType == "ETC"
}
