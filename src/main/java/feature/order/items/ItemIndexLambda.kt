package feature.order.items

import com.kakao.logistics.domain.model.item.Item

private class ItemIndexLambda(
    private val items: List<Item>,
) : (Int) -> Any? {
    // Reads the item at the index; no content type is given for it.
    override fun invoke(index: Int): Any? {
        // Returns null for every index. An index past the end of items still throws from this
        // read.
        items[index]
        return null
    }
}
