/*
 * View contract for the offerwall screen: it exposes its presenter, shows prepare and
 * network-error views, refreshes tabs, ads and impressions, and toggles loading and a splash-shown
 * flag.
 */
package offerwall.list

import mvp.BaseView
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tab
import java.lang.reflect.InvocationTargetException

interface OfferwallMainView: BaseView {
    override fun getPresenter(): Any?
    @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class,
            InvocationTargetException::class)
    /**
     * Declared to throw reflection exceptions, so callers must catch them when showing the prepare
     * view for a reward.
     */
    fun showPrepareView(reward: Int)
    fun reloadData()
    @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class,
            InvocationTargetException::class)
    fun showNetworkErrorView()
    fun updateTabList(tabList: List<Tab>?, tabSlug: String)
    fun updateAdList(adList: List<Ad>?)
    fun setLoadingIndicator(active: Boolean)
    fun hideNetworkErrorView()
    fun updateImpression()
    fun isSplashShown(): Boolean
    fun setSplashShown(splashShown: Boolean)
}
