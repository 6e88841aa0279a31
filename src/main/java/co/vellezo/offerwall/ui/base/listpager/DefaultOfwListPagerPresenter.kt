/*
 * Drives a tabbed offerwall screen. It loads ads and tabs from the repository, sends the results
 * to the pager fragment, and creates one list fragment with its own AdListPresenter for each tab
 * position the first time that position is asked for. subscribe loads data unless the last load
 * failed, then listens for a local "postback_complete" broadcast that reloads. unsubscribe sends
 * the collected impressions in one batch and stops listening.
 */
package co.vellezo.offerwall.ui.base.listpager

import app.offerwall.listpager.AdListPresenter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.Fragment
import offerwall.api.OfferwallRepository
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.ui.base.list.OfwListFragment
import offerwall.list.OfferwallListView
import app.ui5.Logger
import org.json.JSONObject
import app.offerwall.OfferwallSdk2

class DefaultOfwListPagerPresenter : OfferwallListView {

    override var selectedTabSlug: String = "all"
    override var selectedTagSlug: String? = null
    val repository: AdRepository
    private var loadFailed = false
    override var tabList: List<Tab>? = null
        set(value) {
            field = value

            if (!hasSelectedTab(tabList))
                selectedTabSlug = "all"

            view.updateTabList(tabList, selectedTabSlug)
        }

    override var cachedAdList: List<Ad>? = null

    /**
     * Keyed by pager position and filled together with mFragmentList, so a position gets one
     * fragment and presenter that later calls reuse.
     */
    var mPresenterImplList: HashMap<Int, AdListPresenter> = hashMapOf()
    var mFragmentList: HashMap<Int, OfwListFragment> = hashMapOf()
    val view: OfwListPagerFragment
    private val context: Context
    private val visibleItems: HashMap<String, JSONObject> =
        hashMapOf() // removes duplicate impressions, keyed by tab slug, tag slug and ad id

    /**
     * While registered between subscribe and unsubscribe, each "postback_complete" broadcast
     * triggers a full reload.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            loadData()
        }
    }

    constructor(repository: AdRepository, view: OfwListPagerFragment, context: Context) {
        this.repository = repository
        this.view = view
        this.context = context
        view.setPresenter(this)
    }

    /**
     * 선택된 탭이 탭 목록에 있는지 확인합니다.
     */
    private fun hasSelectedTab(tabList: List<Tab>?): Boolean {
        return tabList?.firstOrNull { it.slug == selectedTabSlug } != null
    }

    override fun getOfwListView(position: Int): Fragment {
        var fragment = mFragmentList[position]

        if (fragment == null) {
            fragment = OfferwallSdk2.getOfwListFragment().getDeclaredConstructor().newInstance()
            val presenter = AdListPresenter(OfferwallSdk2.repository, fragment)
            // Requires tabList to be loaded and position to be in range, or this line throws.
            val tab = tabList?.get(position)?.slug!!
            presenter.tabSlug = tab

            // A pending tag selection goes only to the presenter of the selected tab and is then
            // cleared, so it applies once.
            if (selectedTagSlug != null && presenter.tabSlug == selectedTabSlug) {
                presenter.selectedTagSlug = selectedTagSlug!!
                selectedTagSlug = null
            }

            presenter.parentView = view

            mPresenterImplList[position] = presenter
            mFragmentList[position] = fragment
        }
        return fragment
    }

    override fun impression(ad: Ad, tabSlug: String, tagSlug: String) {
        val key = "tab_slug:" + tabSlug + ";tag_slug:" + tagSlug + ";id:" + ad.id
        // The same ad seen again under the same tab and tag keeps its first entry, e.g. key
        // "tab_slug:all;tag_slug:new;id:7", so it is reported once per batch.
        if (!visibleItems.containsKey(key)) {
            val object1 = JSONObject()
            object1.put("id", ad.id)
            object1.put("tab_slug", tabSlug)
            object1.put("tag_slug", tagSlug)
            visibleItems[key] = object1
        }
    }

    override fun loadData(tabSlug: String) {
    }

    fun sendImpression() {
        // Copies the values before clearing, so impressions recorded later go into the next batch.
        // Success and error results are ignored.
        val array = visibleItems.values.toList()
        visibleItems.clear()

        if (array.size > 0)
            OfferwallRepository.impression(array).subscribe(
                { },
                { },
                { }
            )
    }

    override fun subscribe() {
        // loadFailed is reset only by a successful load, so after a failure this skips the
        // automatic load.
        if (!loadFailed) loadData()
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(broadcastReceiver, IntentFilter("postback_complete"))
        OfferwallSdk2.shared?.params?.reloadAdvertisingId(context)
    }


    override fun unsubscribe() {
        sendImpression()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
    }

    override fun loadData() {
        view.setLoadingIndicator(true)

        repository.getAdList("ad_list", object :
            AdDataSource.LoadAdListCallback {

            override fun onAdListLoaded(adList: List<Ad>, tabList: List<Tab>) {
                try {

                    // Results that arrive after the fragment is detached are dropped.
                    if (!view.isAdded) return

                    view.hideNetworkErrorView()
                    view.setLoadingIndicator(false)
                    loadFailed = false

                    // Tabs are taken only from the first success, so later reloads keep the
                    // existing tab list and selection.
                    if (this@DefaultOfwListPagerPresenter.tabList == null) {
                        this@DefaultOfwListPagerPresenter.tabList = tabList
                    }

                    view.updateAdList(adList)

                    if (!OfferwallSdk2.config.prepareViewHidden && !prepareViewShown) {
                        // Example: an enabled NORMAL ad worth 100 and a completed ad worth 50 give
                        // a total of 100.
                        val totalReward = adList.filter {
                            !it.isCompleted && (it.adStatus == Ad.AdStatus.NONE || it.adStatus == Ad.AdStatus.NORMAL) && it.isCallToActionEnabled
                        }.fold(0) { acc, ad ->
                            acc + ad.accumulableReward
                        }

                        view.showPrepareView(totalReward)

                        prepareViewShown = true
                    }

                    // Only presenters already created for visited positions reload.
                    mPresenterImplList.values.forEach { it.loadData() }
                } catch (e: Exception) {

                }
            }

            override fun onDataNotAvailable(throwable: Throwable) {
                try {
                    if (!view.isAdded) return

                    view.setLoadingIndicator(false)
                    loadFailed = true

                    OfferwallSdk2.offerwallListener?.onError(throwable)

                    view.showNetworkErrorView()
                } catch (e: Exception) {
                    Logger.e(e.message)
                }

            }
        }
        )
    }

    /**
     * Set after the first prepare view, so it is shown at most once for each presenter.
     */
    private var prepareViewShown: Boolean = false

}
