/*
 * Shows the car-sharing return-complete screen, using the arguments carried by the launch intent.
 * It sets its content through setRenbezaContent, and each screen callback logs a tracking event
 * and then goes home, dials the partner, opens booking history or opens a report page in a web
 * view. State comes from CompleteViewModel: invalidate shows a progress dialog while the return
 * result loads, and a failed load shows a toast and closes the activity. System back behaves the
 * same as the home button.
 */
package com.kakao.rentcar.sharing.presentation.complete

import app.format.AnalyticsScreen
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import com.kakao.rentcar.common.presentation.home.HomeActivity
import app.complete.args.CompleteArgs
import app.complete.args.CompleteScreen
import app.complete.args.CompleteViewModel
import app.util.putMavericksArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import app.sharing.tiara.SharingTiaraLogger
import app.navigation.Navigation
import app.ui.util.makePhoneCall
import app.renbeza.setRenbezaContent
import sensor.showFallbackErrorToast
import app.identity.DismissAction
import app.identity.IntentFactory

class CompleteActivity :
    RentcarBaseActivity(),
    AnalyticsScreen {
    private val viewModel: CompleteViewModel by viewModel()
    /**
     * Resolved again from the intent extras on every access, because the delegate does not cache;
     * CompleteArgsDelegate describes when this throws.
     */
    private val args by CompleteArgsDelegate()

    override val screenName: String = "카셰어링_반납완료"
    override val screenNameForAppsFlyer: String? = null

    /**
     * Enabled from the start and not disabled here, so system back goes through goHome, which logs
     * a home click and opens home instead of simply popping this screen.
     */
    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = run { goHome() }
        }

    /**
     * Starts HomeActivity with the referrer scheme from the launch args, then finishes this
     * activity so it does not stay on the back stack under home.
     */
    fun goHome() {
        SharingTiaraLogger.CounselActions.clickGoToHome()
        startActivity(
            HomeActivity.getIntent(
                this,
                referrerAppScheme = args.referrerAppScheme,
            ),
        )
        finish()
    }

    private fun observeReturnCarResult() {
        // uniqueOnly, keyed by this name, runs the failure handler once per distinct Async value
        // instead of again when the subscription is re-delivered. A failed load shows the error
        // toast and closes the screen.
        viewModel.onAsync(CompleteState::getReturnCarResultAsync, uniqueOnly("getReturnCarResultAsync"), onFail = {
            showFallbackErrorToast(it)
            finish()
        })
    }

    fun openUrl(url: String) {
        // A blank URL, including an empty one, is not opened; the user gets the fallback error
        // toast instead of a web view.
        if (url.isNotBlank()) {
            startActivity(
                IntentFactory.userawareWebview(this, null, DismissAction.GONE, url),
            )
        } else {
            showFallbackErrorToast()
        }
    }

    /**
     * Reads the current state so the progress dialog follows isLoading: it is shown while the
     * return result is Loading and dismissed for any other Async value.
     */
    override fun invalidate() {
        withState(viewModel) { state ->
            if (state.isLoading) showProgressDialog() else dismissProgressDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this activity as lifecycle owner, so the callback is removed
        // automatically when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        setRenbezaContent {
            CompleteScreen(
                viewModel = viewModel,
                onClickHome = {
                    goHome()
                },
                onClickCounsel = {
                    SharingTiaraLogger.CounselActions.clickCounsel()
                    withState(viewModel) { state ->
                        state.returnCarResult?.partner?.contact?.let {
                            makePhoneCall(it)
                        }
                    }
                },
                onClickMoveToRecord = {
                    SharingTiaraLogger.CounselActions.clickHistory()
                    startActivity(
                        Navigation.history(
                            baseContext,
                            "RENTCAR",
                            args.bookingId,
                        ),
                    )
                },
                onClickReportStation = {
                    SharingTiaraLogger.CounselActions.clickReportStation()
                    openUrl(it)
                },
                onClickReportCar = {
                    SharingTiaraLogger.CounselActions.clickReportCar()
                    openUrl(it)
                },
            )
        }
        observeReturnCarResult()
    }

    // Reads the Mavericks arguments carried by the launching intent.
    private class CompleteArgsDelegate : ReadOnlyProperty<AppCompatActivity, CompleteArgs> {
        override fun getValue(
            thisRef: AppCompatActivity,
            property: KProperty<*>,
        ): CompleteArgs {
            // Throws if the activity was started without extras. The class loader is set so that
            // the stored CompleteArgs object can be unmarshalled from the bundle.
            val bundle = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
            bundle.classLoader = CompleteArgs::class.java.classLoader
            // A missing entry under Mavericks.KEY_ARG also throws, and a value of another type
            // fails the cast below with ClassCastException.
            val args = bundle.get(Mavericks.KEY_ARG)
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            return args as CompleteArgs
        }
    }

    companion object {
        fun getIntent(
            context: Context,
            args: CompleteArgs,
        ): Intent {
            // Callers launch through this so that the args read back by CompleteArgsDelegate are
            // present in the intent extras.
            return Intent(context, CompleteActivity::class.java).apply { putMavericksArgs(args) }
        }
    }
}
