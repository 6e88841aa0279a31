/*
 * Hosts the car-sharing car detail screen. It reads CarDetailArgs from the launching intent, shows
 * CarDetailScreen, and asks the view model for the car detail by car and station ids. It then
 * follows the view model state: loading toggles a progress dialog, and a failed detail load shows
 * a toast and closes the screen. A loaded manual opens CarUserManualActivity with the car name
 * taken from the detail already in state. Callers build the launch intent with getIntent, which
 * stores the args under the key that ArgsProperty later reads back.
 */
package com.kakao.rentcar.sharing.presentation.detail.car

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.format.AnalyticsScreen
import app.detail.car.CarDetailArgs
import app.detail.car.CarDetailScreen
import app.detail.car.CarDetailViewModel
import com.airbnb.mvrx.viewModel
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import com.kakao.rentcar.sharing.presentation.detail.car.manual.CarUserManualActivity
import app.renbeza.setRenbezaContent
import app.identity.DismissAction
import app.identity.IntentFactory
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import sensor.showFallbackErrorToast
import app.sharing.tiara.SharingTiaraLogger.UsageStage
import app.util.putMavericksArgs

class CarDetailActivity : RentcarBaseActivity(), AnalyticsScreen {

    private val viewModel: CarDetailViewModel by viewModel()
    /**
     * Each access re-reads the intent through ArgsProperty, so it throws IllegalArgumentException
     * whenever the args are absent.
     */
    private val args: CarDetailArgs by args()

    override val screenName: String = "카셰어링_차량상세"
    override val screenNameForAppsFlyer: String? = null

    /**
     * Reports the origin stage under "id"; because it reads args, it fails the same way when the
     * intent has no args.
     */
    override val pageViewMeta: Map<String, String>
        get() = mapOf("id" to args.from.value)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setRenbezaContent {
            CarDetailScreen(
                onClickNavigationBack = { finish() },
                onClickManual = { carId -> viewModel.fetchManual(carId) },
                onClickFareInfo = { url ->
                    startActivity(IntentFactory.userawareWebview(baseContext, null, DismissAction.GONE, url))
                }
            )
        }
        observeState()

        viewModel.fetchDetail(args.carId, args.startStationId, args.endStationId)
    }

    private fun observeState() {
        // isLoading covers both requests, so one dialog stays up while either the detail or the
        // manual fetch runs.
        viewModel.onEach(CarDetailState::isLoading) {
            if (it) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
        // uniqueOnly keyed per property hands each failure over once, not again on resubscription;
        // a failed detail closes the screen because there is nothing to show.
        viewModel.onAsync(
            CarDetailState::detailAsync,
            deliveryMode = uniqueOnly("detailAsync"),
            onFail = {
                showFallbackErrorToast(it)
                finish()
            }
        )
        // A manual failure only toasts and keeps the detail open; on success the latest state
        // supplies the car name, which is null if the detail has not loaded.
        viewModel.onAsync(
            CarDetailState::manualAsync,
            deliveryMode = uniqueOnly("manualAsync"),
            onFail = { showFallbackErrorToast(it) },
            onSuccess = { manual ->
                val carName = viewModel.awaitState().detailAsync.invoke()?.name
                startActivity(
                    CarUserManualActivity.getIntent(
                        baseContext,
                        carName,
                        manual.userGuide,
                        args.from
                    )
                )
            },
        )
    }

    /**
     * Reads the CarDetailArgs stored under "mavericks:arg"; a missing intent, extras or entry
     * throws IllegalArgumentException, and a value of another type fails the cast.
     */
    private class ArgsProperty : ReadOnlyProperty<AppCompatActivity, CarDetailArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): CarDetailArgs {
            val intent = thisRef.intent ?: throw IllegalArgumentException("There are no intent!")
            val extras = intent.extras ?: throw IllegalArgumentException("There are no intent!")
            // Sets the loader before get so the bundle can rebuild the CarDetailArgs type.
            extras.classLoader = CarDetailArgs::class.java.classLoader
            val args = extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            return args as CarDetailArgs
        }
    }

    companion object {
        /**
         * endStationId may be null; the args go in through putMavericksArgs so ArgsProperty finds
         * them.
         */
        fun getIntent(context: Context, carId: String, startStationId: String, endStationId: String?, from: UsageStage): Intent =
                Intent(context, CarDetailActivity::class.java).apply {
                    putMavericksArgs(CarDetailArgs(
                        carId = carId,
                        startStationId = startStationId,
                        endStationId = endStationId,
                        from = from,
                    ))
                }
        private fun args() = ArgsProperty()
    }
}
