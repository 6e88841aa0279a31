/*
 * Launches BikeAuthActivity with AuthArgs stored as Mavericks arguments and turns its result code
 * into a BikeAuthResult. Any intent returned with the result is ignored.
 */
package com.brisavik.newbike.presentation.auth

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import args.AuthArgs
import app.util.putMavericksArgs

class BikeAuthContract : ActivityResultContract<AuthArgs, BikeAuthContract.BikeAuthResult>() {

    override fun createIntent(context: Context, input: AuthArgs): Intent =
        BikeAuthActivity.getIntent(context).putMavericksArgs(input)

    /**
     * Every other code, including RESULT_OK and RESULT_CANCELED, maps to None.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): BikeAuthResult =
        when (resultCode) {
            BikeAuthActivity.START_TRIP -> BikeAuthResult.StartTrip
            BikeAuthActivity.SHOW_PAYMENT_SETUP -> BikeAuthResult.ShowPaymentSetup
            else -> BikeAuthResult.None
        }

    sealed interface BikeAuthResult {
        data object StartTrip : BikeAuthResult
        data object ShowPaymentSetup : BikeAuthResult
        data object None : BikeAuthResult
    }

}
