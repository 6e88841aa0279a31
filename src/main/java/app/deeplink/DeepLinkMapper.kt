/*
 * Converts a DeepLink into the matching RequestTarget by copying its identifiers field by field.
 */
package app.deeplink

import app.poi.DeepLink
import app.productrequest.model.RequestTarget

fun DeepLink.toCompositeDeepLink(): RequestTarget {
    // The when has no else branch, so any new DeepLink subtype needs its own case here.
    return when (this) {
        is DeepLink.ProductDetail -> RequestTarget.ProductDetail(
            packageId = this.packageId,
            verticalCode = this.verticalCode
        )

        is DeepLink.PoiDetail -> RequestTarget.PoiDetail(
            placeId = this.placeId,
            placeType = this.placeType,
            packageId = this.packageId
        )
    }
}
