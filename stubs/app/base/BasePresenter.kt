/*
 * Stand-in for the offerwall SDK's MVP presenter base of its list screens (app.base.BasePresenter), not in the tree: outside code that no registry
 * serves; only the members the SDK sources in the tree call.
 */
package app.base

/**
 * The offerwall SDK's presenter side of its MVP pairs (list screens): subscribed when its view
 * resumes, unsubscribed when it pauses.
 */
interface BasePresenter {
    fun subscribe()

    fun unsubscribe()
}
