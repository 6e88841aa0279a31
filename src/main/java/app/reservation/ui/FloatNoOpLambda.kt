/*
 * Singleton Float handler that ignores its argument, for callers that need a no-op.
 */
package app.reservation.ui

private object FloatNoOpLambda : Function1<Float, Unit> {
    override fun invoke(value: Float) = Unit
}
