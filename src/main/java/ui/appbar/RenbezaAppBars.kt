/*
 * Exposes Flat and Float app bar overloads on one object, each a stateless composable that maps
 * its parameters onto RenbezaFlatAppBar or RenbezaFloatAppBar and adds no logic of its own. Colour
 * defaults are read from RenbezaTheme.colors during composition, so they follow the theme in
 * effect.
 */
package ui.appbar

import unnamed.RenbezaTheme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.gestures.ScrollableState

/**
 * Entry point for the app bars; each overload forwards its arguments unchanged to
 * RenbezaFlatAppBar or RenbezaFloatAppBar.
 */
object RenbezaAppBars {
    /**
     * Named-argument form; its last parameter is scrollState, not a function, so a trailing lambda
     * cannot bind here and calls like Flat { } resolve to the second overload.
     */
    @Composable
    fun Flat(
        modifier: Modifier = Modifier,
        navigationIcon: @Composable() (() -> Unit)? = null,
        content: @Composable() RowScope.() -> Unit = {},
        title: String? = null,
        backgroundColor: Color = RenbezaTheme.colors.primary2,
        contentColor: Color = RenbezaTheme.colors.neutral1,
        contentPadding: PaddingValues = RenbezaAppBarDefaults.contentPadding,
        scrollState: ScrollableState? = null
    ) {
        // The content lambda is passed as RenbezaFlatAppBar's actions parameter, not as its
        // content parameter.
        RenbezaFlatAppBar(
            modifier = modifier,
            navigationIcon = navigationIcon,
            actions = content,
            title = title,
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            contentPadding = contentPadding,
            scrollState = scrollState
        )
    }

    /**
     * Trailing-lambda form; title and navigation icon are not forwarded, so RenbezaFlatAppBar's
     * own defaults apply.
     */
    @Composable
    fun Flat(
        modifier: Modifier = Modifier,
        backgroundColor: Color = RenbezaTheme.colors.primary2,
        contentColor: Color = RenbezaTheme.colors.neutral1,
        contentPadding: PaddingValues = RenbezaAppBarDefaults.contentPadding,
        scrollState: ScrollableState? = null,
        content: @Composable() RowScope.() -> Unit
    ) {
        // Here content goes to RenbezaFlatAppBar's content parameter, unlike the first overload,
        // which maps it to actions.
        RenbezaFlatAppBar(
            modifier = modifier,
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            contentPadding = contentPadding,
            scrollState = scrollState,
            content = content
        )
    }

    /**
     * Only modifier, colour and content are forwarded; the navigation icon is left to
     * RenbezaFloatAppBar's default.
     */
    @Composable
    fun Float(
        modifier: Modifier = Modifier,
        neutralColor: Color = RenbezaTheme.colors.neutral1,
        content: @Composable() RowScope.() -> Unit
    ) {
        // neutralColor is passed under the name color.
        RenbezaFloatAppBar(
            modifier = modifier,
            color = neutralColor,
            content = content
        )
    }

    /**
     * Adds an optional navigationIcon, and content defaults to an empty lambda, so this overload
     * accepts every argument left out.
     */
    @Composable
    fun Float(
        modifier: Modifier = Modifier,
        navigationIcon: @Composable() (() -> Unit)? = null,
        neutralColor: Color = RenbezaTheme.colors.neutral1,
        content: @Composable() RowScope.() -> Unit = {}
    ) {
        RenbezaFloatAppBar(
            modifier = modifier,
            navigationIcon = navigationIcon,
            color = neutralColor,
            content = content
        )
    }
}
