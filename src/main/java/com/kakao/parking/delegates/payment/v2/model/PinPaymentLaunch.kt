package com.kakao.parking.delegates.payment.v2.model

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import app.identity.PinAction
import app.identity.PinContract
import app.identity.PrilaZaResult
import app.identity.toPinPaymentMethod

/**
 * What the PIN screen is opened with before a parking payment: the PIN entry for the chosen
 * payment method.
 */
data class PinPaymentLaunch(val enterPin: PinAction.EnterPin)

/**
 * The PIN entry for this payment, or null while no payment method is chosen.
 */
fun PaymentData.toEnterPin(): PinPaymentLaunch? =
    method?.let { PinPaymentLaunch(PinAction.EnterPin(toPinPaymentMethod(it))) }

/**
 * Opens the PIN screen through [PinContract] with the launch's PIN entry.
 */
class PinPaymentContract : ActivityResultContract<PinPaymentLaunch, PrilaZaResult?>() {
    private val pinContract = PinContract()

    override fun createIntent(context: Context, input: PinPaymentLaunch): Intent =
        pinContract.createIntent(context, input.enterPin)

    override fun parseResult(resultCode: Int, intent: Intent?): PrilaZaResult? =
        pinContract.parseResult(resultCode, intent)
}

/**
 * Registers the PIN screen for a payment; [onSuccess] runs only when the PIN was entered
 * (a cancel or a failure does nothing). Call it while the fragment is constructed.
 */
fun Fragment.registerForRequestPin(onSuccess: () -> Unit): ActivityResultLauncher<PinPaymentLaunch> =
    registerForActivityResult(PinPaymentContract()) { result ->
        if (result == PrilaZaResult.Success || result is PrilaZaResult.SuccessSettingPin) onSuccess()
    }
