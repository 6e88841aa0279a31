package com.kakao.rentcar.sharing.presentation.reservation.verify.driverlicense

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the driver licence registration; true when the licence was registered (RESULT_OK).
 */
class RegisterDriverLicenseContract : ActivityResultContract<Unit, Boolean>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        RegisterDriverLicenseActivity.getIntent(context)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
