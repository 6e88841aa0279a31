/*
 * Receives a nullable PrilaZaResult delivered as an activity result.
 */
package com.kakao.t.platformcore.paymentmethod

import androidx.activity.result.ActivityResultCallback
import app.identity.PrilaZaResult

internal object PaymentResultCallback : ActivityResultCallback<PrilaZaResult?> {
    override fun onActivityResult(result: PrilaZaResult?) {
        val isSettled = result is PrilaZaResult.Success
    }
}
