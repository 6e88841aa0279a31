/*
 * Draws one product card in a lazy list. It first assembles a spoken summary from the store name,
 * title, sale price, an optional pre-discount price and the description or usage time. That
 * summary and a button role go to semanticsMerge on the outer column. Inside the column sit a
 * store name header hidden from accessibility, a divider, and ParkingHomePriceItemCard, which
 * receives all three callbacks unchanged.
 */
package parking.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import app.text.styled.semanticsMerge
import app.design.typography.neutral5
import app.design.typography.primary1_pressed
import app.design.typography.primary2
import app.design.typography.primary6
import app.design.typography.TypographyTokens
import app.lorbeto.toParkingPriceFormat
import androidx.compose.material.Text
import parking7.ParkingLotDetail
import parking7.ParkingLotDetail.Product

internal class PriceItemContentLambda(
    private val storeName: String,
    private val product: Product,
    private val parkingLot: ParkingLotDetail,
    private val onProductClick: (parking7.ParkingLotDetail.Product) -> Unit,
    private val onParkingLotProductClick: (parking7.ParkingLotDetail, parking7.ParkingLotDetail.Product) -> Unit,
    private val onProductLongClick: (parking7.ParkingLotDetail.Product) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // cardModifier extends this chain, so the card inherits this padding and full width.
        val boxModifier = Modifier
            .padding(start = 20.dp, top = 8.dp, end = 20.dp)
            .fillMaxWidth()
        // Background and border use the same 10dp shape before clip, so content drawn inside is
        // cut to those corners.
        val cardModifier = boxModifier
            .background(
                primary2, shape = RoundedCornerShape(10.dp)
            )
            .border(
                width = 1.dp, color = neutral5, shape = RoundedCornerShape(10.dp)
            )
            .clip(RoundedCornerShape(10.dp))


        val price = product.originPrice?.toInt()
        var MyString = ""
        if (price != null) {
            // The pre-discount text is set only when the original price exceeds the sale price.
            // For example, original 5000 with price 4000 yields it, while equal prices leave it
            // empty.
            if (price.toInt() > product.price) {
                MyString = "할인전가격 " + price.toInt().toParkingPriceFormat()
            }
        }

        val startText = storeName
        // Store name and title are joined by one space to open the summary.
        val startTextAndMiddleText = "$startText ${product.title}"

        val originPriceText = "판매가격 ${
            product.price.toParkingPriceFormat()
        }"

        val discountText = MyString


        // Uses availableUsingDateTime only when description is null; an empty description is kept
        // as is.
        val endText =
            product.description ?: product.availableUsingDateTime

        // Parts are joined by single spaces, so an empty discount text leaves two spaces before
        // the ending.
        val contentDescription =
            "${startTextAndMiddleText} $originPriceText ${discountText} $endText"

        // The whole card is announced with the assembled description and a button role through
        // semanticsMerge.
        Column(
            modifier = cardModifier.semanticsMerge(Role.Button, contentDescription),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Only the top corners are rounded, matching the card. Clearing semantics keeps the
            // store name, already in the card description, from being read twice.
            val nameModifier = Modifier

                .fillMaxWidth()
                .height(42.dp)
                .background(
                    primary6, shape = RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp)
                )
                .padding(start = 20.dp, end = 20.dp, top = 1.dp)
                .clearAndSetSemantics(ItemEmptySemanticsLambda)
            Box(nameModifier) {
                Text(
                    text = storeName,
                    modifier = Modifier.align(
                        Alignment.CenterStart
                    ),
                    color = primary1_pressed,
                    style = TypographyTokens.body2Bold,
                )
            }
            // A 1dp line, inset 1dp on each side, separates the header from the body.
            val spacerModifier = Modifier

                .padding(horizontal = 1.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(neutral5)

            Spacer(spacerModifier)
            // Only the bottom corners are rounded, completing the card shape begun by the header.
            // onProductLongClick is what feeds onClickPurchase.
            ParkingHomePriceItemCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        primary2,
                        shape = RoundedCornerShape(0.dp, 0.dp, 10.dp, 10.dp)
                    ),
                parkingLotDetail = parkingLot,
                product = product,
                onClick = onProductClick,
                onClickSeasonItemWaiting = onParkingLotProductClick,
                onClickPurchase = onProductLongClick
            )

        }
    }
}
