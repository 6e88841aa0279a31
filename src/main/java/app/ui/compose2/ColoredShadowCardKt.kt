/*
 * Draws a Material card with a colored shadow, and chooses how to draw that shadow by API level.
 * The card and an optional ShadowView sit in one ConstraintLayout. The view is pinned to the
 * card's bounds, then scaled up so the blur can spread outside the card. The card writes its
 * measured size into remembered state, and the view's graphicsLayer scale reads that state. From
 * API 28 the coloredShadow modifier goes on the card instead and no view is created; card
 * elevation is zero so only the custom shadow shows.
 */
package app.ui.compose2

import android.os.Build
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

@Composable
fun ColoredShadowCard(
    modifier: Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    color: Color = MaterialTheme.colors.surface,
    shadowProperty: ShadowProperty,
    border: BorderStroke? = null,
    content: @Composable () -> Unit
) {
    // Starts at 1x1 so the scale division below never divides by zero before the card's first
    // layout reports its real size.
    val shadowSize = remember { mutableStateOf(IntSize(1, 1)) }
    val density = LocalDensity.current
    // Converted to pixels once per composition so the scale and the ShadowView radius use the same
    // value.
    val shadowRadiusPx = with(density) { shadowProperty.shadowRadius.toPx() }
    ConstraintLayout(
        modifier = modifier
    ) {
        val (shadowLayout, contentLayout) = createRefs()
        // Below API 28 the shadow is drawn by a software-layer view placed behind the card
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // The factory builds the view once; update pushes the shadow settings on each
            // recomposition. It also turns off parent clipping so the enlarged shadow is not cut,
            // and invalidates so the view redraws.
            AndroidView(factory = { ctx -> ShadowView(ctx) }, modifier = Modifier
                .constrainAs(shadowLayout) {
                    start.linkTo(contentLayout.start)
                    top.linkTo(contentLayout.top)
                    end.linkTo(contentLayout.end)
                    bottom.linkTo(contentLayout.bottom)
                    // With all four edges linked to the card, fillToConstraints gives the shadow
                    // exactly the card's size before scaling.
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .graphicsLayer {
                    // Grows the view by one radius per side around its centre. For example, with
                    // an 8px radius on a 200px-wide card: 16/200+1 = 1.08. The inset rect, 8..192,
                    // then spans about 199px, close to the card's width.
                    scaleX = (shadowRadiusPx * 2) / shadowSize.value.width + 1
                    scaleY = (shadowRadiusPx * 2) / shadowSize.value.height + 1
                }, update = { shadowView ->
                (shadowView.parent as ViewGroup).clipChildren = false
                shadowView.mainColor = 0
                shadowView.shadowColor = shadowProperty.color
                    .copy(alpha = shadowProperty.alpha)
                    .toArgb()
                shadowView.borderRadius = with(density) { shadowProperty.borderRadius.toPx() }
                shadowView.shadowRadius = shadowRadiusPx
                shadowView.invalidate()
            })
        }
        // Fills the parent's width and wraps its content's height, so the card's size sets the
        // size of the whole layout.
        Card(
            modifier = Modifier
                .constrainAs(contentLayout) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                }
                .onGloballyPositioned {
                    // Writing the size makes the graphicsLayer block re-read it and recompute the
                    // shadow scale.
                    shadowSize.value = it.size
                }
                .then(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                        Modifier.coloredShadow(
                            shadowProperty.color,
                            shadowProperty.alpha,
                            shadowProperty.borderRadius,
                            shadowProperty.shadowRadius,
                            shadowProperty.offsetY,
                            shadowProperty.offsetX
                        )
                    else Modifier
                ),
            shape = shape,
            backgroundColor = color,
            border = border,
            elevation = 0.dp,
            content = content
        )
    }
}
