/*
 * Pairs a value with a mutable checked flag that sits outside the constructor, so copy() always
 * yields an unchecked item.
 */
package com.kakao.t.library.searchhistory.manage

data class CheckableItem<T>(val item: T) {
    var checked: Boolean = false

    // Unlike the generated equals, the checked flag is compared too.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CheckableItem<*>

        if (item != other.item) return false
        return checked == other.checked
    }

    override fun hashCode(): Int {
        var result = item?.hashCode() ?: 0
        // The hash follows checked, so it changes whenever the flag flips.
        result = 31 * result + checked.hashCode()
        return result
    }
}
