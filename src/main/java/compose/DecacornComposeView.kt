package compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import unnamed.RenbezaTheme

/**
 * The view of a fragment drawn with Compose in the app's theme; the composition lives as long as the
 * fragment's view.
 */
fun Fragment.createDecacornComposeView(content: @Composable () -> Unit): ComposeView =
    ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { RenbezaTheme { content() } }
    }
