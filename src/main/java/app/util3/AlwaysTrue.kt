/*
 * A shared predicate object that returns true on every call, with or without an argument.
 */
package app.util3

object AlwaysTrue : () -> Boolean, (Any) -> Boolean {
    override fun invoke() = true
    override fun invoke(ignored: Any) = true
}
