/*
 * Three composable rows for an order detail screen: an add row with an icon and a title, a
 * fold/unfold toggle whose label and icon follow `expanded`, and a full-width service center
 * button. Each row clears its children's semantics and sets one button role and content
 * description, so accessibility services announce each row as a single element. Callers hold all
 * state. `expanded` is only read here and never flipped, so `onClick` must update it. The add and
 * service center rows wrap the callback in `rememberThrottled`, while the collapse row passes
 * `onClick` straight to `clickable`.
 */
package app.address

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButtons
import app.ui.image.RenbezaImage
import app.resources8.DrawableResources
import app.logistics.strings.LogisticsStringIds
import app.compose2.rememberThrottled
import unnamed.RenbezaTheme

/**
 * The opt-in is required because this `Surface` overload that takes `onClick` is marked
 * experimental in Compose Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OrderDetailAddMultiCallSection(
    title: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // When `enabled` is false the Surface ignores clicks, so the wrapped `onClick` is not invoked.
    Surface(
        onClick = rememberThrottled { onClick() },
        enabled = enabled,
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .background(RenbezaTheme.colors.primary2)
            .clearAndSetSemantics {
                // The `title` is reused as the description, because the cleared `Text` child no
                // longer exposes it to accessibility services.
                role = Role.Button
                contentDescription = title
            },
    ) {
        Box {
            // This is drawn first inside the `Box`, so the 1dp line sits along the top edge and
            // the centred `Row` is painted over the same area.
            Divider(
                color = RenbezaTheme.colors.neutral6,
                modifier = Modifier.height(1.dp),
            )
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The null description marks the plus icon as decorative, and the parent semantics
                // are cleared anyway.
                RenbezaImage(DrawableResources.ic_24_add_blue, null)
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = title,
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.body1,
                )
            }
        }
    }
}

@Preview
@Composable
private fun OrderDetailAddMultiCallSectionPreview() {
    // With `enabled` left at its default of true and a no-op `onClick`, the preview shows only the
    // clickable styling.
    OrderDetailAddMultiCallSection(
        title = "뭐든 추가로 이용하기",
    )
}

@Composable
fun OrderDetailCollapseSection(
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Both values are picked from the same flag. When true, the fold icon pairs with the close
    // label; when false, the unfold icon pairs with the view-more label.
    val icon = if (expanded) {
        DrawableResources.ic_16_fold_gray
    } else {
        DrawableResources.ic_16_unfold
    }

    val text = stringResource(
        id = if (expanded) {
            LogisticsStringIds.logistics_order_detail_quick_close
        } else {
            LogisticsStringIds.logistics_order_detail_quick_view_more
        }
    )

    // Background and clip share one shape that rounds only the bottom corners by 8dp. Because the
    // clip comes before `clickable`, the ripple stays inside those rounded corners.
    Row(
        modifier = modifier
            .height(48.dp)
            .fillMaxWidth()
            .background(RenbezaTheme.colors.primary2, RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 8.dp, bottomEnd = 8.dp))
            .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 8.dp, bottomEnd = 8.dp))
            .clickable(
                indication = ripple(),
                interactionSource = remember { MutableInteractionSource() },
                onClick = onClick,
            )
            .clearAndSetSemantics {
                // The description is the same string as the visible label, so it changes whenever
                // `expanded` flips.
                contentDescription = text
                role = Role.Button
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        Text(
            text = text,
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
        Spacer(modifier = Modifier.width(8.dp))
        RenbezaImage(icon, null)
    }
}

@Preview
@Composable
private fun OrderDetailCollapseSectionPreview() {
    // The default `expanded = false` previews the view-more label with the unfold icon.
    OrderDetailCollapseSection()
}

@Composable
fun OrderDetailServiceCenterSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Padding of 20dp on each side makes the full-width button 40dp narrower than the parent.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(RenbezaTheme.colors.primary2)
            .padding(start = 20.dp, end = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val text = stringResource(id = LogisticsStringIds.logistics_order_detail_quick_call_to_service_center)
        // The click goes through `rememberThrottled`, the same as in the add row, and not directly
        // to `onClick`.
        RenbezaButtons.Neutral6H48(
            onClick = rememberThrottled { onClick() },
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Text(
                text = text,
                style = RenbezaTheme.typography.body2
            )
        }
    }
}

@Preview
@Composable
private fun OrderDetailServiceCenterSectionPreview() {
    OrderDetailServiceCenterSection()
}
