/*
 * A callback taking an h.a_2 value that ignores it and returns Unit.
 */
package app.parking4

object NoOpCallbackFirst : (h.a_2) -> Unit {
    override fun invoke(it: h.a_2) = Unit
}
