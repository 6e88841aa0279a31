/*
 * Shows the driver rating screen in Compose for the current call, with RatingDriverViewModel
 * holding state and deciding actions. Creation needs a call that has a driver; it then resolves
 * the launcher, builds the tracker, initialises the view model, registers back handling and the
 * action observer, and only then sets content. View model actions become dialogs or an exit. The
 * exit path depends on the launcher: a completed call goes home, while other launchers return
 * RESULT_OK to the caller.
 */
package com.kakao.wheel.presentation.activity

import app.telvelin.RatingDriverTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.kakao.taxi.R.anim as AnimRes
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.extension.gotoHome
import app.feedback.PaymentDialogs
import app.feedback.ToastHelper
import analytics2.ABTestProvider
import app.navigation.Navigation
import app.lorbeto.DeviceHelper.isNetworkConnected
import rating.AfterRating
import rating.BeforeRating
import rating.FareInfo
import rating.RatingCompleteButton
import rating.RatingContent
import rating.RatingDriverImage
import rating.RatingStar
import rating.RatingTitle
import rating.RatingToolBar
import app.resources8.StringIds
import app.wheel.call.RatingDriverViewModel
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isBizCall
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity
import com.kakao.wheel.vertical.plugin.WheelPlugin
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RatingDriverActivity : BaseCallFlowActivity() {

    companion object {
        /**
         * The same key serves as the intent extra in newIntent and as the saved-state key in
         * onSaveInstanceState, so resolveLauncher can read either source with it.
         */
        private val LAUNCHER_EXTRA = "rating_launcher"

        /**
         * The call is nested inside a Bundle under KEY_CALL, which is stored under KEY_BUNDLE. The
         * launcher goes in as a top-level extra and defaults to CallComplete.
         */
        fun newIntent(context: Context, call: WheelCall?, launcher: RatingDriverLauncher? = RatingDriverLauncher.CallComplete): Intent =
            Intent(context, RatingDriverActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putParcelable(WheelBaseActivity.KEY_CALL, call)
                }
                putExtra(WheelBaseActivity.KEY_BUNDLE, bundle)
                putExtra(LAUNCHER_EXTRA, launcher)
            }
    }

    // region Setup

    override fun finish() {
        super.finish()
        // The exit animation pairs with the pop_up enter animation set in onActivityCreate. It
        // runs on every finish, including the early finish when no driver is present.
        overridePendingTransition(AnimRes.slide_stop, AnimRes.pop_down)
    }

    // endregion

    private val viewModel by viewModel<RatingDriverViewModel>()

    /**
     * This placeholder is replaced by resolveLauncher during onActivityCreate. exitFlow reads it
     * to pick the exit route.
     */
    private var launcher: RatingDriverLauncher = RatingDriverLauncher.CallComplete
    /**
     * The tracker stays null when onActivityCreate finishes early. That is why the lifecycle
     * callbacks and the composable use safe calls.
     */
    private var tracker: RatingDriverTracker? = null

    private val eventLogger: ABTestProvider by inject()

    // region Setup

    private fun exitFlow() {
        // CallComplete leaves by going home. History and Push instead hand RESULT_OK back to the
        // caller and close through Navigation.finishVertical.
        if (launcher == RatingDriverLauncher.CallComplete) {
            gotoHome()
        } else {
            setResult(RESULT_OK)
            Navigation.finishVertical(this)
        }
    }

    /**
     * The returned result is ignored. Any result code leads home and closes this screen.
     */
    private fun onRatingResult(result: ActivityResult) {
        WheelPlugin.navigationApi.home()
        finish()
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(AnimRes.pop_up, AnimRes.slide_stop)

        val call = currentCall
        // A missing call or a call without a driver ends the screen before any setup. In that case
        // the tracker, view model and content are never initialised.
        if (call?.driver == null) {
            finish()
            return
        }

        // Biz pay info is requested up front so that the payment detail dialog can use it later
        // without waiting.
        lifecycleScope.launch {
            bizViewModel.getBizPayInitInfo(call.bizGroupId)
        }

        // The launcher must be resolved before viewModel.init, because init takes it as an
        // argument.
        launcher = resolveLauncher(savedInstanceState)
        tracker = RatingDriverTracker(call, eventLogger)
        viewModel.init(call, launcher, tracker)
        setupBackHandler()
        initObserver()

        // Content is set last, so the first composition reads a view model that is already
        // initialised.
        setContent {
            RatingDriverContent(viewModel)
        }
    }

    override fun onPause() {
        // The tracker is paused before the superclass pauses and resumed after it resumes, so it
        // brackets the visible period.
        tracker?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        tracker?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The launcher is persisted for recreation. resolveLauncher uses this saved copy only when
        // the intent extra is missing.
        outState.putSerializable(LAUNCHER_EXTRA, launcher)
    }

    // endregion

    // region Actions

    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onRatingResult)

    private fun setupBackHandler() {
        // This callback is enabled and tied to this activity's lifecycle. System back never simply
        // pops the screen; it always goes through exitFlow.
        onBackPressedDispatcher.addCallback(this, true) {
            exitFlow()
        }
    }

    private fun resolveLauncher(savedInstanceState: Bundle?): RatingDriverLauncher {
        // The intent extra takes priority. Saved state is the fallback.
        return (intent.getSerializableExtra(LAUNCHER_EXTRA) as RatingDriverLauncher?)
            ?: savedInstanceState?.get(LAUNCHER_EXTRA) as RatingDriverLauncher
    }

    private fun showRatingAppPrompt() {
        // The first callback exits. The second opens the store intent and then still exits. The
        // third does nothing, so the screen stays open.
        WheelPlugin.pluginContext.offerApi.showRatingAppDialog(
            this,
            { exitFlow() },
            {
                startActivity(WheelPlugin.navigationApi.playStoreIntent)
                exitFlow()
            },
            {},
        )
    }

    private fun showPaymentDetail() {
        // If the view state has no call yet, the request is dropped silently.
        val call = viewModel.viewState.value.call ?: return
        lifecycleScope.launch {
            // For biz calls whose initial fetch left no info, the fetch is retried in this
            // coroutine before the dialog opens. The dialog opens even if the info is still null.
            if (call.isBizCall() && bizViewModel.bizPayInitInfo == null) {
                bizViewModel.getBizPayInitInfo(call.bizGroupId)
            }
            PaymentDialogs.showPaymentDetailDialog(this@RatingDriverActivity, call, bizViewModel.bizPayInitInfo)
            // The payment popup event is logged only after the dialog call returns.
            tracker?.addShowPaymentPopupEvent()
        }
    }

    private fun showSeeAgainDialog() {
        // This is an information-only dialog with a single confirm button that just dismisses it.
        standardDialog(this) {
            icon(ImageSource.IconStyle.InfoIcon)
            title(StringIds.wheel_rating_see_again)
            message(StringIds.wheel_rating_see_again_guide)
            positiveButton { text(StringIds.base_confirm) }
        }.show()
    }

    private fun initObserver() {
        // The observer is bound to this activity's lifecycle. ExitToHome does not exit directly;
        // it opens the app rating prompt, and that prompt's callbacks call exitFlow.
        viewModel.viewAction.observe(this) { action ->
            when (action) {
                is RatingDriverViewModel.ViewAction.ExitToHome -> showRatingAppPrompt()
                is RatingDriverViewModel.ViewAction.CloseScreen -> exitFlow()
                is RatingDriverViewModel.ViewAction.ShowPaymentDialog -> showPaymentDetail()
                is RatingDriverViewModel.ViewAction.ShowSeeAgainGuide -> showSeeAgainDialog()
            }
        }
    }

    // endregion

    // region Internals

    enum class RatingDriverLauncher(val value: String) {
        /**
         * Each constant carries a string value. Kotlin enums are Serializable, which lets the
         * launcher travel through putExtra and putSerializable.
         */
        CallComplete("completed"),
        History("history"),
        Push("push")
    }

    // endregion

    // region UI Components

    @Composable
    fun RatingDriverContent(viewModel: RatingDriverViewModel, modifier: Modifier = Modifier) {
        // The toolbar reports headerHeight. starTop is the star row's top edge in root pixels, set
        // by onGloballyPositioned.
        var headerHeight by remember { mutableStateOf(0.dp) }
        var starTop by remember { mutableStateOf(0F) }
        val scrollState = rememberScrollState()
        val viewState by viewModel.viewState.collectAsState()
        val context = LocalContext.current
        val density = LocalDensity.current
        // The screen height in dp is used below to size the AfterRating area.
        val screem = with(LocalConfiguration.current) { screenHeightDp.dp }

        // scroll to star select
        LaunchedEffect(scrollState.maxValue) {
            if (viewState.screenState == RatingDriverViewModel.ScreenState.RATING) {
                val scrollTo = (starTop - with(density) { headerHeight.toPx() }).roundToInt()
                scrollState.animateScrollTo(
                    value = scrollTo,
                    animationSpec = tween(durationMillis = 600, easing = LinearOutSlowInEasing)
                )
                // animateScrollTo suspends, so completeRating runs only after the scroll animation
                // ends.
                viewModel.completeRating()
            }
        }

        // Keyed on screenState, this logs the start event each time the state changes to RATING.
        LaunchedEffect(viewState.screenState) {
            if (viewState.screenState == RatingDriverViewModel.ScreenState.RATING) {
                tracker?.addStartRatingDriverEvent()
            }
        }

        Scaffold(
            topBar = {
                RatingToolBar(scrollState, { iof -> headerHeight = iof }, backFunction = { viewModel.finishCall(true) })
            },
            bottomBar = {
                RatingCompleteButton(viewState,
                    completeFunction =  {
                        when {
                            // When offline, tapping complete only shows a network error toast and
                            // no rating is sent.
                            !context.isNetworkConnected() -> {
                                ToastHelper.toast(context.getString(StringIds.wheel_error_network))
                            }
                            else -> {
                                viewModel.sendRating()
                            }
                        }
                    }
                )
            },
            content = { paddingValues ->
                var fare by remember { mutableStateOf(0.dp) }
                var arrangement by remember { mutableStateOf<Arrangement.Vertical>(Arrangement.Center) }
                val occupiedHeight = headerHeight + paddingValues.calculateBottomPadding()
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .padding(
                            bottom = paddingValues.calculateBottomPadding()
                        )
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                ) {
                    FareInfo(viewState, viewModel)

                    // BeforeRating Composables
                    Spacer(modifier = Modifier.height(16.dp))
                    // BeforeRating takes the remaining height and is drawn fully transparent while
                    // still taking part in layout, which is how starTop can be measured. The image
                    // callback switches the arrangement to Top and stores its pixel value
                    // converted to dp in fare.
                    BeforeRating(modifier = Modifier.weight(1f).alpha(0f), verticalArrangement = arrangement,
                        driverEndContent = {
                            RatingDriverImage(viewState, fare) { iof ->
                                arrangement = Arrangement.Top; fare = with(density) { iof.toDp() }
                            }
                            RatingTitle(viewState)
                            RatingContent(viewState)
                            RatingStar(viewState, viewModel,
                                modifier = Modifier.onGloballyPositioned { p -> starTop = p.boundsInRoot().top }
                                    .padding(top = 40.dp).width(240.dp).wrapContentHeight())
                        }
                    )
                    // AfterRating Composables
                    if (viewState.screenState > RatingDriverViewModel.ScreenState.INIT) {
                        // The remaining space is the screen height minus the header, the bottom
                        // padding, 40dp and 48dp. For example, an 800dp screen with a 56dp header
                        // and 72dp of bottom padding gives 584dp. This block is only composed once
                        // screenState is past INIT.
                        val spaceToCenter = screem - occupiedHeight - 40.dp - 48.dp
                        AfterRating(viewState, viewModel, spaceToCenter)
                    }
                }
            }
        )
    }

    // endregion
}
