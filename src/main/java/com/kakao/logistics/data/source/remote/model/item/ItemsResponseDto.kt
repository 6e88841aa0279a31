/*
 * Pairs a non-null list of ItemDto entries with an optional quote_uuid string.
 */
package com.kakao.logistics.data.source.remote.model.item

data class ItemsResponseDto(
    val items: List<ItemDto>,
    val quote_uuid: String?
)
