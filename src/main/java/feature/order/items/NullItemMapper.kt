package feature.order.items

/** Maps every element to a null content type. */
object NullItemMapper : (Any?) -> Nothing? {
    /**
     * The argument is ignored; the Nothing? return type permits only null.
     */
    override fun invoke(response: Any?): Nothing? {
        return null
    }
}
