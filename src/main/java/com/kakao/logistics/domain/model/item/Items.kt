/*
 * Pairs a list of items with a tracking ID that may be absent.
 */
package com.kakao.logistics.domain.model.item

data class Items(
    val items: List<Item>,
    val trackingId: String?
)
