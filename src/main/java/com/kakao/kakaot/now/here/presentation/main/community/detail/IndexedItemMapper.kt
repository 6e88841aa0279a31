/*
 * Maps an index to transform(index, items[index]); an index outside items throws
 * IndexOutOfBoundsException.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

class IndexedItemMapper(
    private val transform: (Int, Any) -> Any,
    private val items: List<Any>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = transform(index, items[index])
}
