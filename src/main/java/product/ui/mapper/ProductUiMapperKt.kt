/*
 * Converts a ProductDetail into the ProductDetailUiState for the detail screen: it copies product
 * fields, derives a whole-number discount percentage, maps each detail entry, formats the optional
 * review score, and reads parking fields from the first detail entry only.
 */
package product.ui.mapper

import app.productdetail.ProductDetailUiState
import app.productdetail.ProductDetailUiState.DetailProductInfo
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt
import product.detail.ProductDetail

fun ProductDetail.toUiModel(): ProductDetailUiState {
    return ProductDetailUiState(
        id = this.productInfo.id,
        poiName = this.productInfo.poiName,
        productName = this.productInfo.name,
        price = this.productInfo.originalAmount,
        discountRatio = when {
            // A zero original amount returns 0 here, so the division below never runs with a zero
            // divisor.
            this.productInfo.originalAmount == 0 -> 0
            // If neither guard matches, the percentage is computed in float and rounded, e.g.
            // original 15000 and amount 12000 give 3000 * 100 / 15000 = 20.
            this.productInfo.originalAmount == this.productInfo.amount -> 0
            else -> ((this.productInfo.originalAmount - this.productInfo.amount) * 100f / this.productInfo.originalAmount).roundToInt()
        },
        finalPrice = this.productInfo.amount,
        productDescription = this.productInfo.description,
        detailProductInfos = this.productInfo.details.map {
            DetailProductInfo(
                it.name,
                it.amount,
                it.serviceHours,
                it.location,
            )
        },
        // Average score rounded half-up to one decimal place
        reviewScore = this.review?.averageScore?.let {
            // US symbols keep the decimal separator a dot, so toFloat below can parse the text;
            // e.g. 4.25 formats as "4.3".
            val decimalFormat = DecimalFormat("#.#", DecimalFormatSymbols(Locale.US))
            decimalFormat.roundingMode = RoundingMode.HALF_UP
            decimalFormat.format(it).toFloat()
        },
        reviewCount = this.review?.totalCount,
        usageInfo = this.productInfo.cautions,
        images = this.productInfo.images,
        isParkingGarriVex = this.productInfo.details.firstOrNull()?.isParkingGarriVex ?: false,
        parkingGarriVexItemId = this.productInfo.details.firstOrNull()?.meta?.garriVexItemId,
    )
}
