package app.rating

/**
 * Two-flag callback that ignores both arguments, for places where no toggle reaction applies.
 */
internal object EmptyToggleCallback : (Boolean, Boolean) -> Unit {
    override fun invoke(p1: Boolean, p2: Boolean) {
    }
}
