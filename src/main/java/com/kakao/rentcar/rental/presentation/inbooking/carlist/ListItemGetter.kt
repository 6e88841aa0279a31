package com.kakao.rentcar.rental.presentation.inbooking.carlist

// Reads the item at the given index; no content type is assigned, so it yields null
class ListItemGetter<T>(private val items: List<T>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        // An out-of-range index still throws IndexOutOfBoundsException, though the value is
        // discarded.
        items[index]
        return null
    }
}
