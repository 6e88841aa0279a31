/*
 * Hosts the season ticket detail screen: it reads a token, an optional ref and an optional origin
 * page from the intent, hands them to the view model, then renders the Compose route. Back presses
 * become a Finish event carrying the origin page. PIN verification runs through an activity-result
 * launcher, and only a Success result makes the view model update the payment.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseActivity
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import app.design.typography.TDesignTheme
import parking.pick.ParkingLogger
import nav.destination.NavDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.payment6.PaymentResult
import app.runtime.AppRuntime

class ParkingGarriVexDetailActivity : ParkingBaseActivity() {
    private val viewModel by viewModel<GarriVexDetailViewModel>()

    override fun getViewModel(): ParkingBaseViewModel = viewModel

    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.updateUiEvent(GarriVexDetailViewModel.UiEvent.Finish(viewModel.fromPage))
        }
    }

    private val pinResultLauncher: ActivityResultLauncher<Intent>

    init {
        // Registered from init, before the activity reaches STARTED, which
        // registerForActivityResult requires.
        pinResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            AppRuntime.delegate.payment.convertPinScreenResult(result.data).apply {
                ParkingLogger.w("pinResultLauncher pinResult:$this")
                // Any other result is only logged; the payment is not updated.
                if(this == PaymentResult.Success ) {
                    viewModel.updatePayment()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.extras?.let {
            // API 33 and above use the typed getParcelable; older versions fall back to the
            // untyped overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(KEY_FROM_PAGE, NavDestination::class.java)
            } else {
                it.getParcelable<NavDestination>(KEY_FROM_PAGE)
            }?.run {
                viewModel.fromPage = this
            }
        }
        // Without a token, fetchInitData is never called, but the UI is still built.
        intent.getStringExtra(KEY_SEASON_TICKET_TOKEN)?.let {
            val ref = intent.getStringExtra(KEY_REF)
            viewModel.fetchInitData(token = it, ref = ref )
        }
        initUI()
    }

    private fun initUI() {
        setContentWith {
            TDesignTheme {

                ParkingGarriVexDetailScreenRoute(
                    viewModel = viewModel,
                    pinCheck = ::pinCheck
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Added again on every resume because onPause removes it, so back presses reach the view
        // model only while the activity is in the foreground.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onPause() {
        super.onPause()
        backPressCallback.remove()
    }

    fun pinCheck(pinIntent: Intent?) {
        // A null intent launches nothing, so no PIN screen opens and updatePayment is not reached.
        pinIntent ?: return
        pinResultLauncher.launch(pinIntent)
    }

    companion object {
        /**
         * This key and KEY_REF are private, so newInstance is the only way shown to set these
         * extras; the token key stays public.
         */
        private const val KEY_FROM_PAGE = "poi_detail_input_from_page"
        const val KEY_SEASON_TICKET_TOKEN = "season_ticket_token"
        private const val KEY_REF = "key_season_ticket_detail_ref"

        fun newInstance(
            context: Context,
            token: String,
            ref: String? = null,
            fromPage: NavDestination? = null,
        ): Intent {
            Intent(context, ParkingGarriVexDetailActivity::class.java).apply {
                putExtra(KEY_SEASON_TICKET_TOKEN, token)
                // Omitted extras read back as null in onCreate, so fromPage keeps the view model's
                // own value and ref is passed as null.
                fromPage?.let { putExtra(KEY_FROM_PAGE, fromPage) }
                ref?.let { putExtra(KEY_REF, it) }
                // Returns from newInstance itself with the built intent, from inside apply.
                return this
            }
        }
    }
}
