package ui.appbar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import l0.A_2

/**
 * Entry point for the app bars; each overload forwards its arguments unchanged to
 * RenbezaFlatAppBar or RenbezaFloatAppBar.
 */
object RenbezaAppBars {
    /**
     * Full form with title and navigation icon. Content is not the last parameter, so a trailing
     * lambda does not bind to it.
     */
    @Composable
    fun Flat(
        modifier: Modifier? = Modifier,
        navigationIcon: @Composable() (() -> Unit)? = null,
        content: @Composable() RowScope.() -> Unit = {},
        title: String? = null,
        primaryColor: Color = RenbezaTheme.colors.primary2,
        neutralColor: Color = RenbezaTheme.colors.neutral1,
        contentPadding: PaddingValues? = RenbezaAppBarDefaults.contentPadding,
        push: A_2? = null
    ) {
        RenbezaFlatAppBar(
            modifier = modifier,
            navigationIcon = navigationIcon,
            content = content,
            title = title,
            primaryColor = primaryColor,
            neutralColor = neutralColor,
            contentPadding = contentPadding,
            push = push
        )
    }

    /**
     * Trailing-lambda form; title and navigation icon are not forwarded, so RenbezaFlatAppBar's
     * own defaults apply.
     */
    @Composable
    fun Flat(
        modifier: Modifier? = Modifier,
        primaryColor: Color = RenbezaTheme.colors.primary2,
        neutralColor: Color = RenbezaTheme.colors.neutral1,
        contentPadding: PaddingValues? = RenbezaAppBarDefaults.contentPadding,
        push: A_2? = null,
        content: @Composable() RowScope.() -> Unit
    ) {
        RenbezaFlatAppBar(
            modifier = modifier,
            primaryColor = primaryColor,
            neutralColor = neutralColor,
            contentPadding = contentPadding,
            push = push,
            content = content
        )
    }

    @Composable
    fun Float(
        modifier: Modifier? = Modifier,
        neutralColor: Color = RenbezaTheme.colors.neutral1,
        content: @Composable() RowScope.() -> Unit
    ) {
        RenbezaFloatAppBar(
            modifier = modifier,
            neutralColor = neutralColor,
            content = content
        )
    }

    /**
     * Adds a navigation icon, and content may be omitted.
     */
    @Composable
    fun Float(
        modifier: Modifier? = Modifier,
        navigationIcon: @Composable() (() -> Unit)? = null,
        neutralColor: Color = RenbezaTheme.colors.neutral1,
        content: @Composable() RowScope.() -> Unit = {}
    ) {
        RenbezaFloatAppBar(
            modifier = modifier,
            navigationIcon = navigationIcon,
            neutralColor = neutralColor,
            content = content
        )
    }
}
