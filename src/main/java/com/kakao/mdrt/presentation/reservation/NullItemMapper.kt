package com.kakao.mdrt.presentation.reservation

// Yields null for every item, so all list items share the same content type.
object NullItemMapper : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
