/*
 * Draws an up-call card for an order detail map: a tappable header row with an info icon, title
 * and fold arrow, and, when the caller-supplied expanded flag is true, two full-width buttons for
 * the default price and another option. The composable keeps no expansion state of its own; header
 * taps report the current flag upward and the caller must pass back a new value. Exposure is
 * logged once through UpCallTracker when the section first composes.
 */
package orderdetail.map.section

import com.kakao.taxi.R
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.logistics.strings.LogisticsStringIds
import app.orderdetail.UpCallTracker
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.Order.UpCall
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * Callbacks receive the UpCall or its default price, so the caller does not need to capture the
 * upCall itself.
 */
@Composable
fun UpCallRequestSection(
    upCall: UpCall,
    expanded: Boolean,
    itemTiaraName: String,
    onUpCallCardClick: (upCall: UpCall, isAlreadyExpanded: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onDefaultPriceClick: (price: Int) -> Unit = {},
    onUpCallClick: (upCall: UpCall) -> Unit = {},
) {
    // Reports the card exposure once when the section enters composition.
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so a later recomposition with a different upCall status or
        // itemTiaraName is not reported again while the section stays in composition.
        UpCallTracker.onUpCallCardShown(upCall.status, itemTiaraName)
    }

    // Children keep their own semantics, so accessibility services can reach the texts and
    // buttons inside this section.
    Column(
        modifier = modifier
            .background(RenbezaTheme.colors.white1)
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Clipping comes before the background so the primary6 tint and the header's click
        // feedback both stay inside the rounded shape8 corners.
        Column(
            modifier = Modifier
                .clip(RenbezaTheme.shapes.shape8)
                .background(RenbezaTheme.colors.primary6),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .throttledClickable {
                        // The current expanded value is passed as isAlreadyExpanded so the caller
                        // can decide to collapse or expand. Nothing changes on screen unless the
                        // caller updates expanded.
                        onUpCallCardClick(upCall, expanded)
                    }
                    .padding(horizontal = 20.dp, vertical = 21.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RenbezaImage(
                    resId = R.drawable.ic_24_info_fill_blue,
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.width(16.dp))
                Text(
                    modifier = Modifier
                        .weight(1f),
                    text = stringResource(id = LogisticsStringIds.logistics_order_detail_upcall_title),
                    style = RenbezaTheme.typography.body1B,
                    color = RenbezaTheme.colors.neutral1,
                )
                // The same fold arrow serves both states: 0 degrees while collapsed and flipped
                // 180 degrees while expanded.
                RenbezaImage(
                    resId = DrawableResources.ic_16_fold_blue,
                    contentDescription = null,
                    modifier = Modifier
                        .rotate(if (expanded) 180f else 0f),
                )
            }
            // The buttons slide in and out with the flag instead of jumping, and the tinted card
            // grows to hold them.
            AnimatedVisibility(visible = expanded) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The click hands back upCall.defaultPrice, for example 30000 in the preview,
                    // not a user-chosen amount.
                    RenbezaButtons.PrimaryH52(
                        onClick = {
                            onDefaultPriceClick(upCall.defaultPrice)
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // The string resource holds a named "cost" placeholder that is replaced
                        // with the money-formatted default price.
                        Text(
                            text = stringResource(
                                id = LogisticsStringIds.logistics_order_detail_upcall_cost_message,
                            ).format("cost" to upCall.defaultPrice.toMoneyFormatString()).toString(),
                            style = RenbezaTheme.typography.body1B,
                        )
                    }
                    RenbezaButtons.GhostH52(
                        onClick = {
                            onUpCallClick(upCall)
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(
                            text = stringResource(id = R.string.logistics_order_detail_upcall_somewhere_else),
                            style = RenbezaTheme.typography.body1B,
                        )
                    }

                    // The spacer adds bottom padding inside the tinted card below the last button.
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }
        // This spacer sits outside the card. It adds a gap below the card only while expanded and
        // animates with the buttons.
        AnimatedVisibility(visible = expanded) {
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

@Composable
@Preview
private fun Preview() {
    // The section reads RenbezaTheme colors, shapes and typography, so the preview needs this
    // theme wrapper.
    RenbezaTheme {
        // With expanded set to true the preview shows both buttons, and it relies on the default
        // no-op price and up-call callbacks.
        UpCallRequestSection(
            upCall = UpCall(
                minPrice = 2000,
                maxPrice = 50000,
                defaultPrice = 30000,
                step = 1000,
                status = Order.UpCallStatus.ACTIVE,
            ),
            expanded = true,
            itemTiaraName = "상하차",
            onUpCallCardClick = { _, _ -> },
        )
    }
}
