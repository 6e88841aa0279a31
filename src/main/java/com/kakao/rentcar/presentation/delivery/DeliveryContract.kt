package com.kakao.rentcar.presentation.delivery

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import delivery.DeliveryArgs

/**
 * Opens the older delivery screen (DeliveryMainActivity) and reads its result: result code 100
 * (NEED_TO_SHOW_JEJU_RESERVATION) means the user chose the Jeju airport booking there.
 */
class DeliveryContract : ActivityResultContract<DeliveryArgs, DeliveryContract.DeliveryResult>() {

    sealed class DeliveryResult {
        object ClickJeju : DeliveryResult()
        object Closed : DeliveryResult()
    }

    override fun createIntent(context: Context, input: DeliveryArgs): Intent =
        DeliveryMainActivity.getIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): DeliveryResult = when (resultCode) {
        DeliveryMainActivity.NEED_TO_SHOW_JEJU_RESERVATION -> DeliveryResult.ClickJeju
        else -> DeliveryResult.Closed
    }
}
