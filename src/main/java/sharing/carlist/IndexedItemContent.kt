package sharing.carlist

import com.kakao.rentcar.sharing.domain.entity.SharingCar

// Builds the key of the item at the given index.
private class IndexedItemContent(
    private val key: (index: Int, item: SharingCar) -> Any,
    private val items: List<SharingCar>,
) : ((Int) -> Any) {

    /**
     * Index must lie within items; the key lambda receives both index and item.
     */
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
