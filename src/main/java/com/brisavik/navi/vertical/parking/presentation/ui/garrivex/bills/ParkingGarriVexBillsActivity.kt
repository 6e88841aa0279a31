/*
 * Runs the screen for paying season-ticket bills. The launch intent carries a token and an
 * optional ref, and the whole extras bundle is handed to the view model. The Compose route draws
 * the screen and calls pinCheck when payment needs a PIN. pinCheck opens the payment PIN screen
 * through the registered launcher. When that screen returns, only a Success result leads to
 * postPayment on the view model.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.bills

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseActivity
import app.design.typography.TDesignTheme
import parking.pick.ParkingLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.payment6.PaymentResult
import app.runtime.AppRuntime

class ParkingGarriVexBillsActivity : ParkingBaseActivity() {

    companion object {
        private const val KEY_BILLABLE_TICKET = "key_season_ticket_bill_token"
        private const val KEY_SEASON_TICKET_REF = "key_season_ticket_bill_ref"
        /**
         * The ref extra is written only when it is non-null, so the view model sees the key as
         * missing rather than holding a null.
         */
        fun newInstance(context: Context, token: String, ref: String?): Intent {
            return Intent(context, ParkingGarriVexBillsActivity::class.java).apply {
                putExtra(KEY_BILLABLE_TICKET, token)
                ref?.let { putExtra(KEY_SEASON_TICKET_REF, ref) }
            }
        }
    }

    /**
     * The extras bundle may be null and goes to the view model's factory as is; the view model is
     * created on first access.
     */
    private val screenViewModel: ParkingGarriVexBillsViewModel by viewModel { parametersOf(intent?.extras) }

    override fun getViewModel(): ParkingGarriVexBillsViewModel = screenViewModel

    /**
     * The launcher is registered as a property initializer, so it exists before the activity
     * starts, as the Activity Result API requires.
     */
    private val pinResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        onPinResult(activityResult)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUi()
    }

    private fun initUi() {
        setContentWith {
            TDesignTheme {
                ParkingGarriVexBillsScreenRoute(
                    viewModel = getViewModel(),
                    pinCheck = {
                        pinCheck()
                    }
                )
            }
        }
    }

    internal fun pinCheck() {
        // The payment screen type is read from the UI state when this is called; if no intent
        // comes back, nothing is launched.
        AppRuntime.delegate.payment.getPinScreenIntent(this, screenViewModel.uiState.value.paymentScreenType)
            ?.let {
                pinResultLauncher.launch(it)
            }
    }

    private fun onPinResult(activityResult: ActivityResult) {
        val pinResult = AppRuntime.delegate.payment.convertPinScreenResult(activityResult.data)
        ParkingLogger.w("pinResultLauncher pinResult:$pinResult")
        // Any result other than Success, such as a cancelled PIN entry, is only logged and changes
        // no state.
        when (pinResult) {
            PaymentResult.Success -> {
                screenViewModel.postPayment()
            }
            else -> Unit
        }
    }
}
