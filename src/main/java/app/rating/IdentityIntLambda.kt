/*
 * Int function that returns its argument unchanged, for example 4 gives 4.
 */
package app.rating

internal object IdentityIntLambda : (Int) -> Int {

    override fun invoke(value: Int): Int =
        value
}
