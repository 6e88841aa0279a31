/*
 * Shows a driver license registration screen and reports to the caller whether a license was
 * registered. Tapping register logs a click and launches the ID card registration contract with
 * the argument "RENTCAR". Only a true result sets RESULT_OK and finishes. A false result leaves
 * the screen open. The back press and the navigation back button both set RESULT_CANCELED and
 * finish.
 */
package com.kakao.rentcar.sharing.presentation.reservation.verify.driverlicense

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.renbeza.setRenbezaContent
import driverlicense.RegisterDriverLicenseScreen
import app.format.AnalyticsScreen
import app.navigation.IdCardRegisterContract
import app.sharing.tiara.SharingTiaraLogger
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity

class RegisterDriverLicenseActivity : RentcarBaseActivity(), AnalyticsScreen {

    override val screenNameForAppsFlyer: String? = null

    override val screenName: String = "카셰어링_운전면허증등록"

    /**
     * Created enabled and never disabled, so every back press on this screen goes here instead of
     * to the default handling.
     */
    private val backPressedCallback = object : OnBackPressedCallback(enabled = true) {
        override fun handleOnBackPressed() {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    // 운전면허증 등록 Launcher
    internal val driverLicenseLauncher = registerForActivityResult(IdCardRegisterContract(), ::onRegisterResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing this activity as the owner ties the callback to its lifecycle, so it is removed
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        setRenbezaContent {
            RegisterDriverLicenseScreen(
                onClickNavigationBack = {
                    setResult(RESULT_CANCELED)
                    finish()
                },
                onClickRegister = {
                    SharingTiaraLogger.LicenseRegisterActions.clickRegister()
                    driverLicenseLauncher.launch("RENTCAR")
                },
            )
        }
    }

    /**
     * A false result does nothing, so the user stays on this screen and can try again.
     */
    private fun onRegisterResult(registered: Boolean) {

        if (registered) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        fun getIntent(context: Context) =
            Intent(context, RegisterDriverLicenseActivity::class.java)
    }
}
