/*
 * Renders a product-type picker made of a header row and a list of radio rows, one per
 * `ProductType` entry whose `isLargeProduct()` is false. The header holds a title and a rounded
 * card whose taps go to `onCardClick`. `ProductTypeSection` only wraps `ProductTypeView` in a
 * Column that carries the caller's modifier. No selection state is held here: the caller passes
 * `selectedProductType` and must update it from `onProductTypeSelected`, or the checked row never
 * moves.
 */
package app.order.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.logistics.strings.LogisticsStringIds
import app.ui.radiobutton.RenbezaRadioButton
import compose.widget.text.RenbezaText
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.domain.model.order.toParcelProductExample
import com.kakao.logistics.domain.model.order.toParcelProductTitle
import unnamed.RenbezaTheme

/**
 * Stateless entry point. Both callbacks default to no-ops, so a caller can render the section
 * without handling taps.
 */
@Composable
fun ProductTypeSection(
    selectedProductType: ProductType,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onProductTypeSelected: (ProductType) -> Unit = {},
    onCardClick: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ProductTypeView(
            selectedProductType = selectedProductType,
            enabled = enabled,
            onProductTypeSelected = onProductTypeSelected,
            onCardClick = onCardClick
        )
    }
}

@Composable
@Preview
private fun Preview() {
    RenbezaTheme {
        ProductTypeSection(
            selectedProductType = ProductType.XS,
            enabled = true,
        )
    }
}

@Composable
private fun ProductTypeView(
    selectedProductType: ProductType,
    enabled: Boolean,
    onProductTypeSelected: (ProductType) -> Unit = {},
    onCardClick: () -> Unit = {}
) {
    // Rows follow enum declaration order after filtering. If every entry were large, only the
    // header and the bottom spacer would render.
    val productTypes = ProductType.entries
        .filter { !it.isLargeProduct() } // 대형상품 제외
    
    Column(
        modifier = Modifier.background(RenbezaTheme.colors.white1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 20.dp, end = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val productTypeTitle = stringResource(LogisticsStringIds.logistics_order_form_product_type_title)
            RenbezaText(
                text = productTypeTitle,
                style = RenbezaTheme.typography.headlineB,
                color = RenbezaTheme.colors.neutral1
            )

            // Takes all free width in the Row, which pushes the card to the end edge however long
            // the title is.
            Spacer(modifier = Modifier.weight(1f))

            // The same string serves as the card's visible text and as its spoken description.
            val deliveryCardSizeInfo = stringResource(LogisticsStringIds.logistics_order_form_delivery_card_size_info)
            val cardContentDescription = deliveryCardSizeInfo
            Card(
                modifier = Modifier.clearAndSetSemantics {
                    this.role = Role.Button
                    this.contentDescription = cardContentDescription
                },

                shape = RoundedCornerShape(34.dp),
                border = BorderStroke(1.dp, RenbezaTheme.colors.neutral6),
                elevation = 0.dp
            ) {
                // The click handler is on this Box rather than on the Card, so the tappable area
                // is the Box's padded text bounds.
                Box(
                    modifier = Modifier.throttledClickable {
                        onCardClick()
                    },
                    contentAlignment = Alignment.TopStart
                ) {
                    // This child's own Center alignment overrides the Box's TopStart content
                    // alignment.
                    RenbezaText(
                        modifier = Modifier
                            .padding(horizontal = 12.dp, vertical = 6.dp)
                            .align(Alignment.Center),
                        text = deliveryCardSizeInfo,
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral2
                    )
                }
            }
        }

        // Strings are resolved inside the loop because `stringResource` must be called during
        // composition. Each is reused for both the display text and the description.
        productTypes.forEach { productType ->
            // 문자열을 직접 얻어서 contentDescription에도 사용
            val productTypeTitle = stringResource(productType.toParcelProductTitle())
            // `enabled` only chooses which example string is looked up. It is not passed to the
            // radio button.
            val productTypeExample = stringResource(productType.toParcelProductExample(enabled))
            
            Column(
                modifier = Modifier
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                RenbezaRadioButton(
                    selected = selectedProductType == productType,
                    onClick = { onProductTypeSelected(productType) },
                    modifier = Modifier.clearAndSetSemantics {
                        this.role = Role.Button
                        // Joins title and example with a newline, so a title "A" and an example
                        // "B" are read as "A\nB". Clearing semantics keeps the two Text children
                        // from being announced separately.
                        this.contentDescription = "$productTypeTitle\n$productTypeExample"
                    },
                ) {
                    Column(
                        modifier = Modifier.padding(start = 8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = productTypeTitle,
                            color = RenbezaTheme.colors.neutral1,
                            style = RenbezaTheme.typography.body1
                        )
                        Text(
                            text = productTypeExample,
                            color = RenbezaTheme.colors.neutral3,
                            style = RenbezaTheme.typography.body2
                        )
                    }
                }
            }
        }

        // Adds 20dp of bottom space below the last row, matching the header's top padding.
        Spacer(modifier = Modifier.size(20.dp))

    }
}
