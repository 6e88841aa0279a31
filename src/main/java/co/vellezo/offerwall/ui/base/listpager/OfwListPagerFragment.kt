/*
 * Defines the pager fragment contract that the presenter drives. It is a base fragment that
 * implements the offerwall main view and leaves every view method abstract for concrete screens to
 * implement.
 */
package co.vellezo.offerwall.ui.base.listpager

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.ui.base.BaseFragment
import offerwall.list.OfferwallMainView

abstract class OfwListPagerFragment : BaseFragment(), OfferwallMainView {
    abstract override fun updateAdList(adList: List<Ad>?)
    abstract override fun updateTabList(tabList: List<Tab>?, defaultTabSlug: String)
    abstract override fun showPrepareView(totalReward: Int)
    /**
     * The presenter calls this from its constructor, before any load starts.
     */
    abstract override fun setPresenter(presenter: Any)
    abstract override fun getPresenter(): Any
    abstract override fun reloadData()
    abstract override fun setSplashShown(splashShown: Boolean)
    abstract override fun isSplashShown(): Boolean
    abstract override fun updateImpression()
    abstract override fun showNetworkErrorView()
    abstract override fun hideNetworkErrorView()

}
