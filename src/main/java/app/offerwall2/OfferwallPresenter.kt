/*
 * Presenter contract adding data loading from a source string, participation requests and opt-out
 * to subscribe and unsubscribe.
 */
package app.offerwall2

import mvp.BasePresenter

import org.json.JSONException

interface OfferwallPresenter : BasePresenter {
    override fun subscribe()
    override fun unsubscribe()

    fun loadData(from: String)
    fun requestParticipate()

    @Throws(JSONException::class)
    fun requestOptOut()
}
