package feature.order.items

/** Applies [mapper] to the element of [list] at the given index. */
class MappedItemGetter<T>(
    private val mapper: (T) -> Any?,
    private val list: List<T>
) : (Int) -> Any? {
    /**
     * An index outside list's bounds throws IndexOutOfBoundsException before mapper runs.
     */
    override fun invoke(index: Int): Any? {
        return mapper(list[index])
    }
}
