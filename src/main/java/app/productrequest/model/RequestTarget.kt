/*
 * Models what a request is about: a place, whose package may be absent, or a product package.
 */
package app.productrequest.model

sealed class RequestTarget {
    data class PoiDetail(
        val placeId: String,
        val placeType: String,
        val packageId: String?,
    ) : RequestTarget()
    
    data class ProductDetail(
        val packageId: String,
        val verticalCode: String,
    ) : RequestTarget()
}
