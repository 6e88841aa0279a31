/*
 * Maps the remote product list, converting each estimate in order.
 */
package app.model3

import com.kakao.galnemex.data.model.remote.ProductsDto

fun ProductsDto.toProducts() = Products(
    productCode = product_code,
    estimates = estimates.map { it.toProduct() }
)
