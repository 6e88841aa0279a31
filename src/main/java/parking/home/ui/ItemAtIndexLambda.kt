package parking.home.ui

/**
 * Content type is always null, but indexing still throws for an out-of-range index.
 */
class ItemAtIndexLambda(private val list: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Nothing? {
        // The element is still read; items carry no content type
        list[index]
        return null
    }
}
