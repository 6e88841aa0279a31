/*
 * Launches the address-registration activity with RegisterAddressArgs and turns its reply into a
 * Driver.Address. The reply is null when the result is not RESULT_OK or carries no address, and
 * the extra key must match the one the fragment writes on success.
 */
package com.kakao.rentcar.sharing.presentation.reservation.verify.address

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import com.kakao.rentcar.common.domain.entity.Driver
import app.rentcar.registeraddress.RegisterAddressArgs

class RegisterAddressContract : ActivityResultContract<RegisterAddressArgs, Driver.Address?>() {
    override fun createIntent(context: Context, input: RegisterAddressArgs): Intent =
        RegisterAddressActivity.getIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Driver.Address? =
        if (resultCode != Activity.RESULT_OK) {
            null
        } else if (Build.VERSION.SDK_INT >= 33) {
            intent?.getParcelableExtra("result_data_address", Driver.Address::class.java)
        } else {
            intent?.getParcelableExtra<Driver.Address>("result_data_address")
        }
}
