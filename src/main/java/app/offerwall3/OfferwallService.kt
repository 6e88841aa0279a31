/*
 * Defines offerwall operations: registering a login callback, showing the list or one ad, loading
 * a user ID and checking agreements.
 */
package app.offerwall3

abstract class OfferwallService {
    abstract fun setOfferwallListener(onRequestLogin: () -> Unit)
    abstract fun showOfferwall()
    abstract fun showOfferwallDetail(adId: Int)
    abstract suspend fun initUserId()
    abstract suspend fun hasAgreedAgreements(): Boolean

    companion object {
        const val SHOWING_AT_OFFERWALL = "AD_PRIVACY"
    }
}
