package com.kakao.mdrt.presentation.reservation

// Applies the transform to the list item found at the given index.
class ListItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Index must lie within items; an out-of-range index throws IndexOutOfBoundsException.
     * An index outside items throws IndexOutOfBoundsException before transform runs.
     */
    override fun invoke(index: Int): Any? = transform(items[index])
}
