/*
 * Circular floating icon buttons for the address screens. The four public composables differ only
 * in the drawable they pass; each forwards the caller's modifier and click handler to the private
 * FloatingCardView, which draws the shared look. The default onClick does nothing, so a button can
 * be placed without wiring a handler. Each preview renders one button with its defaults.
 */
package app.address

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import unnamed.RenbezaTheme

@Composable
fun FloatBackNavigationView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    FloatingCardView(
        icon = DrawableResources.ic_24_back_black,
        onClick = onClick, modifier = modifier
    )
}

@Preview
@Composable
private fun FloatBackNavigationViewPreview() {
    FloatBackNavigationView()
}

@Composable
fun FloatCloseButtonView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    FloatingCardView(
        icon = DrawableResources.ic_24_close_black,
        onClick = onClick,
        modifier = modifier
    )
}

@Preview
@Composable
private fun FloatCloseButtonViewPreview() {
    FloatCloseButtonView()
}

@Composable
fun FloatCurrentLocationButtonView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    FloatingCardView(
        icon = DrawableResources.ic_24_location,
        onClick = onClick,
        modifier = modifier
    )
}

@Preview
@Composable
private fun FloatCurrentLocationButtonViewPreview() {
    FloatCurrentLocationButtonView()
}

@Composable
fun FloatRefreshButtonView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    FloatingCardView(
        icon = DrawableResources.ic_24_reload,
        onClick = onClick,
        modifier = modifier
    )
}

@Preview
@Composable
private fun FloatRefreshButtonViewPreview() {
    FloatRefreshButtonView()
}

/**
 * The opt-in is needed because Material's clickable Card overload is marked experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun FloatingCardView(
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Card handles the click, while RenbezaTheme supplies the circle shape and white
    // background, so every button looks the same.
    Card(
        onClick = { onClick() },
        shape = RenbezaTheme.shapes.circle,
        backgroundColor = RenbezaTheme.colors.white1,
        elevation = 3.dp,
        modifier = modifier
    ) {
        RenbezaImage(
            resId = icon,
            contentDescription = "",
            contentScale = ContentScale.Inside,
            modifier = Modifier.size(40.dp)
        )
    }
}
