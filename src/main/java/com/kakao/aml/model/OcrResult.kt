package com.kakao.aml.model

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.navigation.IdCardRecognitionContract
import app.navigation.IdCardRecognitionContract.RecognitionResult
import app.navigation.IdentificationOptions

/**
 * ID card recognition for the older AML screens: launched with the card types to accept, it gives
 * back the recognized card, or null when no recognition came back (the user backed out).
 * The recognition itself runs through the app's id card recognition screen.
 */
class OcrResult : ActivityResultContract<Array<OcrResult.OcrType>, OcrResult.OcrCard?>() {

    enum class OcrType(val idCardType: IdentificationOptions.IdCardType) {
        RESIDENCE(IdentificationOptions.IdCardType.RESIDENCE), // 주민등록증
        LICENSE(IdentificationOptions.IdCardType.LICENSE) // 운전면허증
    }

    /**
     * A recognized card. imgFilePath is the local file of the whole card image.
     */
    sealed class OcrCard {
        abstract val name: String
        abstract val ssn: String
        abstract val imgFilePath: String

        data class DriverLicenseOcr(
            override val name: String,
            override val ssn: String,
            val licenseNumber: String,
            val licenseType: String,
            override val imgFilePath: String
        ) : OcrCard()

        data class IdCardOcr(
            override val name: String,
            override val ssn: String,
            val issueDate: String,
            override val imgFilePath: String
        ) : OcrCard()
    }

    private val recognition = IdCardRecognitionContract()

    override fun createIntent(context: Context, input: Array<OcrType>): Intent =
        recognition.createIntent(
            context,
            IdentificationOptions.OnlyRecognition(input.map { it.idCardType }.toSet())
        )

    override fun parseResult(resultCode: Int, intent: Intent?): OcrCard? =
        when (val result = recognition.parseResult(resultCode, intent)) {
            is RecognitionResult.DriverLicense -> OcrCard.DriverLicenseOcr(
                name = result.name,
                ssn = result.ssn,
                licenseNumber = result.licenseNumber,
                licenseType = result.licenseType,
                imgFilePath = result.fullImageFilePath
            )
            is RecognitionResult.Residence -> OcrCard.IdCardOcr(
                name = result.name,
                ssn = result.ssn,
                issueDate = result.issueDate,
                imgFilePath = result.fullImageFilePath
            )
            null -> null
        }
}
