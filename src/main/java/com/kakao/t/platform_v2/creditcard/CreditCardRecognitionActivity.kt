/*
 * Runs a camera card-recognition screen and turns its outcome into an activity result for the
 * caller. The view model holds all state; the activity passes it the camera permission answer,
 * asked for on each onStart, and builds the screen with callbacks. A recognized card, a
 * manual-entry request and an unresolvable error each return RESULT_OK with a CreditCardScanResult
 * stored as Mavericks args, then finish.
 */
package com.kakao.t.platform_v2.creditcard

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import base.ui.BaseActivity
import app.card.CreditCard
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import creditcard.recognition.CreditCardRecognitionScreen
import creditcard.recognition.CreditCardRecognitionViewModel
import app.renbeza.setRenbezaContent
import app.navigation.CreditCardScanContract
import org.koin.core.component.KoinComponent
import app.util.putMavericksArgs

class CreditCardRecognitionActivity : BaseActivity(), MavericksView, KoinComponent {

    private val viewModel: CreditCardRecognitionViewModel by viewModel()

    /**
     * Registered in a property initializer so it exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            viewModel.setCameraPermission(result)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.dark(Color.BLACK))

        setRenbezaContent {
            // Opening settings also clears the permission to null, and returning from settings
            // runs onStart again to re-request it. Closing calls finish() without setResult, so
            // the caller gets RESULT_CANCELED.
            CreditCardRecognitionScreen(
                viewModel = this@CreditCardRecognitionActivity.viewModel,
                onNextClick = { creditCard -> finishWithCard(creditCard) },
                onCameraPermissionClick = {
                    openAppSettings()
                    viewModel.setCameraPermission(null)
                },
                onEnterManualClick = {
                    setResult(
                        Activity.RESULT_OK,
                        Intent().putMavericksArgs(CreditCardScanContract.CreditCardScanResult.EnterManual)
                    )
                    finish()
                },
                onCloseClick = { finish() },
            )
        }

        observeState()
    }

    // Finishes with a failure result once the recognition reports an unresolvable error.
    private fun observeState() {
        // uniqueOnly keeps an already delivered value from being replayed after a lifecycle
        // restart; the initial false is ignored.
        viewModel.onEach(CreditCardRecognitionState::unresolvableError, uniqueOnly()) {
            if (it) {
                setResult(
                    Activity.RESULT_OK,
                    Intent().putMavericksArgs(CreditCardScanContract.CreditCardScanResult.Fail)
                )
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so a permission changed in settings is picked up.
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /**
     * Left empty because the screen reads state itself.
     */
    override fun invalidate() {}

    private fun finishWithCard(creditCard: CreditCard) {
        setResult(
            Activity.RESULT_OK,
            Intent().putMavericksArgs(
                CreditCardScanContract.CreditCardScanResult.Success(
                    creditCard.cardNumber, creditCard.year, creditCard.month
                )
            )
        )
        finish()
    }

    private fun openAppSettings() {
        val uri = Uri.parse("package:$packageName")
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
        )
        startActivity(intent)
    }
}
