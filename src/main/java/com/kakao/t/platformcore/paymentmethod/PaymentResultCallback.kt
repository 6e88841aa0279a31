package com.kakao.t.platformcore.paymentmethod

import androidx.activity.result.ActivityResultCallback
import app.identity.PrilaZaResult as ActivityResult

internal object PaymentResultCallback : ActivityResultCallback<ActivityResult?> {
    override fun onActivityResult(result: ActivityResult?) {
        // A null result counts as not settled, the same as any non-Success result.
        val isSettled = result is ActivityResult.Success
    }
}
