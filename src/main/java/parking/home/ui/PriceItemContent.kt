/*
 * Draws one product of a parking lot's price sheet as a padded, rounded, bordered card inside a
 * lazy list, with one merged accessibility label. The class keeps the product list, a compact flag
 * and the callbacks, and each call with an index draws a top gap and then the card for that
 * product. The top-level extension chooses the path: a titled product goes to
 * PriceItemContentLambda, and an untitled one goes to a one-item PriceItemContent called at index
 * 0.
 */
package parking.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.design.typography.neutral5
import app.design.typography.primary2
import app.lorbeto.toParkingPriceFormat
import app.text.styled.semanticsMerge
import parking7.ParkingLotDetail

/**
 * onAction is forwarded as the season-waiting handler and onChange as the purchase handler, so
 * callers must pass them in that order.
 */
internal class PriceItemContent(
    private val items: List<ParkingLotDetail.Product>,
    private val compact: Boolean,
    private val detail: ParkingLotDetail,
    private val onClick: (ParkingLotDetail.Product) -> Unit,
    private val onAction: (ParkingLotDetail, ParkingLotDetail.Product) -> Unit,
    private val onChange: (ParkingLotDetail.Product) -> Unit,
) {
    @Composable
    operator fun invoke(
        item: LazyItemScope,
        index: Int,
    ) {
        // The gap is 8dp only for the first item when not compact, and 10dp otherwise:
        // compact=false with index 0 gives 8dp, and index 2 gives 10dp.
        Spacer(modifier = Modifier.height((if (compact || index != 0) 10 else 8).dp))
        // index must fall within items, or the lookup throws IndexOutOfBoundsException.
        val product = items[index]
        // The spoken label joins the title, the formatted price and an original-price segment,
        // then the description or, if that is null, availableUsingDateTime. The original-price
        // segment appears only when originPrice is non-null and greater than price, so price 5000
        // with originPrice 4000 adds nothing.
        ParkingHomePriceItemCard(
            modifier =
                Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .background(color = primary2, shape = RoundedCornerShape(10.dp))
                    .border(width = 1.dp, color = neutral5, shape = RoundedCornerShape(10.dp))
                    .clip(shape = RoundedCornerShape(10.dp))
                    .semanticsMerge(
                        Role.Button,
                        "판매상품 ${product.title} 판매가격 ${product.price.toParkingPriceFormat()} ${if (product.originPrice != null && product.originPrice > product.price) "할인전가격 ${product.originPrice.toParkingPriceFormat()}" else ""} ${product.description ?: product.availableUsingDateTime}",
                    ),
            parkingLotDetail = detail,
            product = product,
            onClick = onClick,
            onClickSeasonItemWaiting = onAction,
            onClickPurchase = onChange,
        )
    }
}

/**
 * One product of the lot's price sheet: under a title (the suggested product) or as a plain card.
 */
@Composable
fun LazyItemScope.PriceItemContent(
    title: String?,
    product: ParkingLotDetail.Product,
    parkingLotDetail: ParkingLotDetail,
    onClickPriceItem: (ParkingLotDetail.Product) -> Unit,
    onClickSeasonItemWaiting: (ParkingLotDetail, ParkingLotDetail.Product) -> Unit,
    onClickPurchase: (ParkingLotDetail.Product) -> Unit,
) {
    if (title != null) {
        PriceItemContentLambda(title, product, parkingLotDetail, onClickPriceItem, onClickSeasonItemWaiting, onClickPurchase)
            .invoke(this)
    } else {
        // The untitled path wraps the product in a one-item list with compact false and index 0,
        // so it always gets the 8dp top gap.
        PriceItemContent(listOf(product), false, parkingLotDetail, onClickPriceItem, onClickSeasonItemWaiting, onClickPurchase)
            .invoke(this, 0)
    }
}
