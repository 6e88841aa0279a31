/*
 * Maps index i to mapper(list[i]). An index outside the list throws.
 */
package com.kakao.splyt.presentation.chat

private class ListItemMapper(private val mapper: Function1<Any?, Any>, private val list: List<Any?>) :
    Function1<Int, Any> {
    public override fun invoke(i: Int): Any {
        return this.mapper.invoke(this.list.get(i))
    }
}
