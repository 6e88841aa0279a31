/*
 * Holds the state of an identity form screen: the loaded code tables, the editable form, the form
 * last filled from a scanned card, and the submit call status. Each apply method returns a new
 * state copy with one form field replaced, so callers swap in the result rather than mutate
 * anything. Only codes and form are marked for persistence. applyOcrResult fills several fields at
 * once from a card scan, and isReadyToSubmit gates submission on the required fields.
 */
package com.kakao.aml

import com.kakao.t.platform_v2.aml.IdentityDocument.LicenseInfo as DriverLicenseInfo
import com.kakao.t.platform_v2.aml.IdentityDocument.ResidenceCardInfo
import aml.format
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import aml2.TypeCodeContainer as AmlCodes
import aml2.AmlAuthInfo as AmlSubmitInfo
import com.kakao.aml.model.OcrResult
import com.kakao.aml.model.OcrResult.OcrCard.DriverLicenseOcr
import com.kakao.t.platform_v2.aml.AmlEddForm

data class AmlEddState(
  val initialValue: Async<AmlCodes> = Uninitialized,
  @PersistState val codes: AmlCodes? = null,
  @PersistState val form: AmlEddForm = AmlEddForm(),
  val ocrResultApplied: AmlEddForm? = null,
  val submit: Async<AmlSubmitInfo> = Uninitialized,
) : MavericksState {
  /**
   * A free-text description is required only when the chosen type code is "ETC"; any other code
   * leaves these false.
   */
  val needTransactionPurposeDesc = form.transactionPurposeType == "ETC"
  val needCapitalSourceTypeDesc = form.capitalSourceType == "ETC"

  /**
   * Runs updater with the current form as receiver and wraps the returned form in a state copy,
   * leaving all other state fields as they were.
   */
  private fun updateForm(updater: AmlEddForm.() -> AmlEddForm) =
    copy(form = form.updater())

  fun applyCapitalSource(code: String): AmlEddState = updateForm { copy(capitalSourceType = code) }

  fun applyCapitalSourceDesc(capitalSource: String): AmlEddState =
    updateForm { copy(capitalSourceTypeDesc = capitalSource) }

  fun applyIssueDate(issueDate: String): AmlEddState = updateForm {
    val detailInfo = this.detailInfo
    // Issue date applies only to a ResidenceCardInfo detail; otherwise the form is returned
    // unchanged, and the license setters below follow the same rule.
    if (detailInfo !is ResidenceCardInfo) return@updateForm this
    copy(detailInfo = detailInfo.copy(issueDate = issueDate))
  }

  fun applyLicenseNum(licenseNum: String): AmlEddState = updateForm {
    val detailInfo = this.detailInfo
    if (detailInfo !is DriverLicenseInfo) return@updateForm this
    copy(detailInfo = detailInfo.copy(licenseNumber = licenseNum))
  }

  fun applyLicenseType(type: String): AmlEddState = updateForm {
    val detailInfo = this.detailInfo
    if (detailInfo !is DriverLicenseInfo) return@updateForm this
    copy(detailInfo = detailInfo.copy(licenseType = type))
  }

  fun applyName(name: String): AmlEddState = updateForm { copy(name = name) }

  fun applyOcrResult(ocrResult: OcrResult.OcrCard): AmlEddState {
    // The social number is split after six characters, so "9001011234567" gives ssnFirst "900101"
    // and ssnEnd "1234567"; a value shorter than six characters makes substring throw.
    val form = when (ocrResult) {
      is DriverLicenseOcr -> {
        form.copy(
          name = ocrResult.name,
          ssnFirst = ocrResult.ssn.substring(0, 6),
          ssnEnd = ocrResult.ssn.substring(6),
          detailInfo = DriverLicenseInfo(
            licenseNumber = format(ocrResult.licenseNumber),
            licenseType = codes?.driverLicenseTypes.orEmpty().firstOrNull { it.desc == ocrResult.licenseType }?.code.orEmpty()
          ),
          imageFilePath = ocrResult.imgFilePath
        )
      }

      is OcrResult.OcrCard.IdCardOcr -> {
        form.copy(
          name = ocrResult.name,
          ssnFirst = ocrResult.ssn.substring(0, 6),
          ssnEnd = ocrResult.ssn.substring(6),
          detailInfo = ResidenceCardInfo(issueDate = ocrResult.issueDate.replace("\\D".toRegex(), "")),
          imageFilePath = ocrResult.imgFilePath
        )
      }
    }
    // The same filled form goes into both fields, so later edits change form while
    // ocrResultApplied keeps the scanned values.
    return copy(form = form, ocrResultApplied = form)
  }

  fun applySsnEnd(ssnEnd: String): AmlEddState = updateForm { copy(ssnEnd = ssnEnd) }

  fun applyTransactionPurpose(code: String): AmlEddState =
    updateForm { copy(transactionPurposeType = code) }

  fun applyTransactionPurposeDesc(transactionPurposeDesc: String): AmlEddState =
    updateForm { copy(transactionPurposeTypeDesc = transactionPurposeDesc) }

  fun applyUploadedImageUri(uploadedImageUri: String): AmlEddState =
    updateForm { copy(uploadedImageUri = uploadedImageUri) }

  val isReadyToSubmit: Boolean
    get() {
      // Checks run in order and the first failure returns false; purpose, capital source and
      // detail rules are left to AmlEddForm.
      if (form.name.isBlank()) return false
      if (form.ssnFirst.isNullOrBlank()) return false
      if (form.ssnEnd.isNullOrBlank()) return false
      if (!form.isPurposeValid()) return false
      if (!form.isCapitalSourceValid()) return false
      return form.isDetailInfoValid()
    }
}
