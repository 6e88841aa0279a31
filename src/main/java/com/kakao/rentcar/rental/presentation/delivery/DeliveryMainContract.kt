/*
 * Launches the delivery screen with DeliveryArgs and reduces its activity result to one of two
 * outcomes: result code 100 means Confirmed, and every other code means Cancelled.
 */
package com.kakao.rentcar.rental.presentation.delivery

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import delivery.DeliveryArgs

class DeliveryMainContract : ActivityResultContract<DeliveryArgs, DeliveryMainContract.DeliveryMainResult>() {

    sealed interface DeliveryMainResult {
        object Confirmed : DeliveryMainResult
        object Cancelled : DeliveryMainResult
    }

    override fun createIntent(context: Context, input: DeliveryArgs): Intent = DeliveryMainActivity.getIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): DeliveryMainResult {
        return when (resultCode) {
            // Only the result code decides the outcome; the returned intent is ignored.
            100 -> DeliveryMainResult.Confirmed
            else -> DeliveryMainResult.Cancelled
        }
    }
}
