/*
 * No-argument function that does nothing; SendRatingOnConfirm passes it as the last argument of
 * sendRating.
 */
package app.rating

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
