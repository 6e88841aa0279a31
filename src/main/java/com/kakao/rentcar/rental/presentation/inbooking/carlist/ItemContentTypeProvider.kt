package com.kakao.rentcar.rental.presentation.inbooking.carlist

class ItemContentTypeProvider(
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * An index outside items throws from the read below instead of returning null.
     */
    override fun invoke(index: Int): Any? {
        // The item is read, but no content type is assigned.
        items[index]
        return null
    }
}
