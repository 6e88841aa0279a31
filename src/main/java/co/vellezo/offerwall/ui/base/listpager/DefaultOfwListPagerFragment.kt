/*
 * Hosts a tabbed offer list in which a tab bar and a ViewPager stay in step, and each page's
 * fragment comes from the presenter by position. If no presenter was set, the default one is
 * created in onResume or onPause. It is subscribed in onResume and unsubscribed in onPause, along
 * with a throttled click stream that opens help or first asks the host to log in. The presenter
 * calls back through updateTabList, showPrepareView and the network error methods, which add or
 * remove overlay views.
 */
package co.vellezo.offerwall.ui.base.listpager

import app.offerwall.OfferwallSdk2
import app.offerwall.OfferwallSdk
import app.offerwall.ResIds
import app.offerwall.LayoutIds
import app.offerwall.SuccessCallback
import app.ui5.Logger
import app.ui5.RewardTypeStore
import offerwall.list.OfferwallListView

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.ui.VellezoNetworkErrorView
import co.vellezo.offerwall.ui.DefaultPrepareView

import com.braroto.oss.barista.tabs.ANTabBar
import com.braroto.oss.barista.tabs.ANTabBarItem

import java.util.concurrent.TimeUnit

import io.reactivex.subjects.PublishSubject

/**
 * [OfwListPagerFragment]의 구현 클래스입니다.
 */
open class DefaultOfwListPagerFragment : OfwListPagerFragment() {
    protected lateinit var tabBar: ANTabBar
    protected lateinit var viewPager: ViewPager
    protected lateinit var pagerAdapter: TabPagerAdapter

    /**
     * Set once the prepare view has been added, so showPrepareView adds it at most once per
     * fragment instance.
     */
    private var splashShown = false
    override fun isSplashShown(): Boolean = splashShown

    override fun setSplashShown(splashShown: Boolean) {
        this.splashShown = splashShown
    }

    /**
     * The page count follows the last list passed to setData, and a null list gives zero pages,
     * while each page fragment is asked from the presenter by position.
     */
    open inner class TabPagerAdapter(fm: FragmentManager) :
            FragmentStatePagerAdapter(fm) {
        var dataSet: List<Tab>? = null

        override fun getCount(): Int = dataSet?.size ?: 0

        override fun getItem(position: Int): Fragment = getPresenter().getOfwListView(position)

        fun setData(dataSet: List<Tab>?) {
            this.dataSet = dataSet
            // This makes the ViewPager query getCount and its pages again after the tab list
            // changes.
            notifyDataSetChanged()
        }
    }

    private var networkErrorView: VellezoNetworkErrorView? = null

    protected lateinit var mainView: ViewGroup

    private lateinit var presenter: OfferwallListView

    override fun setPresenter(presenter: Any) {
        this.presenter = presenter as OfferwallListView
    }

    override fun getPresenter(): OfferwallListView {
        return presenter!!
    }

    /**
     * 네트워크 에러뷰를 만들어 상위 뷰에 추가합니다.
     */
    override fun showNetworkErrorView() {
        // Removing the current view first means repeated calls leave only the newest error view
        // held in the field.
        hideNetworkErrorView()

        networkErrorView = context?.let {
            // The error view class comes from the SDK and is built by reflection through a
            // constructor that takes a Context; with no attached context the field stays null and
            // nothing is added.
            with(OfferwallSdk2.getNetworkErrorView().getDeclaredConstructor(Context::class.java).newInstance(it)){
                this.setOnRetryListener(object:VellezoNetworkErrorView.RetryListener{
                    override fun onRetry() {
                        Logger.i("retry ")
                        // Retry asks the presenter to load again; the error view stays until
                        // hideNetworkErrorView or the next showNetworkErrorView removes it.
                        getPresenter().loadData()
                    }
                })
                this
            }

        }
        networkErrorView?.let { (view?.parent as ViewGroup).addView(it) }
    }

    override fun hideNetworkErrorView() {
        networkErrorView?.let { (it.parent as ViewGroup).removeView(it) }
        // Clearing the field lets later calls see that no error view is attached.
        networkErrorView = null
    }

    override fun showErrorMessage(errorResponse: VellezoError) {}

    protected val clickSubject = PublishSubject.create<Long>()
    private val disposables = CompositeDisposable()

    private fun subscribeClicks() {
        // throttleFirst passes the first click, then drops the rest for one second on the main
        // thread: clicks at 0 ms, 400 ms and 1200 ms call handleEvent twice, for 0 ms and 1200 ms.
        disposables.add(clickSubject.throttleFirst(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe { handleEvent(it) })
    }

    /**
     * 도움말을 표시합니다. 로그인되어 있지 않으면 먼저 로그인을 요청합니다.
     */
    private fun handleEvent(event: Long) {
        // With a user id, help opens at once. Without one, help waits for a successful login, and
        // if no offerwall listener is registered the click does nothing.
        if (OfferwallSdk.uid != null) {
            OfferwallSdk2.showHelp()
        } else {
            OfferwallSdk.offerwallListener?.let { listener ->
                OfferwallSdk2.loginListener = object : SuccessCallback {
                    override fun success() {
                        // The callback unregisters itself before showing help, so a later login
                        // does not open help again.
                        OfferwallSdk2.loginListener = null
                        OfferwallSdk2.showHelp()
                    }
                }
                listener.requestLogin(requireActivity())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val localView = inflater.inflate(LayoutIds.vellezo_fragment_ofw_list_pager, container, false)
        mainView = localView as ViewGroup
        viewPager = localView.findViewById<ViewPager>(ResIds.pager)!!

        pagerAdapter = TabPagerAdapter(childFragmentManager)
        viewPager.adapter = pagerAdapter
        // Swiping selects the matching tab, and the tab listener below moves the pager without
        // animation, so each control keeps the other in step.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageSelected(position: Int) {
                val item = tabBar.getTabAt(position)
                tabBar.selectedItem = item
            }
        })


        // The page listener above reads tabBar only when a page is selected, so assigning tabBar
        // here, after that listener, is early enough.
        tabBar = localView.findViewById<ANTabBar>(ResIds.tabBar)!!
        tabBar.addOnTabSelectedListener(object : ANTabBar.OnANTabSelectedListener {
            override fun onTabSelected(tab: ANTabBarItem) {
                val position = tabBar.getIndexAt(tab)
                viewPager.setCurrentItem(position, false)
            }

            override fun onTabUnselected(tab: ANTabBarItem?) {
            }

            override fun onTabReselected(tab: ANTabBarItem) {
            }
        })

        tabBar.setupWithViewPager(viewPager)

        return localView
    }

    override fun onDestroy() {
        // Drops any pending login callback so it cannot show help after this fragment is
        // destroyed.
        OfferwallSdk2.loginListener = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Both onPause and onResume create the default presenter when none was set, so unsubscribe
        // and subscribe always have one.
        if (!this::presenter.isInitialized) {
            setPresenter(DefaultOfwListPagerPresenter(OfferwallSdk2.repository, this,
                    requireActivity().applicationContext
            ))
        }
        getPresenter().unsubscribe()
        // clear disposes the click subscription but leaves the container usable, so onResume can
        // subscribe again.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        if (!this::presenter.isInitialized) {
            setPresenter(DefaultOfwListPagerPresenter(OfferwallSdk2.repository, this,
                    requireActivity().applicationContext
            ))
        }
        getPresenter().subscribe()
        subscribeClicks()
    }

    override fun reloadData() {
        pagerAdapter.notifyDataSetChanged()
    }

    /**
     * 준비 화면을 한 번만 추가하고 페이드인 애니메이션을 시작합니다.
     */
    override fun showPrepareView(points: Int) {

        if (isSplashShown()) {
            return
        }

        setSplashShown(true)
        context?.let {
            val config = OfferwallSdk2.config.prepareViewClass
                    .getDeclaredConstructor(Context::class.java)
                    .newInstance(it)
            rootView.addView(config)
            // Shows the top-priority reward type from RewardTypeStore with the given points; with
            // no reward type, a null name and unit are passed.
            val rewardType = RewardTypeStore.getTopPriorityRewardType()
            config.setAvailableReward(rewardType?.name, rewardType?.unit, points)
            (config as? DefaultPrepareView)?.startAnim()
            // The view starts fully transparent, then fades to opaque over 400 ms after a 50 ms
            // delay, speeding up toward the end.
            config?.alpha = 0f
            config?.animate()
                    ?.setInterpolator(AccelerateInterpolator())
                    ?.alpha(1.0f)
                    ?.setStartDelay(50)
                    ?.setDuration(400)
        }
    }

    override fun updateAdList(adList: List<Ad>?) {}

    override fun updateImpression() {}

    fun updateTabList() {
        tabBar.removeAllTabBarItems()
        // Rebuilds every tab from the presenter's list and selects the one whose slug matches; a
        // null list empties the bar and hands the adapter null, leaving zero pages.
        for ((index, tab) in getPresenter().tabList?.withIndex() ?: emptyList()) {
            val item = ANTabBarItem(tab.name, tag = tab.slug)
            if (tab.slug == getPresenter().selectedTabSlug) {
                tabBar.selectedItem = item
            }
            tabBar.addTabBarItem(item)
        }
        pagerAdapter.setData(getPresenter().tabList)
    }

    override fun updateTabList(tabList: List<Tab>?, tabSlug: String) {
        // Stays 0 when no slug matches, so the first page shows. For tabs with slugs a, b and c
        // and tabSlug b, the pager moves to index 1, and if several tabs match, the last one wins.
        var selectedIndex = 0
        tabList?.forEachIndexed { index, tab ->
            val item = ANTabBarItem(tab.name, tag = tab.slug)
            if (tab.slug == tabSlug) {
                selectedIndex = index
                tabBar.selectedItem = item
            }
            tabBar.addTabBarItem(item)
        }
        pagerAdapter.setData(tabList)
        // Jumps without animation, after setData, so the adapter already holds the new pages.
        viewPager.setCurrentItem(selectedIndex, false)
    }
}
