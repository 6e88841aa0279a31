/*
 * Holds fixed composable lambdas as shared singletons: three empty slots, a snackbar host, a flat
 * app bar, a filled background box, and a scaffold built from the app bar and the box.
 */
package app.compose.scaffold

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarHost
import androidx.compose.foundation.layout.PaddingValues
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

object RenbezaScaffoldSingletons {
    internal val lambda_1: @Composable () -> Unit = {}
    internal val lambda_2: @Composable () -> Unit = {}
    /**
     * Shows snackbars from whatever host state the caller passes in.
     */
    internal val lambda_3: @Composable (SnackbarHostState) -> Unit = { hostState ->
        SnackbarHost(hostState = hostState)
    }
    internal val lambda_4: @Composable () -> Unit = {}
    internal val lambda_5: @Composable () -> Unit = {
        RenbezaAppBars.Flat()
    }
    /**
     * Fills all the space it is given with the theme's neutral6 colour and places no children
     * inside the box.
     */
    internal val lambda_6: @Composable (PaddingValues) -> Unit = { appBarPadding ->
        Box(
            Modifier
                .fillMaxSize()
                .background(RenbezaTheme.colors.neutral6),
            contentAlignment = Alignment.TopStart
        ) {
        }
    }
    /**
     * Reuses lambda_5 and lambda_6, so the same instances serve as this scaffold's top bar and
     * content.
     */
    internal val lambda_7: @Composable () -> Unit = {
        RenbezaScaffold(
            topBar = lambda_5,
            content = lambda_6
        )
    }
}
