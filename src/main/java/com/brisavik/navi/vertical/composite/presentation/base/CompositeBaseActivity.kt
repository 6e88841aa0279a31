/*
 * Provides the shared base for the composite screens' activities: it puts each screen's Compose
 * content on screen together with a loading overlay and a handler that turns the view model's
 * common UI events into dialogs, toasts and navigation. Subclasses supply the view model and call
 * setComposeContent, which wires both observers in after the content. Activity results go through
 * one stored callback that is cleared before it runs. Lifecycle callbacks log each step and keep
 * the companion's shared record of the resumed screen and the started-activity count, from which
 * isBookingScreen is derived.
 */
package com.brisavik.navi.vertical.composite.presentation.base

import adapter.CompositeScreen
import app.analytics3.ScreenEventSender
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.brisavik.navi.vertical.common.dialog.VerticalDialog
import com.brisavik.navi.vertical.common.dialog.VerticalErrorDialog
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel.CommonUiEvent
import event.EventObserver
import kotlinx.coroutines.launch
import app.logging.AppLogger
import presentation.di.CompositePageRouter
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools
import app.resources7.NaviVerticalStringIds
import app.resources7.unpaidScreenResultLauncher
import app.runtime.AppRuntime
import app.runtime.KoinProvider
import ui.dialog.applyStatusBarColor
import ui.dialog.applyStatusBarIconBlack
import ui.dialog.showToast
import components.Loading
import java.util.concurrent.atomic.AtomicInteger

abstract class CompositeBaseActivity : AppCompatActivity(), KoinProvider {
    /**
     * Resolved on first access: if the activity is a KoinScopeComponent the tracker comes from its
     * own scope, otherwise from the Koin root scope.
     */
    val compositeTracker: ScreenEventSender by lazy(KoinPlatformTools.defaultLazyMode()) {
        val scopeOwner = this as? KoinScopeComponent
        val scope = scopeOwner?.scope ?: getKoin().scopeRegistry.rootScope
        scope.get<ScreenEventSender>()
    }
    /**
     * Created during construction, together with activityResultLauncher below, because the
     * Activity Result API requires registration before the activity reaches STARTED.
     */
    private val unpaidScreenLauncher = unpaidScreenResultLauncher()

    protected abstract val viewModel: BaseViewModel

    /**
     * The contract result is handed to handleActivityResult, which runs whichever callback
     * launchActivityForResult stored last.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(this, result)
        }

    private fun logLifecycle(step: String) {
        AppLogger.d("-- $step ${this::class.java.simpleName} ${this.hashCode()}")
    }

    /**
     * Must run inside the same composition as the screen content; setComposeContent calls it after
     * the content lambda.
     */
    @Composable
    internal fun observe2() {
        observeState()
        observeUiEvent()
    }

    @Composable
    private fun observeState() {
        // With initial false, no loader appears until progress emits true, and it is removed again
        // when progress emits false.
        val isLoading by viewModel.progress.observeAsState(initial = false)

        if (isLoading) {
            Loading()
        }
    }

    @Composable
    private fun observeUiEvent() {
        val lifecycleOwner = LocalLifecycleOwner.current

        viewModel.commonUIEvent.observe(
            lifecycleOwner,
            EventObserver { event ->
                when (event) {
                    is CommonUiEvent.RedirectCompositeScreen -> {
                        // A null bookingId drops the event; otherwise the only action taken is
                        // returning to the main screen, and only when isNeedFinishCurrentPage is
                        // set.
                        event.bookingId ?: return@EventObserver
                        if (event.isNeedFinishCurrentPage) {
                            moveToMainScreen()
                        }
                    }

                    is CommonUiEvent.RedirectCompositeUnpaidScreen -> {
                        redirectToUnPaidScreen(
                            verticalCode = event.verticalCode,
                            unpaidId = event.unpaidId,
                            result = event.result
                        )
                    }

                    is CommonUiEvent.ShowDefaultPopup -> {
                        showDefaultPopup(
                            title = event.title,
                            onConfirm = event.onConfirmAction
                        )
                    }

                    is CommonUiEvent.ShowDefaultErrorPopup -> {
                        // The title falls back to the generic unknown-error string; the main
                        // screen is opened on confirm only when isNeedFinish is exactly true, so
                        // null behaves like false.
                        showDefaultError(
                            title = event.title ?: getString(NaviVerticalStringIds.navi_vertical_unknown_error),
                            message = event.message,
                            onPositive = {
                                if (event.isNeedFinish == true) {
                                    moveToMainScreen()
                                }
                            }
                        )
                    }

                    is CommonUiEvent.ShowApiErrorByErrorCode -> {
                        // Codes are matched as exact strings; any code not listed, including a
                        // null one, takes the else branch with a plain confirm-only dialog.
                        when (event.errorCode) {
                            // Error codes that offer a customer service button
                            "91000004", "10009", "10011", "10204", "10212", "10215", "10220", "10222", "10233", "10406" -> {
                                // When isNeedFinish is true the dialog cannot be dismissed by
                                // cancelling, so the user must pick confirm (to the main screen)
                                // or the customer service button.
                                showDefaultError(
                                    title = event.title ?: getString(NaviVerticalStringIds.navi_vertical_unknown_error),
                                    message = event.message,
                                    onPositive = {
                                        if (event.isNeedFinish == true) {
                                            moveToMainScreen()
                                        }
                                    },
                                    negativeText = getString(NaviVerticalStringIds.navi_vertical_cs),
                                    onNegative = {
                                        moveToCsScreen()
                                    },
                                    isCancelable = !(event.isNeedFinish ?: false)
                                )
                            }

                            "10200" -> {
                                // The second button starts a coroutine on the activity's lifecycle
                                // scope that lets the view model decide whether to open the unpaid
                                // screen; the dialog stays cancelable by default.
                                showDefaultError(
                                    title = event.title ?: getString(NaviVerticalStringIds.navi_vertical_unknown_error),
                                    message = event.message,
                                    onPositive = {
                                        if (event.isNeedFinish == true) {
                                            moveToMainScreen()
                                        }
                                    },
                                    negativeText = getString(NaviVerticalStringIds.navi_vertical_check_unpaid),
                                    onNegative = {
                                        lifecycleScope.launch {
                                            viewModel.redirectUnpaidScreenIfNeeded()
                                        }
                                    }
                                )
                            }

                            "10600",
                            "10605" -> {
                                // Both codes show a fixed title with only a close label; the
                                // event's title, message and isNeedFinish are ignored and confirm
                                // has no action.
                                showDefaultError(
                                    title = getString(NaviVerticalStringIds.navi_vertical_parking_pass_register_fail_already_registered),
                                    negativeText = getString(NaviVerticalStringIds.navi_vertical_close)
                                )
                            }

                            else -> {
                                showDefaultError(
                                    title = event.title ?: getString(NaviVerticalStringIds.navi_vertical_unknown_error),
                                    message = event.message,
                                    onPositive = {
                                        if (event.isNeedFinish == true) {
                                            moveToMainScreen()
                                        }
                                    }
                                )
                            }
                        }
                    }
                    is CommonUiEvent.MoveToMainScreen -> moveToMainScreen()
                    is CommonUiEvent.MoveToCsScreen -> moveToCsScreen()
                    is CommonUiEvent.FinishEvent -> finish()
                    is CommonUiEvent.ShowToast -> {
                        // An Int is treated as a string resource id and resolved first, a String
                        // is shown as is, and any other payload shows nothing.
                        when (event.any) {
                            is Int -> showToast(getString(event.any as Int))
                            is String -> showToast(event.any as String)
                        }
                    }
                    CommonUiEvent.NoAction -> {}
                    is CommonUiEvent.GoToAnotherPage -> {
                        // Passes the activity so the router can start the page and, per the flag,
                        // finish this one.
                        CompositePageRouter.startCompositePage(this, event.page, event.isNeedFinishCurrentPage)
                    }
                    is CommonUiEvent.ShowCarOwnerWebView -> {
                        AppRuntime.delegate.screen.showCarOwnerWebView(
                            context = this,
                            url = event.url,
                            title = event.title
                        )
                    }
                    is CommonUiEvent.OpenBriteRio -> {
                        AppRuntime.delegate.screen.showBriteRioScreen(
                            context = this
                        )
                    }
                    is CommonUiEvent.FinishCurrentPage -> if (event.isNeedFinishCurrentPage) finish()
                    else -> Unit
                }
            }
        )
    }

    /**
     * The result lambda receives the Boolean reported back by the unpaid screen launcher.
     */
    protected fun redirectToUnPaidScreen(
        verticalCode: String,
        unpaidId: Long? = null,
        result: (Boolean) -> Unit
    ) {
        unpaidScreenLauncher.show(verticalCode, unpaidId, result)
    }

    protected fun setComposeContent(
        content: @Composable () -> Unit
    ) {
        // The content is emitted before observe2, so the loading indicator is placed after the
        // screen's own UI in the same composition.
        setContent {
            content()
            observe2()
        }
    }

    /**
     * Open so a screen can choose other status bar styling; the default is a transparent bar with
     * dark icons.
     */
    protected open fun applyStatusBarStyle() {
        window.applyStatusBarColor(android.R.color.transparent, true)
        window.applyStatusBarIconBlack()
    }

    fun launchActivityForResult(intent: Intent, onResult: (ActivityResult.() -> Unit)?) {
        // Only one callback is kept: launching again before the first result arrives replaces it,
        // and the earlier callback never runs.
        pendingActivityResult = onResult
        activityResultLauncher.launch(intent)
    }

    private var pendingActivityResult: (ActivityResult.() -> Unit)? = null

    /**
     * Takes the activity explicitly because it is called from the launcher's lambda, where this is
     * the same activity instance.
     */
    private fun handleActivityResult(
        activity: CompositeBaseActivity,
        result: ActivityResult
    ) {
        // Invoked at most once per result; it is cleared before invoking so a later result without a
        // new launch runs nothing.
        val callback = activity.pendingActivityResult
        activity.pendingActivityResult = null
        callback?.invoke(result)
    }

    protected fun showDefaultError(
        title: String?,
        message: String? = null,
        onPositive: (() -> Unit)? = null,
        negativeText: String? = null,
        onNegative: (() -> Unit)? = null,
        hideClose: Boolean = false,
        isCancelable: Boolean = true
    ) {
        // Posting through lifecycleScope shows the dialog on the main thread; the check inside
        // skips it if the activity is finishing or destroyed by the time the coroutine runs.
        lifecycleScope.launch {
            if (isDestroyed || isFinishing) return@launch

            // The confirm button always uses the shared confirm label; a second button appears
            // only as negativeText and negativeAction direct.
            VerticalErrorDialog.show(
                this@CompositeBaseActivity,
                imageType = VerticalErrorDialog.ImageType.FAIL,
                titleText = title,
                messageText = message,
                negativeText = negativeText,
                negativeAction = onNegative,
                positiveText = getString(NaviVerticalStringIds.navi_vertical_confirm),
                positiveAction = onPositive,
                cancelableFlag = isCancelable
            )
        }
    }


    protected fun showDefaultPopup(
        title: String,
        message: String? = null,
        onConfirm: (() -> Unit)? = null
    ) {
        lifecycleScope.launch {
            // Unlike showDefaultError, this does not check isDestroyed or isFinishing before
            // showing.
            VerticalDialog.show(
                this@CompositeBaseActivity,
                imageType = VerticalDialog.ImageType.SUCCESS,
                titleText = title,
                messageText = message,
                positiveText = getString(NaviVerticalStringIds.navi_vertical_confirm),
                positiveAction = onConfirm
            )
        }
    }

    private fun resolveCurrentActivity() {
        // Matches by class simple name against the CompositeScreen entries; a class with no
        // matching entry sets currActivity to null.
        currActivity = CompositeScreen.values().find { it.simpleName == this::class.java.simpleName }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Do not restore from saved state; close instead
        if (savedInstanceState != null) {
            finish()
            return
        }
        applyStatusBarStyle()
        logLifecycle("onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        logLifecycle("onDestroy")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logLifecycle("onNewIntent")
    }

    override fun onPause() {
        super.onPause()
        logLifecycle("onPause")
    }

    private var resumeTimeMillis: Long = 0L
    /**
     * Milliseconds since the last onResume; for example resumed at 1000 and read at 4500 gives
     * 3500. Before the first resume the start value is 0, so the full current time is returned.
     */
    protected fun getElapsedTime(): Long = System.currentTimeMillis() - resumeTimeMillis

    override fun onResume() {
        super.onResume()
        logLifecycle("onResume")
        // Reset on every resume, so the elapsed time restarts each time the screen comes back to
        // the foreground.
        resumeTimeMillis = System.currentTimeMillis()
        resolveCurrentActivity()
    }

    override fun onStart() {
        super.onStart()
        logLifecycle("onStart")
        // Each start is paired with the decrement in onStop, so the shared count equals the
        // composite activities that are currently between onStart and onStop.
        visibleActivityCount.incrementAndGet()
    }

    override fun onStop() {
        super.onStop()
        logLifecycle("onStop")
        visibleActivityCount.decrementAndGet()
    }

    /**
     * Open so a screen can change where the confirm-and-finish paths in the dialogs lead.
     */
    open fun moveToMainScreen() {
        AppRuntime.delegate.screen.moveMainActivity(this)
    }

    protected fun moveToCsScreen() {
        AppRuntime.delegate.screen.moveCS(this)
    }

    companion object {
        /**
         * Shared by every composite activity; it holds the last one resumed and is not cleared
         * when that activity stops.
         */
        var currActivity: CompositeScreen? = null
        var visibleActivityCount = AtomicInteger(0)
        /**
         * Both parts are needed: after the booking screen stops, currActivity can still be
         * BOOKING, but with the count back to 0 the property reads false; with one started
         * activity and BOOKING resumed it reads true.
         */
        val isBookingScreen: Boolean
            get() = currActivity == CompositeScreen.BOOKING && visibleActivityCount.get() > 0
    }
}
