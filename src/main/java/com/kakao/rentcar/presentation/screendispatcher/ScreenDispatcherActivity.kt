/*
 * Routes the user to one destination screen and then closes itself. The launching intent carries a
 * ScreenDispatcherArgs under the Mavericks argument key, built by the companion's getIntent.
 * View-model state drives a chain of steps. A debt check either starts debt collection or goes
 * straight to dispatch, and debt collection leads to dispatch whether it succeeds or fails. The
 * dispatch result picks which activity to start. The progress dialog follows the state's loading
 * flag, which is raised on resume and cleared on pause.
 */
package com.kakao.rentcar.presentation.screendispatcher

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.mvrx.viewModel
import com.kakao.rentcar.presentation.core.BaseActivity
import com.kakao.rentcar.presentation.delivery.DeliveryMainActivity
import com.kakao.rentcar.presentation.forceupdate.ForceUpdateActivity
import com.kakao.rentcar.presentation.home.HomeActivity
import com.kakao.rentcar.presentation.inbooking.InBookingActivity
import com.kakao.rentcar.presentation.postbooking.PostBookingActivity
import com.kakao.rentcar.presentation.postbooking.returned.ReturnedActivity
import sensor.showFallbackErrorToast
import com.kakao.rentcar.vertical.VerticalTracking
import com.kakao.rentcar.presentation.inbooking.selectcar.SelectCarArgs
import delivery.DeliveryArgs
import screensource.ScreenSource
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ScreenDispatcherActivity : BaseActivity() {
    /**
     * Reads the arguments from the intent each time the property is accessed, with no caching. It
     * throws IllegalArgumentException when the intent has no extras or nothing is stored under the
     * key.
     */
    private val args: ScreenDispatcherArgs by object : ReadOnlyProperty<AppCompatActivity, ScreenDispatcherArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): ScreenDispatcherArgs {
            val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
            // Sets the app's class loader on the bundle before reading it, so the stored
            // ScreenDispatcherArgs can be unpacked with its own class.
            extras.classLoader = ScreenDispatcherArgs::class.java.classLoader
            // This key must match the one getIntent writes in the companion object below.
            val arg = extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            return arg as ScreenDispatcherArgs
        }
    }
    private val viewModel: ScreenDispatcherViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the state observers first, then runs the logging callback that the caller
        // passed to getIntent; by default that callback does nothing.
        observeState()
        args.sendLog()
    }

    override fun onPause() {
        super.onPause()
        // Paired with showLoading in onResume, so the dialog is only requested while the screen is
        // in the foreground.
        viewModel.hideLoading()
    }

    override fun onResume() {
        super.onResume()
        viewModel.showLoading()
    }

    private fun observeState() {
        // Each subscription uses its own uniqueOnly id, so Mavericks delivers a given value to
        // that subscription only once rather than replaying it.
        viewModel.onEach(ScreenDispatcherState::shouldShowLoading, uniqueOnly("shouldShowLoading")) { show ->
            if (show) showProgressDialog() else dismissProgressDialog()
        }
        // If the debt check fails, a toast is shown and the screen closes without dispatching. If
        // there are debts, collection starts and its result is handled by the next subscription;
        // if not, dispatch runs directly.
        viewModel.onAsync(
            ScreenDispatcherState::hasDebtsAsync,
            uniqueOnly("hasDebtsAsync"),
            onFail = { e ->
                showFallbackErrorToast(e)
                finish()
            },
            onSuccess = { hasDebts ->
                if (hasDebts) viewModel.collectDebts()
                else viewModel.dispatch(args.bookingId, args.webUrl, args.rentcarDeepLink)
            }
        )
        // Dispatch whether or not collecting the debts succeeded.
        viewModel.onAsync(
            ScreenDispatcherState::collectDebtsAsync,
            uniqueOnly("collectDebtsAsync"),
            onFail = {
                viewModel.dispatch(args.bookingId, args.webUrl, args.rentcarDeepLink)
            },
            onSuccess = {
                viewModel.dispatch(args.bookingId, args.webUrl, args.rentcarDeepLink)
            }
        )
        // Each Dispatcher variant starts exactly one activity. finish() then runs after every
        // branch, so this screen does not stay in the back stack. Only Home uses args.categoryId;
        // the other branches take their data from the dispatcher.
        viewModel.onAsync(
            ScreenDispatcherState::dispatcherAsync,
            uniqueOnly("dispatcherAsync"),
            onFail = { e ->
                showFallbackErrorToast(e)
                finish()
            },
            onSuccess = { dispatcher ->
                when (dispatcher) {
                    is Dispatcher.Home -> {
                        startActivity(HomeActivity.getIntent(baseContext, args.categoryId, dispatcher.deeplink))
                    }

                    is Dispatcher.PostBooking -> {
                        startActivity(PostBookingActivity.getIntent(baseContext, dispatcher.booking, dispatcher.webUrl, dispatcher.hcode))
                    }

                    is Dispatcher.Returned -> {
                        startActivity(ReturnedActivity.getIntent(baseContext, dispatcher.booking, dispatcher.hcode))
                    }

                    is Dispatcher.ForceUpdate -> {
                        startActivity(ForceUpdateActivity.getIntent(baseContext))
                    }

                    is Dispatcher.Delivery -> {
                        startActivity(DeliveryMainActivity.getIntent(baseContext, DeliveryArgs(null)))
                    }

                    is Dispatcher.InBooking -> {
                        // Builds the selection arguments from the dispatcher's pickup, drop-off,
                        // filter, time policy, hcode and region fields. The contract option is
                        // fixed to SEARCH and the seventh argument is passed as null.
                        startActivity(
                            InBookingActivity.getIntent(
                                baseContext,
                                SelectCarArgs(
                                    dispatcher.pickupInfo,
                                    dispatcher.dropOffInfo,
                                    dispatcher.initialInventoryCarFilter,
                                    dispatcher.timePolicy,
                                    dispatcher.hcode,
                                    VerticalTracking.DriverOptionEvents.ContractOption.SEARCH,
                                    null,
                                    dispatcher.region
                                )
                            )
                        )
                    }
                }
                finish()
            }
        )
    }

    companion object {
        /**
         * Every routing input is optional. The inputs are packed into a single
         * ScreenDispatcherArgs under the key the args property reads. FLAG_ACTIVITY_NEW_TASK lets
         * the intent be started from a context that is not an activity.
         */
        fun getIntent(
            context: Context,
            categoryId: Int? = null,
            bookingId: String? = null,
            webUrl: String? = null,
            rentcarDeepLink: ScreenSource? = null,
            sendLog: () -> Unit = {}
        ): Intent {
            return Intent(context, ScreenDispatcherActivity::class.java).putExtra(
                "mavericks:arg", ScreenDispatcherArgs(
                    bookingId = bookingId, categoryId = categoryId, webUrl = webUrl, rentcarDeepLink = rentcarDeepLink, sendLog = sendLog
                )
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
