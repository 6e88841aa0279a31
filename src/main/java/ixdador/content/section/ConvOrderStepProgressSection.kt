/*
 * Adds three lazy-list items for an order in progress. The first is a header on the primary
 * background with the title, an optional description and the sender and receiver addresses. The
 * second lists the progress steps with an optional tracking number, followed by a divider. The
 * third is the return address section. Each question mark and the tracking number hand their taps
 * to the given callbacks.
 */
package ixdador.content.section

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.order.agreement.ReturnAddressSection
import app.ui.compose.AddressStepSection
import app.visibility.ViewVisibility
import com.kakao.logistics.domain.model.conv.ConvOrder
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme

/**
 * 배송 진행 섹션: an order past WAITING. The title and both addresses, the steps so far (the
 * highlighted one in the primary colour) with the tracking number, which opens the tracking page,
 * then the return address.
 */
fun LazyListScope.convOrderStepProgressLazySection(
    deliveryTooltipState: ViewVisibility,
    returnAddressTooltipState: ViewVisibility,
    orderProgress: ConvOrder.OrderProgress,
    sender: ConvOrder.AddressInfo,
    receiver: ConvOrder.AddressInfo,
    returnInfo: ConvOrder.AddressInfo,
    trackingNumber: ConvOrder.Tracking?,
    onDeliveryQuestionClick: () -> Unit = {},
    onDeliveryInfoClick: (String) -> Unit = {},
    onReturnAddressQuestionClick: () -> Unit = {},
) {
    // Header item: 20dp padding on every side over the primary2 background.
    item {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(RenbezaTheme.colors.primary2)
                .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 20.dp),
        ) {
            Row {
                // The title goes through toStyledText with a primary-colour decorator over a
                // neutral2 base colour.
                Text(
                    text = orderProgress.title.toStyledText(StyleDecorator.Color(color = RenbezaTheme.colors.primary1)),
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.title2B,
                )
                Spacer(Modifier.width(4.dp))
                // The question mark after the title is the only tappable part of the header. It
                // calls onDeliveryQuestionClick.
                Text(
                    text = "?",
                    color = RenbezaTheme.colors.neutral3,
                    style = RenbezaTheme.typography.title2B,
                    modifier = Modifier.clickable { onDeliveryQuestionClick() },
                )
            }
            // The description line is drawn only when the progress has one.
            orderProgress.description?.let {
                Text(text = it, color = RenbezaTheme.colors.neutral3, style = RenbezaTheme.typography.body2)
            }
            Spacer(Modifier.height(20.dp))
            // The sender's main and sub texts fill the title and subtitle; the receiver's main and
            // sub texts fill the detail slots.
            AddressStepSection(
                title = sender.mainText,
                subtitle = sender.sub1Text,
                detail = receiver.mainText,
                detailVisibility = receiver.sub1Text,
            )
        }
    }
    // Steps are drawn in their list order. A highlighted step takes the primary colour for both of
    // its texts, and every other step uses neutral3.
    item {
        Column(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
            orderProgress.steps.forEach { step ->
                val color = if (step.isHighlighted) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral3
                Row(modifier = Modifier.padding(vertical = 4.dp)) {
                    Text(text = step.mainText, color = color, style = RenbezaTheme.typography.body2B)
                    Spacer(Modifier.width(8.dp))
                    Text(text = step.subText, color = color, style = RenbezaTheme.typography.body2)
                }
            }
            // The tracking number shows only when there is one. It is tappable only when a
            // tracking URL exists, and the tap hands that URL to onDeliveryInfoClick.
            val trackingNo = trackingNumber?.trackingNo
            if (trackingNo != null) {
                Spacer(Modifier.height(12.dp))
                Text(
                    text = trackingNo,
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body2,
                    modifier = Modifier.clickable(enabled = trackingNumber?.trackingUrl != null) {
                        trackingNumber?.trackingUrl?.let(onDeliveryInfoClick)
                    },
                )
            }
        }
        // The divider belongs to the steps item, so it scrolls together with it.
        Divider(color = RenbezaTheme.colors.neutral6)
    }
    // The return address has its own tooltip state and its own question callback.
    item {
        ReturnAddressSection(
            mainText = returnInfo.mainText,
            sub1Text = returnInfo.sub1Text,
            sub2Text = returnInfo.sub2Text,
            tooltipState = returnAddressTooltipState,
            onQuestionClick = onReturnAddressQuestionClick,
        )
    }
}
