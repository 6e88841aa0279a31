/*
 * Draws the home screen shown after dispatch: a full-screen box, padded below the status bar, that
 * holds a bottom-sheet scaffold. The sheet, stack, header and footer slots are filled by section
 * objects built from the state the constructor receives. The MutableState fields are shared with
 * other screens and transitions, and invoke reads isBottomSheetHidden and taxiCallState, so the
 * screen recomposes when either changes. The sheet is drawn only while isBottomSheetHidden is
 * false, and tapping the dimmed area launches a collapse of the sheet on the given coroutine
 * scope.
 */
package ui.compose.afterdispatch

import android.content.res.Configuration
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.taxi.tiara.TaxiMarkerController
import app.ui.bottomsheet.BottomSheetState2
import kotlinx.coroutines.launch
import app.ui.bottomsheet.TaxiBottomSheetScaffold
import ads.fenvovo.FenvoVoController
import afterdispatch.AfterDispatchingViewModel2
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.evet.AfterDispatchEvent
import com.kakao.taxi.ui.home.AfterDispatchingFragment
import kotlinx.coroutines.CoroutineScope
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import ui.afterdispatch.section.AfterDispatchHeaderSection

/**
 * Neither parameter of invoke is read, so the layout depends only on this constructor state;
 * callId and taxiCallState are passed on to every section object built below.
 */
class AfterDispatchHomeContent(
    private val configuration: Configuration,
    private val bottomSheetState: BottomSheetState2,
    private val isBottomSheetHidden: MutableState<Boolean>,
    private val callId: String,
    private val scope: CoroutineScope,
    private val destinationState: NavHostController,
    private val onEvent: (AfterDispatchEvent) -> Unit,
    private val taxiCallState: MutableState<TaxiCall>,
    private val markerController: TaxiMarkerController,
    private val viewModel: AfterDispatchingViewModel2,
    private val markerVisible: MutableState<Boolean>,
    private val waitingFenvoVo: FenvoVoController,
    private val ridingFenvoVo: FenvoVoController,
    private val callback: AfterDispatchingFragment.Callback,
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // The status-bar padding is applied before the early return, so a hidden sheet still
        // leaves an empty, padded box on screen.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars)
            ,
            contentAlignment = Alignment.TopStart
        ) {
            // The flag is raised while another destination or a new call state enters, and dropped
            // 505 ms after this destination has slid in: the sheet is hidden while it is raised.
            if (isBottomSheetHidden.value) return@Box
            // Fixed 325.dp as the collapsed height; it does not depend on screen size, unlike the
            // expanded height below.
            val bottomSheetHeight = 325.dp
            // This space is left above the sheet when it is fully expanded.
            val safeAreaAdditionalPadding = 44.dp
            // The expanded height is the screen height minus 44.dp, e.g. screenHeightDp 800 gives
            // 756.dp.
            val expandedHeight = configuration.screenHeightDp.dp - safeAreaAdditionalPadding
            // All four section objects are built again on each composition of the box. Each gets
            // the taxiCallState holder itself rather than the call value, so it reads whatever
            // call is current when it composes.
            val sheetContent = TaxiBottomSheetContent(callId, scope, bottomSheetState, destinationState, onEvent, configuration, taxiCallState)
            val locationSection = LocationSectionContent(callId, bottomSheetState, taxiCallState)
            val pushSection = PushNotiContent(callId, viewModel, taxiCallState, markerVisible)
            val adSection = AdViewContent(callId, waitingFenvoVo, ridingFenvoVo, callback, onEvent, taxiCallState)
            // The header reads the current call, so isRiding is true only while the status is
            // DRIVING; a pet call gets the pet prefix.
            val call = taxiCallState.value
            // The scaffold is as tall as the screen and pinned to the bottom of the box, so only
            // peekHeight of it shows while collapsed. Its main content slot is empty, the location
            // and push sections share stackContent in that order, and markerController reaches the
            // scaffold only through BottomPaddingSetter.
            TaxiBottomSheetScaffold(
                sheetContent = { sheetContent(this) },
                expandedHeight = expandedHeight,
                sheetDimmedAreaClickEvent = { scope.launch { bottomSheetState.collapse() } },
                onFirstHeightChangedCallback = BottomPaddingSetter(markerController),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(configuration.screenHeightDp.dp)
                    .align(Alignment.BottomCenter),
                sheetState = bottomSheetState,
                peekHeight = bottomSheetHeight,
                stackContent = {
                    locationSection(this)
                    pushSection(this)
                },
                headerContent = {
                    AfterDispatchHeaderSection(
                        navHostController = destinationState,
                        onEvent = { onEvent(it) },
                        isOpen = call.isPetCall(),
                        isRiding = call.status == TaxiCall.Status.DRIVING,
                    )
                },
                footerContent = { adSection(this) },
                content = {},
            )
        }
    }

}
