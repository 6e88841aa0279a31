package composite.ui.common

/**
 * Ignores its argument, whatever it is, and always returns null.
 */
object NullResultLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
