/*
 * Renders a vertically scrolling detail sheet for an ItemDetail. The upper part shows the item's
 * image, its title and message, an optional size line, a divider and two info texts, all taken
 * from the ItemDetail's fields. The lower part depends on the order type, and only
 * OrderType.DELIVERY puts content there: a fixed block of partnership text, five label and value
 * rows, and an underlined terms line the user can tap. The clickValue and onClick pair passes
 * unchanged from the public composable down to that terms line, so a tap hands clickValue back to
 * the caller. The file keeps no state of its own, and the previews render from a sample item built
 * lazily.
 */
package conv.itemdetail

import com.kakao.taxi.R
import app.ui.image.RenbezaImage
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.kakao.logistics.domain.model.itemdetail.ItemDetail
import com.kakao.logistics.domain.model.order.OrderType
import unnamed.RenbezaTheme

/**
 * 택배(배송) ItemDetail 화면
 */
@Composable
fun ParcelDeliveryDetailSection(
    itemDetail: ItemDetail,
    modifier: Modifier = Modifier,
    clickValue: String? = null,
    onClick: (String?) -> Unit = {},
) {
    // The whole sheet scrolls as one unit. rememberScrollState keeps the scroll position across
    // recompositions, so the content does not jump back to the top when it redraws.
    Column(
        modifier = modifier
            .background(RenbezaTheme.colors.primary2)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This column has padding on the start, end and bottom edges but none on top, so the image
        // sits flush under the top edge of the sheet. The upper section shows the primary2
        // background set on the outer column.
        Column(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The null content description makes the image decorative for accessibility. The image
            // alone is centred, while the texts below follow the column's Start alignment.
            RenbezaImage(
                itemDetail.orderTypeImage120H,
                null,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )

            Spacer(Modifier.height(20.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(itemDetail.title),
                    style = RenbezaTheme.typography.headlineB,
                    color = RenbezaTheme.colors.neutral1,
                )
            }

            Spacer(Modifier.height(12.dp))

            Text(
                text = stringResource(itemDetail.message),
                style = RenbezaTheme.typography.body1,
                color = RenbezaTheme.colors.neutral1,
            )

            // sizeInfo is optional. When it is null, both the spacer and the text are skipped, so
            // the message is followed directly by the 20dp gap above the divider.
            itemDetail.sizeInfo?.let { size ->
                Spacer(Modifier.height(12.dp))
                Text(
                    text = stringResource(size),
                    style = RenbezaTheme.typography.body1,
                    color = RenbezaTheme.colors.neutral1,
                )
            }

            Spacer(Modifier.height(20.dp))

            Divider(
                modifier = Modifier.height(1.dp),
                color = RenbezaTheme.colors.neutral5,
            )

            Spacer(Modifier.height(12.dp))

            Text(
                text = stringResource(itemDetail.info),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral2,
            )

            Spacer(Modifier.height(12.dp))

            Text(
                text = stringResource(itemDetail.infoMessage),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral3,
            )
        }

        // Only this lower column switches to the bg colour, and it has no vertical padding. For
        // any type other than DELIVERY it has no children, so it takes up no height.
        Column(
            modifier = Modifier
                .background(RenbezaTheme.colors.bg)
                .padding(start = 20.dp, end = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Every order type except DELIVERY falls to the empty branch and adds nothing below
            // the divider section.
            when (itemDetail.orderType) {
                OrderType.DELIVERY -> DeliveryItemDetailInfoView(clickValue = clickValue, onClick = onClick)
                else -> { }
            }
        }
    }
}

/**
 * Lays out one label and value pair. The weights split whatever width is left after the fixed 16dp
 * spacer in a 1:3 ratio. For example, a 336dp row leaves 320dp, giving the label 80dp and the
 * value 240dp, and a long value wraps inside its own share.
 */
@Composable
private fun DeliveryItemDetailInfoSingleView(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Text(
            modifier = Modifier.weight(0.25f),
            text = label,
            style = RenbezaTheme.typography.caption1,
            color = RenbezaTheme.colors.neutral4,
        )
        Spacer(Modifier.width(16.dp))
        Text(
            modifier = Modifier.weight(0.75f),
            text = value,
            style = RenbezaTheme.typography.caption1,
            color = RenbezaTheme.colors.neutral4,
        )
    }
}

@Composable
private fun DeliveryItemDetailInfoView(
    modifier: Modifier = Modifier,
    clickValue: String? = null,
    onClick: (String?) -> Unit = {},
) {
    // The 20dp top and bottom padding here is the only vertical spacing in the lower section,
    // since the parent column adds none.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.logistics_order_form_item_detail_dialog_delivery_partnership_title),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral3,
        )

        Spacer(Modifier.height(8.dp))

        Text(
            text = stringResource(R.string.logistics_order_form_item_detail_dialog_delivery_partnership_body),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral3,
        )

        Spacer(Modifier.height(8.dp))

        // Five rows of fixed resource text are spaced 4dp apart, and all of them use caption1 in
        // neutral4.
        DeliveryItemDetailInfoSingleView(
            label = stringResource(R.string.logistics_order_form_item_detail_dialog_delivery_partnership_message_1_1),
            value = stringResource(R.string.logistics_order_form_item_detail_dialog_delivery_partnership_goods_flow_message_2),
        )

        Spacer(Modifier.height(4.dp))

        DeliveryItemDetailInfoSingleView(
            label = stringResource(R.string.logistics_order_form_item_detail_dialog_delivery_partnership_goods_flow_message_3),
            value = stringResource(R.string.logistics_order_form_item_detail_dialog_delivery_partnership_goods_flow_message_4),
        )

        Spacer(Modifier.height(4.dp))

        DeliveryItemDetailInfoSingleView(
            label = stringResource(R.string.logistics_order_form_item_detail_dialog_delivery_partnership_goods_flow_message_5),
            value = stringResource(R.string.logistics_order_form_item_detail_dialog_delivery_partnership_goods_flow_message_6),
        )

        Spacer(Modifier.height(4.dp))

        DeliveryItemDetailInfoSingleView(
            label = stringResource(R.string.logistics_order_form_item_detail_dialog_delivery_partnership_goods_flow_message_7),
            value = stringResource(R.string.logistics_order_form_item_detail_dialog_delivery_partnership_goods_flow_message_8),
        )

        Spacer(Modifier.height(4.dp))

        DeliveryItemDetailInfoSingleView(
            label = stringResource(R.string.logistics_order_form_item_detail_dialog_delivery_partnership_goods_flow_message_9),
            value = stringResource(R.string.logistics_order_form_item_detail_dialog_delivery_partnership_goods_flow_message_10),
        )

        Spacer(Modifier.height(4.dp))

        // The text is read once per composition so that its length can bound the spans below.
        val goodsFlowTermsAndConditions = stringResource(R.string.logistics_order_form_item_detail_dialog_delivery_partnership_goods_flow_terms_and_conditions)
        val annotatedString = buildAnnotatedString {
            append(goodsFlowTermsAndConditions)
            // The style span covers offsets 0 to the full length, so the entire terms text is
            // underlined in neutral3. This is drawn over the caption1 style passed to
            // ClickableText.
            addStyle(
                SpanStyle(color = RenbezaTheme.colors.neutral3, textDecoration = TextDecoration.Underline),
                0,
                goodsFlowTermsAndConditions.length,
            )
            // The annotation also spans the whole text, using the text itself as its tag and an
            // empty string as its item.
            addStringAnnotation(goodsFlowTermsAndConditions, "", 0, goodsFlowTermsAndConditions.length)
        }

        // The click lambda ignores the tapped character offset, so a tap anywhere on the text
        // calls onClick with clickValue. With the defaults, clickValue is null and the callback
        // does nothing.
        ClickableText(
            text = annotatedString,
            style = RenbezaTheme.typography.caption1,
            onClick = { onClick(clickValue) },
        )
    }
}

// ---------------------- Preview ----------------------

@Composable
private fun DeliveryItemDetailInfoViewPreview() {
    // Renders the delivery block alone with its default arguments, so tapping the terms line has
    // no effect.
    DeliveryItemDetailInfoView()
}

@Composable
private fun QuickItemDetailSectionPreview() {
    // Renders the full sheet with the sample item and no click handling.
    ParcelDeliveryDetailSection(quickItem)
}

/**
 * The sample item uses OrderType.DELIVERY, so the preview includes the delivery block. It is
 * created on first access and then reused.
 */
private val quickItem by lazy {
    ItemDetail(
        R.drawable.img_120_item_quick,
        R.string.logistics_item_title_quick,
        R.string.logistics_order_form_item_detail_dialog_quick_message,
        null,
        R.string.logistics_order_form_item_detail_dialog_use_guide_title,
        R.string.logistics_order_form_item_detail_dialog_distance_extra_fare_info_message,
        OrderType.DELIVERY,
        false,
        false,
        null,
    )
}
