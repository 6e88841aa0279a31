/*
 * Wraps Compose content in RenbezaTheme for three hosts: a view built for a Fragment, any
 * ComponentActivity, and a BaseActivity, which also exposes its analyticsAdapter through
 * LocalAnalyticsAdapter. The Fragment helper only builds a ComposeView and hands off to the
 * ComposeView overload, which applies the composition strategy and theme. Both activity overloads
 * set the themed content first and only then, if edgeToEdge is true, pass the content root view to
 * transparentStatusAndNavigation.
 */
package app.renbeza

import analytics.tiara.LocalAnalyticsAdapter
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.ui.util.transparentStatusAndNavigation
import base.ui.BaseActivity
import unnamed.RenbezaTheme

fun Fragment.createRenbezaComposeView(
    strategy: ViewCompositionStrategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
    isDarkThemeEnabled: Boolean = false,
    content: @Composable () -> Unit
): ComposeView {
    // requireContext throws if the fragment is not attached, so this must run after attachment,
    // for example in onCreateView.
    val requireContext = requireContext()
    return ComposeView(requireContext).setRenbezaContent(
        strategy = strategy,
        darkTheme = isDarkThemeEnabled,
        content = content
    )
}

fun ComponentActivity.setRenbezaContent(
    parent: CompositionContext? = null,
    darkTheme: Boolean = false,
    edgeToEdge: Boolean = false,
    content: @Composable () -> Unit
) {
    setContent(parent) {
        RenbezaTheme(
            darkTheme = darkTheme,
            content = { content() }
        )
    }
    if (edgeToEdge)
        // This runs after setContent has installed the content view; the !! throws if no view with
        // android.R.id.content is found.
        transparentStatusAndNavigation(window.decorView.rootView.findViewById<android.view.View>(android.R.id.content)!!)
}

fun ComposeView.setRenbezaContent(
    strategy: ViewCompositionStrategy? = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
): ComposeView {
    // A null strategy leaves the view's existing composition strategy unchanged.
    strategy?.let {
        setViewCompositionStrategy(strategy)
    }
    setContent {
        RenbezaTheme(
            darkTheme = darkTheme,
            content = { content() }
        )
    }
    // Returning the view lets the Fragment helper hand back the configured view in a single
    // expression.
    return this
}

fun BaseActivity.setRenbezaContent(
    parent: CompositionContext? = null,
    darkTheme: Boolean = false,
    edgeToEdge: Boolean = false,
    content: @Composable () -> Unit
) {
    setContent(parent) {
        RenbezaTheme(
            darkTheme = darkTheme,
            content = {
                // Exposes the activity's analytics adapter to the composed content
                CompositionLocalProvider(
                    LocalAnalyticsAdapter provides analyticsAdapter,
                    content = { content() }
                )
            }
        )
    }
    if (edgeToEdge)
        transparentStatusAndNavigation(window.decorView.rootView.findViewById<android.view.View>(android.R.id.content)!!)
}
