/*
 * Four product sizes; only L counts as a large product.
 */
package com.kakao.logistics.domain.model.order

enum class ProductType {
    XS,
    S,
    M,
    L;

    fun isLargeProduct(): Boolean = this == L
}
