/*
 * Presenter contract for the offerwall list, combining the subscribe/unsubscribe lifecycle with
 * per-position page fragments, cached ads and tabs, and the selected slugs.
 */
package offerwall.list

import mvp.BasePresenter
import androidx.fragment.app.Fragment
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tab
import org.json.JSONException

interface OfferwallListView: BasePresenter {
    override fun subscribe()
    override fun unsubscribe()
    fun getOfwListView(position: Int): Fragment

    var cachedAdList: List<Ad>?
    var tabList: List<Tab>?
    var selectedTagSlug: String?
    var selectedTabSlug: String

    fun loadData()
    fun loadData(tagSlug: String)
    /**
     * Callers must handle JSONException when reporting an ad impression.
     */
    @Throws(JSONException::class)
    fun impression(ad: Ad, tabSlug: String, tagSlug: String)
}
