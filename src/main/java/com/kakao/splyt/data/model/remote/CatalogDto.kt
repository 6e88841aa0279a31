/*
 * Pairs a product_code with its list of estimates.
 */
package com.kakao.splyt.data.model.remote

data class CatalogDto(
  val product_code: String,
  val estimates: List<EstimatesDto>,
)
