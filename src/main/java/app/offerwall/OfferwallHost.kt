package app.offerwall

/**
 * Hosts supply a nullable app id and a settable listener.
 */
interface OfferwallHost {
    /**
     * App id
     */
    val appId: String?

    /**
     * Offerwall SDK listener
     */
    var offerwallListener: OfferwallCallback?
}
