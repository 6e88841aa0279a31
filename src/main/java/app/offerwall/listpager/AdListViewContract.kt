/*
 * View side of the ad list: it receives the filtered, sorted ads and tags from the presenter and
 * shows error and loading states.
 */
package app.offerwall.listpager

import app.base.BaseView
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tag

interface AdListViewContract : BaseView<Any> {
    fun loadData(adList: List<Ad>?, tagList: List<Tag>?)
    fun reloadData()
    fun refresh()
    fun showErrorView()
    fun hideErrorView()
    fun setLoadingIndicator(active: Boolean)
}
