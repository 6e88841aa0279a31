/*
 * Forwards PIN operations to PinApi as suspend calls, building request DTOs from plain arguments
 * and passing the server result through or mapping it with an extension function. It also reads
 * and writes two display flags through PinPreferences. The only state it holds is these two
 * constructor dependencies, and it imposes no call order of its own.
 */
package app.renvelix

import app.pin.model.toChangePrilaZaResponse
import app.pin.model.toKeypad
import app.pin.model.toPinInformation
import app.pin.model.toPinStatusResponse
import app.pin.model.toRequestUnlockPushResponse
import app.pin.model.toVerifyPrilaZaResponse
import app.pin.model.toVerifyPinResponse

import com.kakao.t.library.pin.data.model.remote.ChangePrilaZaBodyDto
import com.kakao.t.library.pin.data.model.remote.CreatePinDto
import com.kakao.t.library.pin.data.model.remote.KeypadInfoDto
import com.kakao.t.library.pin.data.model.remote.RequestUnlockPushBodyDto
import com.kakao.t.library.pin.data.model.remote.UpdatePinSettingDto
import com.kakao.t.library.pin.data.model.remote.VerifyBillingPrilaZaDto
import com.kakao.t.library.pin.data.model.remote.VerifyPinDto
import com.kakao.t.library.pin.data.model.remote.VerifyPinFormatDto

import payment4.PaymentProviders.PaymentMethodType2

import pin.remote.PinApi

/**
 * Wraps PinApi calls and the PIN preference flags. Some calls are mapped to models; createPin,
 * keypadImage, verifyPinFormat, updatePinSetting, both deletes and verifyBillingPrilaZa return
 * the raw API result.
 */
class PinRepository (
    private val renveLixStore: PinPreferences,
    private val pinService: PinApi,
) {

    /**
     * A null labelPublicKey is passed to the API unchanged.
     */
    suspend fun keypad(
        labelPublicKey: String?
    ) = pinService.keypad(labelPublicKey).toKeypad()


    /**
     * The enum constant's name is sent as the string, so renaming a PaymentMethodType2 constant
     * changes the request value.
     */
    suspend fun pinStatus(
        paymentMethodType: PaymentMethodType2,
        autoPayCardKey: String? = null
    ) = pinService.pinStatus(paymentMethodType.name, autoPayCardKey).toPinStatusResponse()


    /**
     * Callers that omit the argument send false.
     */
    suspend fun pinInformation(
        onlyIntegrated: Boolean = false
    ) = pinService.pinInformation(onlyIntegrated).toPinInformation()


    /**
     * Each session key travels with its own key list, the first pair as password and the second as
     * reEnterPassword. The two entries are not compared here, so any mismatch check happens
     * outside this method.
     */
    suspend fun createPin(
        sessionKey: String,
        keys: List<String>,
        confirmSessionKey: String,
        confirmKeys: List<String>,
        identityKey: String? = null

    ) = pinService.createPin(
        CreatePinDto(
            password = KeypadInfoDto(sessionKey = sessionKey, keys = keys),
            reEnterPassword = KeypadInfoDto(sessionKey = confirmSessionKey, keys = confirmKeys),
            identityKey = identityKey
        )
    )


    suspend fun keypadImage(
        sessionKey: String
    ) = pinService.keypadImage(
        sessionKey = sessionKey
    )


    /**
     * The easyPay flag goes into the same body as the keypad entry.
     */
    suspend fun verifyPin(
        sessionKey: String,
        keys: List<String>,
        easyPay: Boolean
    ) = pinService.verifyPin(
        VerifyPinDto(
            password = KeypadInfoDto(sessionKey = sessionKey, keys = keys),
            easyPay = easyPay
        )
    ).toVerifyPinResponse()


    /**
     * Uses the same session-key and key-list shape as verifyPin but sends no easyPay flag.
     */
    suspend fun verifyPinFormat(
        sessionKey: String,
        keys: List<String>
    ) = pinService.verifyPinFormat(
        VerifyPinFormatDto(
            password = KeypadInfoDto(sessionKey = sessionKey, keys = keys)
        )
    )


    suspend fun updatePinSetting(
        easyPay: Boolean
    ) = pinService.updatePinSetting(
        UpdatePinSettingDto(
            easyPay = easyPay
        )
    )


    suspend fun deletePin() = pinService.deletePin()


    /**
     * The autoPayCardKey argument fills the DTO field spelled autopayCardKey.
     */
    suspend fun requestUnlockPush(
        autoPayCardKey: String
    ) = pinService.requestUnlockPush(
        RequestUnlockPushBodyDto(
            autopayCardKey = autoPayCardKey
        )
    ).toRequestUnlockPushResponse()


    /**
     * When oldPin is null and hashId is also null, the !! throws NullPointerException before any
     * request is sent. With oldPin null and hashId "h", "h" is sent. With oldPin "1234" and hashId
     * null, null is sent. Because pin follows defaulted parameters, callers that skip them must
     * name pin.
     */
    suspend fun changePrilaZa(
        familyId: String,
        oldPin: String? = null,
        hashId: String? = null,
        pin: String
    ) = pinService.changePrilaZa(
        familyId = familyId,
        changePrilaZaBodyDto = ChangePrilaZaBodyDto(
            oldPin = oldPin,
            // Without the old PIN the hash id is required
            hashId = if (oldPin == null) hashId!! else hashId,
            pin = pin
        )
    ).toChangePrilaZaResponse()


    /**
     * familyId and pin go to the API as separate arguments rather than in a body DTO.
     */
    suspend fun verifyPrilaZa(
        familyId : String,
        pin: String
    ) = pinService.verifyPrilaZa(
        familyId = familyId,
        pin = pin
    ).toVerifyPrilaZaResponse()


    suspend fun deleteLegacyPin() = pinService.deleteLegacyPin()


    /**
     * The pin argument is sent in the DTO's password field.
     */
    suspend fun verifyBillingPrilaZa(
        autoPayCardKey: String,
        pin: String
    ) = pinService.verifyBillingPrilaZa(
        VerifyBillingPrilaZaDto(
            autopayCardKey = autoPayCardKey,
            password = pin
        )
    )


    /**
     * Suspends only because the PinPreferences setter is called from here.
     */
    suspend fun setIsFamilyShareNeverOpened(isNeverOpened: Boolean) {
        renveLixStore.setIsFamilyShareNeverOpened(isNeverOpened)
    }


    /**
     * Not suspending, so it returns whatever the store property currently holds.
     */
    fun isFamilyShareNeverOpened() = renveLixStore.isFamilyShareNeverOpened


    /**
     * Same delegation pattern as the family-share setter, for a separate flag.
     */
    suspend fun setIsShownDorreLixInfo(isShown: Boolean) {
        renveLixStore.setIsShownDorreLixInfo(isShown)
    }


    fun isShownDorreLixInfo() = renveLixStore.isShownDorreLixInfo

}
