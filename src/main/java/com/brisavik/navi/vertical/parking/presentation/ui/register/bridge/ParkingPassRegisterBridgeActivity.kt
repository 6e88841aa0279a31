/*
 * A bridge with no screen of its own: onCreate sets empty content and collects the view model's
 * events, each opening a delegate screen or popup (car add, car selection, agreement, unpaid
 * fares) that answers through callbacks the event carries. onResume calls back into the view model
 * each time this activity returns to the front, as after those screens close. A CloseEvent ends
 * the flow: openRegisterPage rebuilds the register call from the start extras and then finishes
 * this activity.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register.bridge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.parking.model.ParkingType
import app.resources7.unpaidScreenResultLauncher
import app.runtime.AppRuntime
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseActivity
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import parking.launcher.ParkingNavigator

/**
 * Entry to the pass registration from another page: checks the user's cars, the paid-parking
 * agreement and unpaid fares ([ParkingRegisterViewModel]), then opens the registration page for
 * the place it was started with and closes.
 */
class ParkingPassRegisterBridgeActivity : ParkingBaseActivity() {

    companion object {
        private const val KEY_FROM_PAGE = "from_page"

        /**
         * Builds the start intent; the plain string keys here are the ones openRegisterPage reads
         * back, so the two must change together, and a missing address comes back as null.
         */
        fun newInstanceFromComposite(
            context: Context,
            katecX: Int,
            katecY: Int,
            name: String,
            address: String?,
            fromPage: FromPage,
        ) = Intent(context, ParkingPassRegisterBridgeActivity::class.java).apply {
            putExtra("katecX", katecX)
            putExtra("katecY", katecY)
            putExtra("name", name)
            address?.let { putExtra("address", it) }
            // FromPage is Parcelable, so it travels in the extras and returns through
            // getParcelable.
            putExtra(KEY_FROM_PAGE, fromPage)
        }

        /**
         * The page the registration was opened from, sent with the registration's analytics.
         */
        sealed class FromPage(val pageName: String) : Parcelable {
            abstract val poiId: String?
            abstract val poiName: String?

            @Parcelize
            data class PoiDetail(override val poiId: String?, override val poiName: String?) : FromPage("poi_detail")

            @Parcelize
            data class DiscountPush(override val poiId: String?, override val poiName: String?) : FromPage("discount_push")

            @Parcelize
            data class Home(override val poiId: String?, override val poiName: String?) : FromPage("parking_home")

            @Parcelize
            data class ForManage(override val poiId: String?, override val poiName: String?, val ref: String?) : FromPage("parking_home_pass_manage")

            @Parcelize
            data class PaymentWarning(
                override val poiId: String?,
                override val poiName: String?,
                val isFromDeepLink: Boolean,
                val ref: String?,
            ) : FromPage("parking_home_pass_warning")

            /**
             * Only non-null fields are added: PoiDetail("p1", null) gives {from: "poi_detail",
             * poi_id: "p1"}; ref and isFromDeepLink of the last two pages are not put in.
             */
            fun toTiaraEventCustomProp(): Map<String, String> = buildMap {
                put("from", pageName)
                poiId?.let { put("poi_id", it) }
                poiName?.let { put("poi_name", it) }
            }

            /**
             * Meta and custom props are one map, so a change to one changes both.
             */
            fun toTiaraEventMeta(): Map<String, String> = toTiaraEventCustomProp()
        }
    }

    /**
     * viewModels keeps one instance across configuration changes; the factory hands it this
     * activity's start extras.
     */
    private val viewModel: ParkingRegisterViewModel by viewModels {
        viewModelFactory { initializer { ParkingRegisterViewModel(intent.extras) } }
    }

    private val unpaidScreenLauncher = unpaidScreenResultLauncher()

    /**
     * Only one pending callback is held: a second launch before the first result replaces it, and
     * the earlier screen's result then reaches the newer callback.
     */
    private var onResultCallback: ((ActivityResult) -> Unit)? = null

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * registration before the activity starts; a result that arrives with no callback set is
     * dropped.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onResultCallback?.invoke(result)
        }

    /**
     * Screens opened for a result from this page (the car add and selection screens) report back
     * here; a new launch replaces the callback of an earlier one.
     */
    fun launchActivityForResult(intent: Intent, onResult: ((ActivityResult) -> Unit)?) {
        // Set before launching, so the callback is in place when the result comes back.
        onResultCallback = onResult
        resultLauncher.launch(intent)
    }

    override fun getViewModel(): ParkingBaseViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes an empty block: this activity shows nothing itself and only hosts popups and
        // launches other screens.
        setContentWith { }
        // Collected in lifecycleScope, so collection runs until the activity is destroyed and is
        // not paused while it is stopped.
        lifecycleScope.launch {
            // Cancelling the car selection finishes the bridge; the agreement popup's answers go
            // back to the view model through the event's own callbacks.
            viewModel.event.collect { event ->
                when (event) {
                    is ParkingRegisterViewModel.ParkingRegisterEvent.CarAddEvent ->
                        AppRuntime.delegate.carInfo.showCarAddParkingPassScreen(this@ParkingPassRegisterBridgeActivity, "PARKING")

                    is ParkingRegisterViewModel.ParkingRegisterEvent.ShowCarSelectDialog ->
                        AppRuntime.delegate.carInfo.showCarSelectPopup(
                            context = this@ParkingPassRegisterBridgeActivity,
                            verticalCode = "PARKING",
                            result = event.result,
                            extraOnCarAdded = event.onClickCarAdd,
                            onCancel = { finish() },
                        )

                    is ParkingRegisterViewModel.ParkingRegisterEvent.ParkingPassAgreementDialog ->
                        AppRuntime.delegate.agreement.showAgreementPopup(
                            activity = this@ParkingPassRegisterBridgeActivity,
                            type = ParkingType.PARKING,
                            onSucceed = event.onSucceed,
                            onFailed = event.onFailed,
                            onCancel = event.onCancel,
                            onClickNegative = event.onClickNegative,
                        )

                    is ParkingRegisterViewModel.ParkingRegisterEvent.ShowUnPaidScreen ->
                        unpaidScreenLauncher.show("PARKING", result = event.result)

                    is ParkingRegisterViewModel.ParkingRegisterEvent.CloseEvent -> openRegisterPage()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, the first one included, so the view model is consulted again after
        // each launched screen or popup activity closes.
        viewModel.handleResume()
    }

    private fun openRegisterPage() {
        val extras = intent.extras
        val name = extras?.getString("name")
        // getParcelable without a class argument is deprecated from API 33 but still works; the
        // suppression only silences the warning.
        @Suppress("DEPRECATION")
        val fromPage = extras?.getParcelable<FromPage>(KEY_FROM_PAGE)
        // If the extras, name or fromPage is missing, no page opens and the activity just closes;
        // missing coordinates read as -1.
        if (extras != null && name != null && fromPage != null) {
            ParkingNavigator.goToPassRegisterPageFromBridge(
                this,
                extras.getInt("katecX", -1),
                extras.getInt("katecY", -1),
                name,
                extras.getString("address"),
                fromPage,
            )
        }
        // Called on every path, so the bridge does not stay on the back stack after the flow ends.
        finish()
    }
}
