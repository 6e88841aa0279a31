/*
 * Builds relative API paths for product, booking, place, coupon and payment endpoints. Each path
 * starts with "/" and uses one of two prefixes, chosen by a flag read from AppRuntime that says
 * whether the app is the navi app. Only the coupons path is the same in both cases.
 */
package app.product.url

import app.runtime.AppRuntime

object ProductUrls {

    /**
     * Read once, when the object is first accessed. AppRuntime.delegate must be set up before
     * that, and later changes to the flag are not seen.
     */
    private val naviApp = AppRuntime.delegate.app.isNaviApp

    /**
     * With naviApp true, verticalCode "x" and productId "42", this gives "/api/v2/product/x/42".
     * The parameter order here is productId first, unlike the reviews function.
     */
    fun getUrlOfProductDetail(productId: String, verticalCode: String): String =
        "/${if (naviApp) "api/v2/product/" else "carowner-product/v2/"}" +
            "$verticalCode/$productId"

    fun getUrlOfProductOptions(productId: String, verticalCode: String): String =
        "/${if (naviApp) "api/v2/product/" else "carowner-product/v2/"}" +
            "$verticalCode/$productId/options"

    fun getUrlOfProductReviews(verticalCode: String, productId: String): String =
        "/${if (naviApp) "api/v2/product/" else "carowner-product/v2/"}" +
            "$verticalCode/$productId/review"

    fun getUrlOfProductOrder(verticalCode: String): String =
        "/${if (naviApp) "api/v2/product/" else "carowner-product/v2/"}" +
            "$verticalCode/order"

    /**
     * Same path as the post-booking URL; only the HTTP method the caller uses tells them apart.
     */
    fun getUrlOfDeleteProductBooking(verticalCode: String): String =
        "/${if (naviApp) "api/v2/product/" else "carowner-product/v2/"}" +
            "$verticalCode/booking"

    fun getUrlOfPostProductBooking(verticalCode: String): String =
        "/${if (naviApp) "api/v2/product/" else "carowner-product/v2/"}" +
            "$verticalCode/booking"

    /**
     * In the navi app this goes under the calls prefix instead of the product prefix.
     */
    fun getUrlOfGetBooking(verticalCode: String, id: String): String =
        "/${if (naviApp) "api/v2/calls/" else "carowner-product/v2/"}" +
            "$verticalCode/in-use/$id"

    fun getUrlOfPoiDetail(placeType: String, placeId: String): String =
        "/${if (naviApp) "api/v2/product/place/" else "carowner-product/v2/place/"}" +
            "$placeType/$placeId"

    /**
     * Has no naviApp branch and always uses the carowner-product prefix.
     */
    fun getUrlOfGetCouponsAvailable(verticalCode: String): String =
        "/carowner-product/v2/coupons/$verticalCode/available"

    /**
     * The navi app uses the v1 calls prefix here, not v2.
     */
    fun getUrlOfPutCallsPayment(productCode: String): String =
        "/${if (naviApp) "api/v1/calls/" else "carowner-product/v2/"}" +
            "$productCode/payment"
}
