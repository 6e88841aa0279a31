/*
 * Round floating buttons built from one private card composable; each public variant only picks a
 * drawable and forwards the caller's modifier and click handler. The card marks itself as a
 * button, draws a white circle with a small shadow, and shows the icon in a 40 dp box.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import image.DecacornImage
import app.resources8.DrawableResources
import unnamed.RenbezaTheme

/**
 * Calls the variant with its defaults, so clicking here does nothing.
 */
@Composable
private fun FloatBackNavigationViewPreview() {
    FloatBackNavigationView()
}

/**
 * The modifier goes to the outer card, with the button semantics chained after it.
 */
@Composable
public fun FloatBackNavigationView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    FloatingView(
        iconRes = DrawableResources.ic_24_back_black,
        onClick = onClick,
        modifier = modifier
    )
}

@Composable
private fun FloatCloseButtonViewPreview() {
    FloatCloseButtonView()
}

@Composable
public fun FloatCloseButtonView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    FloatingView(
        iconRes = DrawableResources.ic_24_close_black,
        onClick = onClick,
        modifier = modifier
    )
}

@Composable
private fun FloatCurrentLocationButtonViewPreview() {
    FloatCurrentLocationButtonView()
}

@Composable
public fun FloatCurrentLocationButtonView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    FloatingView(
        iconRes = DrawableResources.ic_24_location,
        onClick = onClick,
        modifier = modifier
    )
}

@Composable
private fun FloatHomeNavigationViewPreview() {
    FloatHomeNavigationView()
}

@Composable
public fun FloatHomeNavigationView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    FloatingView(
        iconRes = DrawableResources.ic_24_home,
        onClick = onClick,
        modifier = modifier
    )
}

@Composable
private fun FloatRefreshButtonViewPreview() {
    FloatRefreshButtonView()
}

@Composable
public fun FloatRefreshButtonView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // The refresh variant uses the same card as the others; only the reload icon differs.
    FloatingView(
        iconRes = DrawableResources.ic_24_reload,
        onClick = onClick,
        modifier = modifier
    )
}

/**
 * The opt-in covers the clickable Card overload, which Compose Material marks as experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun FloatingView(
    iconRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Role.Button lets accessibility services announce the card as a button, and mergeDescendants
    // false keeps the icon's semantics separate. With ContentScale.Inside, a larger drawable
    // shrinks to fit the 40 dp box, but a smaller one is not enlarged.
    Card(
        modifier = modifier.semantics(
            mergeDescendants = false,
            properties = {
                role = Role.Button
            }
        ),
        onClick = onClick,
        shape = RenbezaTheme.shapes.circle,
        backgroundColor = RenbezaTheme.colors.white1,
        elevation = 3.dp,
        content = {
            DecacornImage(
                imageRes = iconRes,
                contentDescription = "",
                modifier = Modifier.size(40.dp),
                contentScale = ContentScale.Inside
            )
        }
    )
}
