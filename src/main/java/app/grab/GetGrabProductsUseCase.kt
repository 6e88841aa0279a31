/*
 * Fetches the booking catalog for a pickup and drop-off pair, converts its SPLYT entry into grab
 * products, and gives the most recently created remembered product the latest tag.
 */
package app.grab

import app.core2.BookingRepository
import app.model.GrabProduct
import app.model.Place2
import app.popup.repository.GrabProductRepository
import com.kakao.taxi.R
import app.util.StringProvider
import com.kakao.splyt.data.model.remote.toGrabProducts

class GetGrabProductsUseCase(
    private val bookingRepository: BookingRepository,
    private val grabProductRepository: GrabProductRepository,
    private val resourceProvider: StringProvider
) {
    suspend operator fun invoke(
        pickUpPlace: Place2,
        dropOffPlace: Place2
    ): List<GrabProduct> {
        // A missing SPLYT entry yields an empty list, not null.
        val products = bookingRepository.getCatalog(pickUpPlace, dropOffPlace)
            .firstOrNull { it.product_code == "SPLYT" }
            ?.toGrabProducts()
            .orEmpty()

        // With zero or one product, tags are left as they are.
        if (products.size < 2) return products
        val latestProduct = grabProductRepository.getLatestGrabProductSrlListIn3Month()
            .maxByOrNull { it.createdAt }
            ?: return products

        return if (products.any { it.productSrl == latestProduct.productSrl }) {
            products.map {
                if (it.productSrl == latestProduct.productSrl) {
                    it.copy(productTagLabel = resourceProvider.getString(R.string.splyt_product_tag_latest))
                } else {
                    // Every other product loses its label, so only one product carries the latest
                    // tag.
                    it.copy(productTagLabel = null)
                }
            }
        } else {
            // A latest serial that is not in this catalog leaves all labels unchanged.
            products
        }
    }
}
