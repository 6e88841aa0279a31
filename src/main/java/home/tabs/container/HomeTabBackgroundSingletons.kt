package home.tabs.container

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import f1.u0_2
import o0.c_2
import s0.u_2

/**
 * Held as vals in an object, each lambda is one shared instance reused on every recomposition.
 */
internal object HomeTabBackgroundSingletons {

    internal val lambda_1: @Composable (u0_2?) -> Unit = { backgroundColor ->
        // Nothing is drawn when no background color is given
        backgroundColor?.let { color ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = color)
            )
        }
    }

    internal val lambda_2: @Composable (c_2) -> Unit = {
        // Renders nothing
    }

    /**
     * Always fills the whole area with white; the Int argument is ignored.
     */
    internal val lambda_3: @Composable u_2.(Int) -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = u0_2.White)
        )
    }
}
