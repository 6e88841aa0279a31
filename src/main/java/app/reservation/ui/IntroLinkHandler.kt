package app.reservation.ui

/**
 * Forwards the link and both flags to onLink in the same order.
 */
internal class IntroLinkHandler(
    private val onLink: (String, Boolean, Boolean) -> Unit,
) : ((String, Boolean, Boolean) -> Unit) {

    override fun invoke(
        introLink: String, p2: Boolean, p3: Boolean
    ) {
        onLink(introLink, p2, p3)
    }

}
