/*
 * Turns a list index into transform of that item; an index out of range throws.
 */
package com.kakao.mdrt.presentation.busstop

class ListItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = transform(items[index])
}
