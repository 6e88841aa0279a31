/*
 * Renders the order detail screen by collecting the convScene field of IxdaDorState and switching
 * on its LoadResult. Content shows the normal content screen, Error shows the error screen and
 * Canceled shows the canceled screen, each filling the box. The matching event handlers are passed
 * through to each of these screens. Any other value renders nothing, leaving the box empty.
 */
package ixdador

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import order.detail.IxdaDorCancelEventHandler
import Gd.IxdaDorCanceledScreen
import order.detail.callbacks.OrderDetailCallbacks
import com.airbnb.mvrx.compose.collectAsState
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.kakao.logistics.feature.ixdador.IxdaDorState
import ixdador.content.IxdaDorContentNormalScreen
import app.ixdador.ui.IxdaDorCallbacks
import ixdador.error.IxdaDorErrorScreen
import app.home.FinishCallbacks
import unnamed.RenbezaTheme
import app.suspension.visibility.LoadResult

/**
 * 주문 상세 화면
 */
@Composable
fun IxdaDorScreen(
    ixdaDorViewModel: IxdaDorViewModel,
    ixdaDorContentEventHandler: IxdaDorCallbacks,
    ixdaDorCancelEventHandler: IxdaDorCancelEventHandler,
    ixdaDorCanceledEventHandler: OrderDetailCallbacks,
    ixdaDorErrorEventHandler: FinishCallbacks,
    modifier: Modifier = Modifier
) {
    // Remembered across recompositions, so every branch below drives the same controller.
    val systemUiController: SystemUiController = rememberSystemUiController()
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Reading .value here subscribes this composable, so it recomposes whenever convScene
        // changes, and the when below smart-casts on that single read.
        val state = ixdaDorViewModel.collectAsState(IxdaDorState::convScene).value

        when (state) {
            is LoadResult.Content -> {
                // The status bar color is set during composition, so it is reapplied on each
                // recomposition of this branch. Content and error use primary2.
                systemUiController.setStatusBarColor(RenbezaTheme.colors.primary2)
                IxdaDorContentNormalScreen(
                    ixdaDorViewModel,
                    ixdaDorContentEventHandler,
                    ixdaDorCancelEventHandler,
                    Modifier.fillMaxSize(),
                )
            }
            is LoadResult.Error -> {
                systemUiController.setStatusBarColor(RenbezaTheme.colors.primary2)
                IxdaDorErrorScreen(
                    ixdaDorErrorEventHandler,
                    Modifier.fillMaxSize(),
                )
            }
            is LoadResult.Canceled -> {
                // The canceled screen switches the status bar to the bg color instead of primary2.
                systemUiController.setStatusBarColor(RenbezaTheme.colors.bg)
                IxdaDorCanceledScreen(
                    ixdaDorViewModel,
                    ixdaDorCanceledEventHandler,
                    Modifier.fillMaxSize(),
                )
            }
            else -> Unit
        }
    }
}
