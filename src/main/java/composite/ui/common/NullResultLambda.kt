/*
 * A shared function object that ignores its argument and always returns null.
 */
package composite.ui.common

object NullResultLambda : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? {
        return null
    }
}
