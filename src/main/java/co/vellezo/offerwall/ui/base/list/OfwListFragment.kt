/*
 * Declares the ad list screen's view contract as an abstract fragment, with nothing implemented:
 * subclasses handle loading, reloading and refreshing data, toggling the error view, and storing
 * the presenter, which is typed as Any?.
 */
package co.vellezo.offerwall.ui.base.list

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.ui.base.BaseFragment
import app.offerwall.listpager.AdListViewContract

abstract class OfwListFragment : BaseFragment(), AdListViewContract {
    abstract override fun reloadData()
    /**
     * Both lists are nullable, so each implementation checks for null itself.
     */
    abstract override fun loadData(adList: List<Ad>?, tagList: List<Tag>?)
    abstract override fun setPresenter(presenter: Any?)
    abstract override fun getPresenter(): Any?

    abstract override fun showErrorView()
    abstract override fun hideErrorView()
    abstract override fun refresh()
}
