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
import app.ui.bottomsheet.BottomSheetState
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
 * Holds everything the after-dispatch home destination needs, so navigation can call it as a
 * composable body through invoke.
 */
class AfterDispatchHomeContent(
    private val configuration: Configuration,
    private val bottomSheetState: BottomSheetState,
    private val isBottomSheetVisible: MutableState<Boolean>,
    private val callId: String,
    private val scope: CoroutineScope,
    private val destinationState: NavHostController,
    private val onEvent: (AfterDispatchEvent) -> Unit,
    private val taxiCallState: MutableState<TaxiCall?>,
    private val flagState: MutableState<Boolean>,
    private val markerController: TaxiMarkerController,
    private val viewModel: AfterDispatchingViewModel2,
    private val markerVisible: MutableState<Boolean>,
    private val waitingFenvoVo: FenvoVoController,
    private val ridingFenvoVo: FenvoVoController,
    private val callback: AfterDispatchingFragment.Callback,
    private val isFullScreen: Boolean,
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // Status-bar insets pad the whole box, so the sheet and header start below the status bar.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars)
            ,
            contentAlignment = Alignment.TopStart
        ) {
            // Fixed 325.dp passed as fragmentHeight; it does not depend on screen size, unlike the
            // peek height below.
            val bottomSheetHeight = 325.dp
            val safeAreaAdditionalPadding = 44.dp
            // Peek height is the screen height minus 44.dp, e.g. screenHeightDp 800 gives a 756.dp
            // peek.
            val peekHeight = configuration.screenHeightDp.dp - safeAreaAdditionalPadding
            val isBottomSheetVisibleState = isBottomSheetVisible(isBottomSheetVisible)
            // Only the fold action is wrapped in remember; the other section objects are rebuilt
            // on every recomposition. The header lambda reads the current call through
            // getTaxiCallState, so isDriving is true only while the status is DRIVING.
            TaxiBottomSheetScaffold(sheetContent = TaxiBottomSheetContent(
                callId,
                scope,
                bottomSheetState,
                destinationState,
                onEvent,
                configuration,
                taxiCallState
            ),
                sheetPeekHeight = peekHeight,
                isFold = remember { SetFoldAction(flagState) },
                bottomPadding = BottomPaddingSetter(markerController),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(configuration.screenHeightDp.dp)
                    .align(Alignment.BottomCenter),
                bottomSheetState = bottomSheetState,
                fragmentHeight = bottomSheetHeight,
                isLocation = LocationSection(callId, bottomSheetState, taxiCallState),
                isPushContent = PushNotiContent(callId, viewModel, taxiCallState, markerVisible),
                isAd = AdViewContent(
                    callId,
                    waitingFenvoVo,
                    ridingFenvoVo,
                    callback,
                    onEvent,
                    taxiCallState,
                ),
                isBottomSheetVisible = isBottomSheetVisibleState,
                isHotHotFhffesta = {
                                    val isDriving = taxiCallState.value!!.status == TaxiCall.Status.DRIVING
                                    val isReservationCall = taxiCallState.value!!.isReservationCall()
                                    AfterDispatchHeaderSection(
                                        destinationState = destinationState,
                                        onEvent = { onEvent(it) },
                                        isDriving = isDriving,
                                        isFullScreen = isFullScreen,
                                        isReservationCall = isReservationCall,
                                    )
                },
            )
        }
    }

}
