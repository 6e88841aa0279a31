/*
 * Stand-in for the offerwall SDK's presenter base (mvp.BasePresenter), outside code that no
 * registry serves; only the members the SDK sources in the tree override.
 */
package mvp

interface BasePresenter {
    fun subscribe()

    fun unsubscribe()
}
