/*
 * Interim stand-in for the offerwall SDK's default screens (co.vellezo.offerwall.ui.renew), until
 * the tree's screens build: RenewOfwListFragment (its tree source needs DefaultOfwListFragment,
 * the barista tag views and the SDK's ids), RenewOfwListPagerFragment and RenewOfwDetailFragment
 * (stand nowhere; they are the SDK's defaults over DefaultOfwListPagerFragment and
 * DefaultOfwDetailFragment, not built yet). The SDK core names them as its default screens; the
 * app's module config (DorraDexModuleConfig) replaces all three, so they are never created here.
 * The tree's abstract bases (OfwListPagerFragment, OfwListFragment, OfwDetailFragment) are built:
 * these fill their members with screens that show nothing and keep the presenter they are given.
 */
package co.vellezo.offerwall.ui.renew

import app.offerwall2.AdDetailView
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.CustomDialog
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.ui.base.detail.OfwDetailFragment
import co.vellezo.offerwall.ui.base.list.OfwListFragment
import co.vellezo.offerwall.ui.base.listpager.OfwListPagerFragment

open class RenewOfwListPagerFragment : OfwListPagerFragment() {
    private var presenterRef: Any = Unit
    private var splashShown = false

    override fun updateAdList(adList: List<Ad>?) {}
    override fun updateTabList(tabList: List<Tab>?, defaultTabSlug: String) {}
    override fun showPrepareView(totalReward: Int) {}
    override fun setPresenter(presenter: Any) { presenterRef = presenter }
    override fun getPresenter(): Any = presenterRef
    override fun reloadData() {}
    override fun setSplashShown(splashShown: Boolean) { this.splashShown = splashShown }
    override fun isSplashShown(): Boolean = splashShown
    override fun updateImpression() {}
    override fun showNetworkErrorView() {}
    override fun hideNetworkErrorView() {}
}

open class RenewOfwListFragment : OfwListFragment() {
    private var presenterRef: Any? = null

    override fun reloadData() {}
    override fun loadData(adList: List<Ad>?, tagList: List<Tag>?) {}
    override fun setPresenter(presenter: Any?) { presenterRef = presenter }
    override fun getPresenter(): Any? = presenterRef
    override fun showErrorView() {}
    override fun hideErrorView() {}
    override fun refresh() {}
}

open class RenewOfwDetailFragment : OfwDetailFragment() {
    private var presenterRef: Any? = null

    override fun setPresenter(presenter: Any?) { presenterRef = presenter }
    override fun getPresenter(): Any? = presenterRef
    override fun isActive(): Boolean = isAdded
    override fun loadAdDetail(ad: Ad) {}
    override fun showMessage(message: AdDetailView.ParticipationMessage) {}
    override fun landing(webLink: String) {}
    override fun showDialog(dialog: CustomDialog) {}
    override fun setActionBarTitle(title: String) {}
    override fun showNetworkErrorView() {}
    override fun hideNetworkErrorView() {}
    override fun showDialog(url: String) {}
}
