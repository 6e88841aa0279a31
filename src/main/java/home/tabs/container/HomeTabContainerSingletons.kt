/*
 * Holds shared composable lambdas. One hosts the FragmentHomeTabMainBinding view layout inside
 * Compose, and two both call PreviewContent.
 */
package home.tabs.container

import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidViewBinding
import databinding.FragmentHomeTabMainBinding

internal object HomeTabContainerSingletons {

    /**
     * The inflate factory builds the binding's views, which Compose then hosts.
     */
    internal val lambda_1: @Composable () -> Unit = {
        AndroidViewBinding(
            factory = FragmentHomeTabMainBinding::inflate
        )
    }

    internal val lambda_2: @Composable () -> Unit = {
        PreviewContent()
    }

    internal val lambda_3: @Composable () -> Unit = {
        PreviewContent()
    }
}
