/*
 * Forwards an intro link and its two first-entry flags to the wrapped callback, in the same order.
 */
package app.reservation.ui

internal class IntroLinkHandler(
    private val onLink: (String, Boolean, Boolean) -> Unit,
) : ((String, Boolean, Boolean) -> Unit) {

    override fun invoke(
        introLink: String, isFirstPetEntry: Boolean, isFirstReservationEntry: Boolean
    ) {
        onLink(introLink, isFirstPetEntry, isFirstReservationEntry)
    }

}
