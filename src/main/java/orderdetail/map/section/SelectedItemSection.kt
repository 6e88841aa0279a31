/*
 * Shows a selected order item as a tinted card with two rows: the item label and name, then a
 * total-price row with the payment method in parentheses and the formatted price. Both rows read
 * their values straight from the SelectedItemVo passed in, and their labels come from string
 * resources. Each row replaces its children's accessibility semantics with one combined
 * description, so a screen reader announces the label and value together rather than as separate
 * texts.
 */
package orderdetail.map.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.logistics.strings.LogisticsStringIds
import app.order.vo.SelectedItemVo
import app.resources8.StringIds
import app.extension.toMoneyFormatString
import app.ui.util.format
import compose.widget.text.RenbezaMiddleEllipsisText
import unnamed.RenbezaTheme

/**
 * The caller's modifier comes first in the chain, so any size or offset it sets applies outside
 * the 20dp side and top padding added here.
 */
@Composable
fun SelectedItemSection(
    selectedItemVo: SelectedItemVo,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .padding(top = 20.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The background is set before the padding, so the card colour and shape cover the whole
        // box and the 20/16 dp inset only moves the text inward.
        Column(
            modifier = Modifier
                .background(
                    color = RenbezaTheme.colors.bg2,
                    shape = RenbezaTheme.shapes.shape4
                )
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            val itemName = stringResource(id = LogisticsStringIds.logistics_order_detail_quick_order_info_item)
            Row(
                modifier = Modifier
                    .clearAndSetSemantics {
                        // The spoken text is the label followed by the item name, and it replaces
                        // what the two Text children would otherwise announce separately.
                        contentDescription = "$itemName ${selectedItemVo.selectedItemName}"
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = itemName,
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2
                )
                // The weighted spacer takes all the leftover width, which pushes the item name to
                // the card's right edge.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = selectedItemVo.selectedItemName,
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2B
                )
            }

            Spacer(modifier = Modifier.height(6.dp))

            val paymentTitle = stringResource(id = LogisticsStringIds.logistics_order_detail_quick_payment_info_total_price)
            // The raw price is first turned into a money string, then passed under the key "n"
            // into the price format resource to build the text that is shown.
            val moneyFormatString = toMoneyFormatString(selectedItemVo.price)
            val formatPrice = stringResource(StringIds.lib_pay_set_price_format).format("n" to moneyFormatString).toString()
            Row(
                modifier = Modifier
                    .clearAndSetSemantics {
                        // Reads the label, payment method and price in that order, without the
                        // parentheses shown on screen.
                        contentDescription = "$paymentTitle ${selectedItemVo.paymentMethod} $formatPrice"
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = paymentTitle,
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2
                )

                Spacer(modifier = Modifier.width(10.dp))

                // Only this element is weighted, so when space runs short the payment method
                // shrinks and is cut in the middle to one line while the title and price keep
                // their full width. CenterEnd keeps it beside the price.
                RenbezaMiddleEllipsisText(
                    text = "(${selectedItemVo.paymentMethod})",
                    modifier = Modifier.weight(1f),
                    color = RenbezaTheme.colors.neutral3,
                    alignment = Alignment.CenterEnd,
                    maxLines = 1,
                    style = RenbezaTheme.typography.body2
                )

                Spacer(modifier = Modifier.width(6.dp))

                Text(
                    text = formatPrice,
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2B
                )
            }
        }
    }
}

/**
 * Renders the section inside the theme with sample values, so it can be previewed without real
 * order data.
 */
@Composable
@Preview(showBackground = true)
private fun SelectedItemSectionPreview() {
    RenbezaTheme {
        SelectedItemSection(
            selectedItemVo = SelectedItemVo(
                selectedItemName = "선택상품옵션",
                price = 1234000,
                paymentMethod = "카드결제",
                isSafe = false
            )
        )
    }
}
