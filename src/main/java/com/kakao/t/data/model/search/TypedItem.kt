package com.kakao.t.data.model.search

/**
 * The "more" row that closes one section of the search results; [type] names the section
 * ("address" or "place") whose next page it asks for.
 */
data class TypedItem(val type: String)
