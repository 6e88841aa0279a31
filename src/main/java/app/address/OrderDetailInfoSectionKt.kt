package app.address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.logistics.strings.LogisticsStringIds
import app.ui.image.RenbezaImage
import unnamed.RenbezaTheme
import app.ui.util.toKoreanWonString
import kotlinx.collections.immutable.persistentListOf

/**
 * Renders a titled order-info card: a top divider line, then a 20dp-padded column with a heading
 * and one label/value row per entry in orderInfoRows, in list order. An empty list leaves only the
 * divider and the heading.
 */
@Composable
fun OrderDetailInfoSection(
    orderInfoRows: List<OrderDetailOrderInfo>,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier.background(RenbezaTheme.colors.primary2),
    ) {
        Divider(
            modifier = Modifier.height(1.dp),
            color = RenbezaTheme.colors.neutral6,
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(20.dp),
        ) {
            // Marking the title as a heading lets screen-reader users jump between this section
            // and the payment section.
            Text(
                text = stringResource(LogisticsStringIds.logistics_order_detail_quick_order_info_title),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1B,
                modifier = Modifier.semantics { heading() },
            )
            Spacer(modifier = Modifier.height(12.dp))
            orderInfoRows.forEach { orderInfoRow ->
                OrderDetailItemContentView(
                    title = orderInfoRow.title,
                    description = orderInfoRow.description,
                    drawableEnd = orderInfoRow.drawableEnd,
                )
                // Follows every row, including the last, so the card's bottom gap is 8dp plus the
                // 20dp padding.
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}

@Composable
private fun OrderDetailInfoSectionPreview() {
    // Sample data for rendering the section; the middle entry has a long description so wrapping
    // in the right-hand column can be checked.
    OrderDetailInfoSection(
        orderInfoRows =
            listOf(
                OrderDetailOrderInfo(title = "정보 정보", description = "aaaa"),
                OrderDetailOrderInfo(title = "뭐뭐뭐", description = "ewqjdh kwq hukwjeqh djwhdjkw hqwjk dhkjwqhk ddong"),
                OrderDetailOrderInfo(title = "정보 정보", description = "aaaa"),
            ),
        modifier = Modifier,
    )
}

/**
 * Same card layout as OrderDetailInfoSection, but the first row is always the total price, drawn
 * larger and in the primary colour, followed by one row per paymentItems pair. Each pair's first
 * is the label and its second is shown as is, so values must already be formatted.
 */
@Composable
fun OrderDetailPaymentInfoSection(
    paymentItems: List<Pair<String, String>>,
    modifier: Modifier = Modifier,
    price: Int = 10000,
) {
    // Read during composition because toKoreanWonString needs a Context to build the price text.
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier.background(RenbezaTheme.colors.primary2),
    ) {
        Divider(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(1.dp),
            color = RenbezaTheme.colors.neutral6,
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(20.dp),
        ) {
            Text(
                text = stringResource(LogisticsStringIds.logistics_order_detail_quick_payment_info_title),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1B,
                modifier = Modifier.semantics { heading() },
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Overrides the row's default neutral2/body2 styling so the total stands out from the
            // plain payment rows below it.
            OrderDetailItemContentView(
                title = stringResource(LogisticsStringIds.logistics_order_detail_quick_payment_info_total_price),
                description = price.toKoreanWonString(context).toString(),
                color = RenbezaTheme.colors.primary1,
                style = RenbezaTheme.typography.body1B,
            )
            Spacer(modifier = Modifier.height(8.dp))
            paymentItems.forEach { paymentItem ->
                OrderDetailItemContentView(
                    title = paymentItem.first,
                    description = paymentItem.second,
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}

@Composable
private fun OrderDetailPaymentInfoSectionPreview() {
    OrderDetailPaymentInfoSection(
        paymentItems =
            persistentListOf(
                "결재금액" to "35,000원",
                "할인내역" to "5,000원",
            ),
        modifier = Modifier,
        price = 10000,
    )
}

/**
 * Lays out one row with the title on the left and the description, plus an optional trailing
 * image, pushed to the right edge. The default color and style are read from the theme each time
 * the row is composed without them.
 */
@Composable
private fun OrderDetailItemContentView(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    drawableEnd: Int? = null,
    color: Color = RenbezaTheme.colors.neutral2,
    style: TextStyle = RenbezaTheme.typography.body2,
) {
    // The whole row becomes a single accessibility node, so the title and description are
    // announced together instead of as separate texts.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier =
            modifier
                .fillMaxWidth()
                .clearAndSetSemantics {
                    // For example, title "A" and description "B" are announced as "A B".
                    contentDescription = "$title $description"
                },
    ) {
        Text(
            text = title,
            color = color,
            style = style,
        )
        // Keeps at least 8dp between the title and the right-hand group when the description is
        // long.
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives this inner Row all the width left after the title and spacer.
        // Arrangement.End then aligns its content to the right, and a long description wraps
        // within that space rather than pushing the title out.
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth().weight(1f),
        ) {
            Text(
                text = description,
                color = color,
                style = style,
                textAlign = TextAlign.End,
            )
            // The 4dp gap and the image are added only when a drawable is supplied, so rows
            // without one end flush with the description text.
            if (drawableEnd != null) {
                Spacer(modifier = Modifier.width(4.dp))
                RenbezaImage(drawableEnd, null)
            }
        }
    }
}
