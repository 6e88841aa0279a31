/*
 * Holds a list of products and nothing else.
 */
package com.kakao.t.data.api.model

data class PartialConfig(val products: List<Product>)
