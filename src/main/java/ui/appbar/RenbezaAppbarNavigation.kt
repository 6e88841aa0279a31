/*
 * Groups preset app-bar navigation buttons. Each one forwards the caller's modifier and click
 * handler to NavigationButton and sets only the icon, the accessibility label and, in one case,
 * the tint.
 */
package ui.appbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.resources8.DrawableResources
import unnamed.RenbezaTheme

object RenbezaAppbarNavigation {
    @Composable
    fun Back(
        modifier: Modifier = Modifier,
        onClick: (() -> Unit)? = null,
    ) =
        NavigationButton(
            modifier = modifier,
            painter = painterResource(DrawableResources.ic_24_back_black),
            contentDescription = "뒤로가기",
            onClick = onClick,
        )

    /**
     * Passes the same close icon NavigationButton already uses by default, but adds a content
     * description so screen readers have a label to announce.
     */
    @Composable
    fun Close(
        modifier: Modifier = Modifier,
        onClick: (() -> Unit)? = null,
    ) =
        NavigationButton(
            modifier = modifier,
            painter = painterResource(DrawableResources.ic_24_close_black),
            contentDescription = "닫기",
            onClick = onClick,
        )

    /**
     * Reuses the black close drawable and overrides only the tint, using the theme's primary2
     * color. ColorFilter.tint recolors the icon's drawn pixels, so the drawable's own color never
     * shows.
     */
    @Composable
    fun CloseWithWhiteIcon(
        modifier: Modifier = Modifier,
        onClick: (() -> Unit)? = null,
    ) =
        NavigationButton(
            modifier = modifier,
            tint = RenbezaTheme.colors.primary2,
            painter = painterResource(DrawableResources.ic_24_close_black),
            contentDescription = "닫기",
            onClick = onClick,
        )

    @Composable
    fun Home(
        modifier: Modifier = Modifier,
        onClick: (() -> Unit)? = null,
    ) =
        NavigationButton(
            modifier = modifier,
            painter = painterResource(DrawableResources.ic_24_home),
            contentDescription = "홈",
            onClick = onClick,
        )
}
