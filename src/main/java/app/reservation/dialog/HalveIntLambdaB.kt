/*
 * Halves an Int the same way as HalveIntLambdaA: 5 gives 2, -5 gives -2.
 */
package app.reservation.dialog

internal object HalveIntLambdaB : (Int) -> Int {
    override fun invoke(value: Int): Int = value / 2
}
