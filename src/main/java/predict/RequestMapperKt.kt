/*
 * Converts a schedule product request into the parking API's request form.
 */
package predict

import app.parking5.ProductRequest

fun app.schedule.request.ProductRequest.toRequest(): ProductRequest {
    return ProductRequest(
        address = address,
        coord = "${coord.latitude},${coord.longitude}",
        howOften = howOften.value,
        whatDay = whatDay,
        whatTime = whatTime,
        opinion = opinion,
        poiId = poiId
    )
}
