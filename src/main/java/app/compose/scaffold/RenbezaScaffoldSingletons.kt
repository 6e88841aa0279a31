package app.compose.scaffold

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import C0.Q0_2
import C0.SnackbarHost
import o0.D_2
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

object RenbezaScaffoldSingletons {
    /**
     * Empty slot content that draws nothing.
     */
    internal val lambda_1: @Composable () -> Unit = {}
    internal val lambda_2: @Composable () -> Unit = {}
    /**
     * Renders snackbars for the given host state.
     */
    internal val lambda_3: @Composable (Q0_2) -> Unit = { hostState ->
        SnackbarHost(hostState = hostState)
    }
    internal val lambda_4: @Composable () -> Unit = {}
    internal val lambda_5: @Composable () -> Unit = {
        RenbezaAppBars.Flat()
    }
    /**
     * Fills the available space with the neutral6 background and has no children.
     */
    internal val lambda_6: @Composable (D_2) -> Unit = { appBarPadding ->
        Box(
            Modifier
                .fillMaxSize()
                .background(RenbezaTheme.colors.neutral6),
            contentAlignment = Alignment.TopStart
        ) {
        }
    }
    /**
     * Scaffold built from the flat app bar and the background-only content above.
     */
    internal val lambda_7: @Composable () -> Unit = {
        RenbezaScaffold(
            appBar = lambda_5,
            content = lambda_6
        )
    }
}
