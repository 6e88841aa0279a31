/*
 * Renders the order form section that shows the selected item and an icon for switching to another
 * one. The Item overload works out a title, a description and two flags from the item, then passes
 * them to the plain-value overload, which builds the layout. Tapping the fold icon is the only
 * interactive path: it runs onClick, which the Item overload wires to handler.onChangeItemClick.
 * The preview passes fixed values to the plain overload inside RenbezaTheme, because the layout
 * reads its colors and typography from that theme.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.logistics.strings.LogisticsStringIds
import app.resources8.DrawableResources
import unnamed.RenbezaTheme
import app.ui.image.RenbezaImage
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.order.OrderType
import itemclick.ItemClickProvider

/**
 * Adapts a domain Item for display by reading its title resource, order type, recommendation flag
 * and safety flag, then delegating all layout to the plain-value overload.
 */
@Composable public fun OrderFormItemSection (
        selectedItem: Item,
        handler: ItemClickProvider,
        modifier: Modifier = Modifier,
) {
    val title = stringResource(id = selectedItem.titleResId)
    // Three order types get a fixed text resource, and any other type falls back to the item's
    // estimatedTimeComment. A null comment becomes an empty string, so the description Text still
    // renders with its 2dp top padding. For example, a DELIVERY item always shows the
    // parcel-delivery text whatever its comment holds.
    val description = when (selectedItem.orderType) {
        OrderType.CONV_STORE_PARCEL_TO_CUSTOMER -> stringResource(id = LogisticsStringIds.logistics_conv_order_form_item_description_conv_to_customer)
        OrderType.CONV_STORE_PARCEL_TO_CONV_STORE -> stringResource(id = LogisticsStringIds.logistics_conv_order_form_item_description_conv_to_conv)
        OrderType.DELIVERY -> stringResource(id = LogisticsStringIds.logistics_order_form_item_description_parce_delivery)
        else -> selectedItem.estimatedTimeComment ?: ""
    }
    OrderFormItemSection(
            title = title,
            description = description,
            isRecommended = selectedItem.additionalData.isRecommended,
            isSafe = selectedItem.isSafe,
            modifier = modifier,
            onClick = { handler.onChangeItemClick() }
    )

}

@Preview @Composable private fun Preview () {
    RenbezaTheme {
        OrderFormItemSection(
                title = "Item",
                description = "Description",
                isRecommended = true,
                isSafe = false
        )
    }
}

/**
 * Places the text column on the left and the switch icon on the right. onClick defaults to an
 * empty lambda, so the section renders without a handler, as in the preview.
 */
@Composable public fun OrderFormItemSection (
        title: String,
        description: String,
        isRecommended: Boolean,
        isSafe: Boolean,
        modifier: Modifier = Modifier,
        onClick: () -> Unit = {
        },
) {
    Row(
            modifier = modifier.wrapContentHeight().background(color = RenbezaTheme.colors.white1),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
    ) {
        // Weight 1 gives the text column all the width left after the icon and the trailing
        // spacer, so long text wraps instead of pushing the icon off the row.
        Column(
                modifier = Modifier.weight(weight = 1.0F).padding(horizontal = 20.dp,vertical = 18.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                        text = title,
                        modifier = Modifier.semantics(properties = { heading() }),
                        style = RenbezaTheme.typography.headlineB,
                        color = RenbezaTheme.colors.neutral1
                )
                // The badge appears only for recommended items and sits 4dp after the title. Clip
                // comes before background so the fill gets rounded corners, and the inner padding
                // then sizes the pill around the label.
                if (isRecommended) {
                    Box(
                            modifier = Modifier.padding(start = 4.dp).clip(shape = RoundedCornerShape(size = 4.dp)).background(color = RenbezaTheme.colors.primary1).padding(horizontal = 5.dp,vertical = 1.dp),
                            contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                                text = stringResource(id = LogisticsStringIds.logistics_order_form_item_dialog_suggest_badge),
                                style = RenbezaTheme.typography.caption2,
                                color = RenbezaTheme.colors.primary2
                        )
                    }
                }
                // Takes up the remaining width of the title row, keeping the title and badge
                // packed at its start.
                Spacer(modifier = Modifier.weight(weight = 1.0F))
            }
            Text(
                    text = description,
                    modifier = Modifier.padding(top = 2.dp),
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral3
            )
        }
        // Remembered so the same interaction source survives recomposition and the ripple keeps
        // tracking presses on the icon.
        val interactionSource = remember {
            MutableInteractionSource()
        }
        // Unbounded, so the 24dp-radius ripple draws a circle around the icon instead of being
        // clipped to the icon's bounds.
        val ripple = ripple(bounded = false, radius = 24.dp)
        // Clickable comes before padding(16.dp), so the padding lies inside the touch area and
        // makes the target larger than the 24dp icon.
        RenbezaImage(
                DrawableResources.ic_24_circle_fold,
                "상품 전환",
                Modifier.align(alignment = Alignment.CenterVertically).clickable(
                        interactionSource = interactionSource,
                        indication = ripple,
                        onClick = { onClick() }
                ).padding(16.dp)
        )
        // Leaves a 3dp gap between the icon's padded touch area and the row's end edge.
        Spacer(modifier = Modifier.width(3.dp))
    }

}
