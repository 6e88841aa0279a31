/*
 * Shows a vertical list of ads under a header row of tag and sort controls, with a live countdown
 * on each row's call-to-action button and a retry view when the ad list comes back empty. A
 * presenter passed through setPresenter supplies the data and receives tag, sort and impression
 * events. onResume subscribes the presenter and builds RxJava subscriptions that throttle ad
 * clicks and help requests; onPause undoes both, so the two calls are meant to alternate. A row
 * click flows from ItemViewHolder through adClickSubject to showDetail, which opens a deep-link
 * intent or a plain VIEW intent. The inner adapter maps list positions onto the ad list after an
 * offset for the header rows.
 */
package co.vellezo.offerwall.ui.base.list

import app.offerwall.ColorIds
import app.offerwall.DeepLinkRouter
import app.offerwall.DrawableIds
import app.offerwall.LayoutIds
import app.offerwall.LayoutType
import app.offerwall.OfferwallSdk
import app.offerwall.OfferwallSdk2
import app.offerwall.ResIds
import app.offerwall.SuccessCallback
import app.offerwall.listpager.AdListPresenterContract
import app.ui5.Logger
import app.ui5.RewardTypeStore
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.ui.VellezoErrorView
import co.vellezo.offerwall.ui.Dialogs
import com.braroto.oss.barista.tabs.ANTagItem
import com.braroto.oss.barista.tabs.ANTagListView
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Open so module screens can override initPublishSubject, updateImpression, showDetail and the
 * adapter. Most paths reach the presenter directly, so it must be set before the list is shown;
 * only onPause and onResume check whether it is initialized.
 */
open class DefaultOfwListFragment : OfwListFragment() {
    /**
     * Typed presenter behind the untyped setPresenter/getPresenter pair. The JvmName annotations
     * rename its accessors so they don't clash on the JVM with the override getPresenter(): Any?.
     */
    @get:JvmName("getListPresenter")
    @set:JvmName("setListPresenter")
    lateinit var presenter: AdListPresenterContract

    /**
     * The cast is unchecked. A value of any other type, or null, throws because the target type is
     * non-null.
     */
    override fun setPresenter(presenter: Any?) {
        this.presenter = presenter as AdListPresenterContract
    }

    override fun getPresenter(): Any? = presenter

    /**
     * Protected so subclasses can push clicks into the same throttled stream. A PublishSubject
     * delivers only to observers subscribed at the moment of emission, so clicks made while paused
     * (after disposables.clear()) are dropped.
     */
    protected val adClickSubject = io.reactivex.subjects.PublishSubject.create<Ad>()
    private val helpRequestSubject = io.reactivex.subjects.PublishSubject.create<Long>()

    /**
     * Holds the click and help subscriptions. clear() in onPause disposes them but keeps the
     * container usable, so each onResume can add fresh ones.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Root inflated in onCreateView; showErrorView finds the background container through it.
     */
    protected lateinit var mainView: ViewGroup

    /**
     * Set in onCreateView or through initRecyclerView. Reading it before either throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var adListView: RecyclerView

    /** The ad list, as the module screens name it. */
    val recyclerView: RecyclerView
        get() = adListView

    /** Lets a module screen hand over the list view it found in this page. */
    open fun initRecyclerView(recyclerView: RecyclerView) {
        // Only the reference changes. The layout manager, scroll listener and adapter attached in
        // onCreateView are not moved onto the new view.
        adListView = recyclerView
    }

    /**
     * throttleFirst on the main thread passes the first request and drops any others within one
     * second. With a uid, help opens at once. Without one, a one-shot login callback is installed
     * and the host listener is asked to start login. If no offerwallListener is set, the request
     * is dropped.
     */
    private fun observeHelpRequests() {
        disposables.add(
            helpRequestSubject
                .throttleFirst(1, TimeUnit.SECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    if (OfferwallSdk.uid != null) {
                        OfferwallSdk2.showHelp()
                    } else {
                        OfferwallSdk.offerwallListener?.let { requestLogin ->
                            OfferwallSdk2.loginListener = object : SuccessCallback {
                                override fun success() {
                                    // The callback is cleared before help is shown, so a later
                                    // login success does not open help again.
                                    OfferwallSdk2.loginListener = null
                                    OfferwallSdk2.showHelp()
                                }
                            }

                            requestLogin.requestLogin(this@DefaultOfwListFragment.requireActivity())
                        }
                    }
                }
        )
    }

    /**
     * Runs on each onResume. Because onPause clears disposables, one click subscription is live as
     * long as resume and pause alternate. An override that skips super never reaches openAdDetail.
     */
    open fun initPublishSubject() {
        disposables.add(
            adClickSubject.throttleFirst(1, TimeUnit.SECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { ad: Ad -> openAdDetail(ad) }
        )
    }

    /**
     * Inflates the page, attaches a vertical layout manager with its own smooth-scroll speed and
     * an impression hook for idle scrolling, and creates the adapter. Until this runs,
     * ofwListAdapter is null, and loadData and refresh do nothing.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(LayoutIds.vellezo_fragment_ofw_list, container, false) as ViewGroup
        mainView = view


        // The !! makes a layout without this id fail at once.
        adListView = view.findViewById<RecyclerView>(ResIds.adListView)!!
        adListView.layoutManager = object : LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        ) {
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView?,
                state: RecyclerView.State?,
                position: Int
            ) {
                val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(recyclerView?.context) {
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        // This value is milliseconds per pixel, 10 divided by the dpi, which comes
                        // to 10 ms per inch on any screen. At 160 dpi it is 0.0625 ms/px, so 1,600
                        // px take 100 ms.
                        return 10f / displayMetrics.densityDpi
                    }
                }
                smoothScroller.setTargetPosition(position)
                startSmoothScroll(smoothScroller)
            }
        }

        adListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Impressions are counted only once scrolling stops. The post runs the count on a
                // later main-thread message, after this callback returns.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.post {
                        updateImpression()
                    }
                }
            }
        })

        // Each new view gets a new adapter, so rows stay empty until loadData is called again.
        ofwListAdapter = OfwListAdapter()
        adListView.setAdapter(ofwListAdapter)

        return view
    }

    override fun onDestroyView() {
        // Recycles the rows so their countdowns stop with the views.
        adListView.adapter = null
        super.onDestroyView()
    }

    /**
     * Stops presenter updates and disposes the throttled subscriptions. isInitialized covers a
     * fragment paused before setPresenter.
     */
    override fun onPause() {
        super.onPause()

        if (this::presenter.isInitialized) {
            presenter.unsubscribe()
        }

        disposables.clear()
    }

    /**
     * Resets the SDK session, resubscribes the presenter, then rebuilds the two subject
     * subscriptions that onPause cleared.
     */
    override fun onResume() {
        super.onResume()

        OfferwallSdk2.session.clear()

        if (this::presenter.isInitialized) {
            presenter.subscribe()
        }

        initPublishSubject()

        observeHelpRequests()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Becoming visible while already resumed counts impressions for the rows on screen now.
        // Before resume, this path sends none.
        if (isVisibleToUser && isResumed) {
            updateImpression()
        }
    }

    /**
     * Sends one presenter.impression per ad row between the first and last visible positions.
     * Header and footer positions resolve to null through getItem and are skipped. For example,
     * with one header and positions 0..3 on screen, 0 gives null and 1..3 give ads 0..2. Any
     * exception, such as an unset presenter or a layout manager that isn't linear, is caught and
     * ignored.
     */
    open fun updateImpression() {
        try {
            if (adListView.getChildCount() > 0) {
                val lm = adListView.getLayoutManager() as LinearLayoutManager
                val first = lm.findFirstVisibleItemPosition()
                val last = lm.findLastVisibleItemPosition()

                for (i in first..last) {
                    val ad = ofwListAdapter?.getItem(i)
                    ad?.let {
                        presenter.impression(ad)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The error view shows only when the adapter exists and its ad list is empty but non-null; a
     * null list hides it. So emptyList() shows the retry view, while null hides it. Impressions
     * are counted only while the user-visible hint is true.
     */
    override fun loadData(adList: List<Ad>?, tagList: List<Tag>?) {
        ofwListAdapter?.setData(adList, tagList)

        val dataSet = ofwListAdapter?.dataSet
        if (ofwListAdapter != null && dataSet != null && dataSet.isEmpty()) {
            showErrorView()
        } else {
            hideErrorView()
        }

        if (userVisibleHint) {
            updateImpression()
        }
    }

    override fun reloadData() {
        // do nothing
    }

    /**
     * Rebinds every bound row in place without new data. Through bind, this clears and may restart
     * each row's countdown.
     */
    override fun refresh() {
        ofwListAdapter?.notifyDataSetChanged()
    }

    /**
     * At most one exists, because showErrorView removes the previous one first.
     */
    private var errorView: VellezoErrorView? = null

    /**
     * Shows the error's message in a dialog with one submit button and no click handler. It does
     * not touch the inline error view.
     */
    override fun showErrorMessage(errorResponse: VellezoError) {
        Dialogs.DialogBuilder(context)
            .setMessage(errorResponse.message)
            .setSubmitButton("확인", null)
            .create()
            .show()
    }

    /**
     * Removes the view from its parent and drops the reference, so the next showErrorView starts
     * fresh.
     */
    override fun hideErrorView() {
        errorView?.let {
            (it.parent as ViewGroup).removeView(it)
        }
        errorView = null
    }

    /**
     * Builds the error view by reflection from the class OfferwallSdk2.getErrorView() returns,
     * which needs an accessible constructor that takes only a Context. Retry reloads through the
     * presenter. The view is added to the backgroundView container; if that container is missing,
     * the view is built but never shown. Without a context, nothing happens.
     */
    override fun showErrorView() {
        hideErrorView()

        context?.let { context ->
            errorView = OfferwallSdk2.getErrorView().getDeclaredConstructor(Context::class.java)
                .newInstance(context) as VellezoErrorView?
            errorView?.let { errorView ->
                errorView.setOnRetryListener(object : VellezoErrorView.RetryListener {
                    override fun onRetry() {
                        presenter.loadData()
                    }
                })

                mainView.findViewById<ViewGroup>(ResIds.backgroundView)?.let {
                    it.addView(errorView)
                }
            }
        }
    }

    /**
     * Records the open in the session with the current tab and tag. It then uses DeepLinkRouter's
     * intent for the URL if there is one, else a plain ACTION_VIEW. The title extra goes on
     * either. If no activity can handle the intent, the error is logged and nothing opens. Without
     * a context, not even the session record is made.
     */
    open fun showDetail(viewUrl: String?, titleBar: String?) {
        context?.run {
            OfferwallSdk2.session
                .openRequest(presenter.tabSlug, presenter.selectedTagSlug)

            val dp = DeepLinkRouter.process(this@run, Uri.parse(viewUrl))
            val intent = dp ?: Intent(Intent.ACTION_VIEW, Uri.parse(viewUrl))

            intent.putExtra("title", titleBar)

            try {
                this@DefaultOfwListFragment.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Logger.i("Failed to open detail page")
                e.printStackTrace()
            }
        }
    }

    /**
     * Reached only through adClickSubject, so it sees at most one click per second.
     */
    private fun openAdDetail(ad: Ad) {
        showDetail(ad.viewUrl, ad.titleBar)
    }

    /**
     * Public and nullable: null before onCreateView, replaced each time a view is created.
     */
    var ofwListAdapter: OfwListAdapter? = null

    /**
     * Positions run as headerItemCount header rows, then one row per ad, then footerItemCount
     * footer rows. With 3 ads, one header and no footer, position 0 is the header and positions
     * 1..3 are ads 0..2, for a count of 4. Being inner, it reads the fragment's presenter and
     * layoutInflater directly.
     */
    open inner class OfwListAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        open var dataSet: List<Ad>? = null
        open var tagList: List<Tag>? = null


        /**
         * These values must stay distinct. onCreateViewHolder treats any value that isn't header
         * or footer as an ad row.
         */
        protected val headerViewType = 0
        protected val footerViewType = 1

        private val itemViewType = 2

        /**
         * Open so subclasses can change the header rows; getItem and getItemViewType offset by it.
         */
        open var headerItemCount = 1
        open var footerItemCount = 0

        var headerView: View? = null

        /**
         * getOrNull returns null for header, footer and out-of-range positions, since those map to
         * negative or too-large indexes.
         */
        fun getItem(position: Int): Ad? {
            val transferredPosition = position - headerItemCount
            return dataSet?.getOrNull(transferredPosition)
        }


        /**
         * With ads, the header and footer rows are added to the count. With no ads but some tags,
         * only the header row remains; with neither, the list is empty. For example, 0 ads and 4
         * tags give 1 row, and 5 ads with no footer give 6.
         */
        override fun getItemCount(): Int {
            val size = dataSet?.size ?: 0
            if (size > 0) {
                return size + headerItemCount + footerItemCount
            } else if (tagList != null && tagList!!.size > 0) {
                return headerItemCount
            }
            return 0
        }

        /**
         * The header test comes first, so in the header-only case position 0 is a header. With 2
         * ads and 1 footer the count is 4, and position 3 is the footer because 3 >= 4 - 1.
         */
        override fun getItemViewType(position: Int): Int {
            if (position < headerItemCount) {
                return headerViewType
            } else if (position >= itemCount - footerItemCount) {
                return footerViewType
            } else {
                return itemViewType
            }
        }

        /**
         * Footer holders need no binding, because their text is set once when they are created.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is HeaderViewHolder -> holder.bind()
            }
            when (holder) {
                is ItemViewHolder -> holder.bind(
                    dataSet?.getOrNull(position - 1)
                )
            }
        }

        /**
         * Header creation builds the tag bar, the sort spinner and their listeners from presenter
         * state, and keeps the inflated view in headerView. Footer and ad rows are plain
         * inflations.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
                this.headerViewType -> {
                    headerView =
                        layoutInflater
                            .inflate(LayoutIds.vellezo_ofw_listview_header, parent, false)

                    val view = headerView?.findViewById<ANTagListView>(ResIds.tagListView)
                    view?.removeAllTabBarItems()
                    // The tag whose slug matches presenter.selectedTagSlug is marked selected
                    // before it is added, so the bar opens on the current tag.
                    presenter.tagList?.forEach {
                        val itemName = it.name
                        val itemSlug = it.slug
                        val item = ANTagItem(itemName, itemSlug)
                        if (presenter.selectedTagSlug == it.slug) {
                            headerView?.findViewById<ANTagListView>(ResIds.tagListView)?.selectedItem = item
                        }

                        headerView?.findViewById<ANTagListView>(ResIds.tagListView)?.addTabBarItem(item)
                    }
                    headerView?.findViewById<ANTagListView>(ResIds.tagListView)?.addOnTagSelectedListener(TagSelectionListener(this@DefaultOfwListFragment))

                    val list: MutableList<String?> = ArrayList()
                    // Spinner entries follow Ad.SortType.values() order.
                    // setSelection(selectedSortType.value) and fromValue(position) both treat the
                    // spinner position and the sort value as the same number.
                    for (sortTypes in Ad.SortType.values()) {
                        list.add(sortTypes.getParsedName())
                    }
                    val adapter: ArrayAdapter<String?> =
                        ArrayAdapter<String?>(headerView!!.context, LayoutIds.vellezo_spinner, list)
                    adapter.setDropDownViewResource(LayoutIds.adsion_spinner_dropdown_item)
                    val btnSorting = headerView?.findViewById<Spinner>(ResIds.btn_sort)
                    btnSorting?.setAdapter(adapter)

                    headerView?.findViewById<Spinner>(ResIds.btn_sort)?.setSelection(presenter.selectedSortType.value)


                    headerView?.findViewById<Spinner>(ResIds.btn_sort)?.setOnItemSelectedListener(
                        SortSelectionListener(this@DefaultOfwListFragment)
                    )

                    // populate the tags again now that the selection listeners are attached
                    headerView?.findViewById<ANTagListView>(ResIds.tagListView)?.removeAllTabBarItems()
                    presenter.tagList?.forEach {
                        val item = ANTagItem(it.name, it.slug)
                        if (presenter.selectedTagSlug == it.slug) {
                            headerView?.findViewById<ANTagListView>(ResIds.tagListView)?.selectedItem = item
                        }

                        headerView?.findViewById<ANTagListView>(ResIds.tagListView)?.addTabBarItem(item)
                    }

                    headerView?.findViewById<Spinner>(ResIds.btn_sort)?.setSelection(presenter.selectedSortType.value)


                    return HeaderViewHolder(headerView!!)

                }
                this@OfwListAdapter.footerViewType -> return FooterViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.offerwall_listview_footer, parent, false)
                )
                else -> return ItemViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds.offerwall_list_item, parent, false)
                )
            }
        }

        /**
         * Stops a row's countdown when the row is recycled, so a timer never keeps writing into a
         * reused view.
         */
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            super.onViewRecycled(holder)
            (holder as? ItemViewHolder)?.stopNextparticipateUpdater()
        }

        /**
         * Stores both lists by reference, without copying, and redraws every row.
         */
        open fun setData(adList: List<Ad>?, tagList: List<Tag>?) {
            this.dataSet = adList
            this.tagList = tagList
            notifyDataSetChanged()
        }

        inner class TagSelectionListener(private val fragment: DefaultOfwListFragment) :
            ANTagListView.OnANTagSelectedListener {
            /**
             * Stores the tag's slug on the presenter and asks it to rebuild the data set. Unselect
             * and reselect are ignored.
             */
            override fun onTagSelected(tab: ANTagItem) {
                fragment.presenter.selectedTagSlug = tab.slug
                fragment.presenter.changeDataSet()
            }

            override fun onTagUnselected(tab: ANTagItem) {
                // do nothing
            }

            override fun onTagReselected(tab: ANTagItem) {
                // do nothing
            }
        }

        inner class SortSelectionListener(private val fragment: DefaultOfwListFragment) :
            AdapterView.OnItemSelectedListener {
            /**
             * Maps the spinner position directly to a SortType through fromValue, then asks the
             * presenter to rebuild the data set.
             */
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val sortType = Ad.SortType.fromValue(position)
                fragment.presenter.selectedSortType = sortType
                fragment.presenter.changeDataSet()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * On rebind, rebuilds the tags from current presenter state and restores the tag toggle and
     * the sort choice. It finds the controls through the fragment's root view from requireView,
     * not through itemView. The null check on view makes it do nothing once the fragment's view is
     * gone.
     */
    private inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
            val view = view
            if (view != null) {
                requireView().findViewById<ANTagListView>(ResIds.tagListView)?.removeAllTabBarItems()
                this@DefaultOfwListFragment.presenter.tagList?.forEach {
                    val item = ANTagItem(it.name, it.slug)
                    if (presenter.selectedTagSlug == it.slug) {
                        requireView().findViewById<ANTagListView>(ResIds.tagListView)?.selectedItem = item
                    }
                    requireView().findViewById<ANTagListView>(ResIds.tagListView)?.addTabBarItem(item)
                }
                requireView().findViewById<ANTagListView>(ResIds.tagListView)?.toggleButton?.setChecked(presenter.tagListIsOpen)
                requireView().findViewById<Spinner>(ResIds.btn_sort)?.setSelection(this@DefaultOfwListFragment.presenter.selectedSortType.value)
            }
        }
    }

    private inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Fills the support text once, at creation; the !! fails at once if the footer layout
            // lacks the description view.
            itemView.findViewById<TextView>(ResIds.tv_description)!!.text =
                OfferwallSdk2.defaultSupportDescription
        }
    }

    /**
     * Binds one ad row and owns at most one countdown subscription in updateTimer; boundAd is the
     * ad that countdown reads.
     */
    open inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var updateTimer: io.reactivex.disposables.Disposable? = null
        private var boundAd: Ad? = null

        fun bind(ad: Ad?) {
            // Resets the row first, so a reused holder shows no stale title, subtitle, icon, new
            // mark or timer. A null ad leaves the row cleared.
            clear()
            if (ad != null) {
                boundAd = ad
                itemView.setOnClickListener { view: View -> emitAdClick(ad, view) }


                itemView.findViewById<TextView>(ResIds.lbl_title)?.apply {
                    // Titles may carry HTML markup, which is rendered as spans.
                    val titleSpanned = Html.fromHtml(ad.title)
                    this.text = titleSpanned

                    if (ad.isNew) {
                        showNewMark()
                    } else {
                        hideNewMark()
                    }
                }

                ad.subtitle?.let {
                    itemView.findViewById<TextView>(ResIds.lbl_subtitle)?.text  =
                        Html.fromHtml(it)
                }


                val rewardType = RewardTypeStore.getRewardTypeWithId(ad.rewardTypeId)
                val rewardTypeString = rewardType?.name

                // update call to action
                itemView.findViewById<Button>(ResIds.btn_call_to_action)?.let {
                    it.text = ad.callToAction

                    if (!ad.callToActionEnabled) {
                        it.setBackgroundResource(DrawableIds.vellezo_ofw_default_base_button_disable)
                        it.setTextColor(resources.getColor(ColorIds.colorVellezoButtonDisableText))

                    } else {
                        it.setBackgroundResource(DrawableIds.vellezo_ofw_default_base_button_enable)
                        it.setTextColor(resources.getColor(ColorIds.colorVellezoButtonEnableText))

                    }
                    // Bold is the default. The countdown branch below switches to normal weight,
                    // because updateCallToAction bolds only the text before the time.
                    val tf = it.typeface
                    it.setTypeface(tf, Typeface.BOLD)

                    // A timestamp of 0 means unset. A countdown starts only when a timestamp is
                    // set and the text holds its matching placeholder; otherwise the bold static
                    // text stays.
                    if ((ad.nextParticipateAt != 0L && ad.callToAction!!.contains("{NEXT_PARTICIPATE_TIME}"))
                            || (ad.delayCompleteAt != 0L && ad.callToAction!!.contains("{DELAY_COMPLETE_TIME}"))) {
                        it.setTypeface(it.typeface, Typeface.NORMAL)
                        // Draws the first value at once, since the timer's first tick comes a
                        // second later.
                        updateCallToAction(ad)

                        startNextParticipateUpdater()
                    }
                }
            }
        }

        private fun hideNewMark() {
            itemView.findViewById<ImageView>(ResIds.iv_mark_new)!!.visibility = View.GONE
        }

        private fun showNewMark() {
            itemView.findViewById<ImageView>(ResIds.iv_mark_new)!!.visibility = View.VISIBLE
        }

        /**
         * The call-to-action button is not reset here; bind sets it again whenever an ad is
         * present.
         */
        fun clear() {
            stopNextparticipateUpdater()

            itemView.findViewById<TextView>(ResIds.lbl_title)?.text = ""
            itemView.findViewById<TextView>(ResIds.lbl_subtitle)?.text = ""
            itemView.findViewById<ImageView>(ResIds.image_icon)?.setImageResource(android.R.color.transparent)

            hideNewMark()
        }

        /**
         * Disposes any running timer first, so a holder never runs two. interval first fires one
         * second after subscribing and then every second; results are delivered on the main
         * thread, and each tick redraws the button from the ad captured here. Without a bound ad,
         * no timer starts.
         */
        fun startNextParticipateUpdater() {
            if (updateTimer != null && !updateTimer!!.isDisposed) {
                updateTimer!!.dispose()
            }

            val ad = boundAd
            if (ad != null) {
                updateTimer = io.reactivex.Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .subscribe { tick ->
                        onCountdownTick(this@ItemViewHolder, ad, tick)
                    }
            }
        }

        /**
         * Works when no timer is running, and always leaves updateTimer null.
         */
        fun stopNextparticipateUpdater() {
            if (updateTimer != null) {
                updateTimer!!.dispose()
            }
            updateTimer = null
        }

        private fun emitAdClick(ad: Ad, view: View?) {
            // Goes through the fragment's throttled stream rather than opening the detail page
            // directly.
            adClickSubject.onNext(ad)
        }

        private fun onCountdownTick(holder: ItemViewHolder, ad: Ad, tick: Long) {
            // Remaining time is read from OfferwallSdk.serverTime on each call, not from the tick
            // count.
            holder.updateCallToAction(ad)
        }

        /**
         * Fills each placeholder whose timestamp is set with the time left as HH:MM:SS, floored at
         * zero. In list layout, newlines become spaces. For example, a timestamp 3,725,000 ms
         * after serverTime gives 3725 s, shown as 01:02:05. Hours don't wrap, so 100 hours shows
         * as 100:00:00. If no placeholder is filled, the button text stays as it was.
         */
        private fun updateCallToAction(ad: Ad) {
            itemView.findViewById<Button>(ResIds.btn_call_to_action)?.let { btn ->
                var callToAction: String = ad.callToAction ?: ""
                if (OfferwallSdk2.config.listType == LayoutType.List) {
                    callToAction = callToAction.replace("\n", " ")
                }
                // Holds the last time formatted. If both placeholders are filled, the delay time
                // is kept and the styling targets it.
                var secondString: String? = null
                if (ad.nextParticipateAt != 0L && callToAction.contains("{NEXT_PARTICIPATE_TIME}")) {
                    var remainNextParticipant = (ad.nextParticipateAt - OfferwallSdk.serverTime) / 1000
                    if (remainNextParticipant < 0) {
                        remainNextParticipant = 0
                    }
                    val hours = remainNextParticipant / 3600
                    val minutes = (remainNextParticipant % 3600) / 60
                    val seconds = remainNextParticipant % 60


                    secondString = String.format("%02d:%02d:%02d", hours, minutes, seconds)
                    callToAction = callToAction.replace("{NEXT_PARTICIPATE_TIME}", secondString)
                }

                if (ad.delayCompleteAt != 0L && callToAction.contains("{DELAY_COMPLETE_TIME}")) {
                    var remainDelayComplete = (ad.delayCompleteAt - OfferwallSdk.serverTime) / 1000
                    if (remainDelayComplete < 0) {
                        remainDelayComplete = 0
                    }
                    val hours = remainDelayComplete / 3600
                    val minutes = (remainDelayComplete % 3600) / 60
                    val seconds = remainDelayComplete % 60


                    secondString = String.format("%02d:%02d:%02d", hours, minutes, seconds)
                    callToAction = callToAction.replace("{DELAY_COMPLETE_TIME}", secondString)
                }
                if (secondString != null) {
                    val spannableCTA = SpannableString(callToAction)

                    val boldSpan = StyleSpan(Typeface.BOLD)
                    val normalSpan = StyleSpan(Typeface.NORMAL)

                    // Text before the first occurrence of the time is 14dp bold, and the time
                    // itself is 12dp normal; true makes the sizes dip units. For "Again 01:02:05",
                    // the word is bold and the time is not. If the time starts the string, the
                    // first two spans are empty.
                    spannableCTA.setSpan(
                            AbsoluteSizeSpan(14, true),
                            0,
                            spannableCTA.indexOf(secondString),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    spannableCTA.setSpan(
                            boldSpan,
                            0,
                            spannableCTA.indexOf(secondString),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    spannableCTA.setSpan(
                            AbsoluteSizeSpan(12, true),
                            spannableCTA.indexOf(secondString),
                            spannableCTA.indexOf(secondString) + secondString.length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    spannableCTA.setSpan(
                            normalSpan,
                            spannableCTA.indexOf(secondString),
                            spannableCTA.indexOf(secondString) + secondString.length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    btn.setText(spannableCTA)
                }
            }
        }
    }
}
