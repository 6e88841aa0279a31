/*
 * Shows the offerwall ad list as a RecyclerView with one header row, one ad row per entry and one
 * footer row, using RenewOfwListAdapter to turn the inherited data set and tag list into those
 * rows. The header shows tag tabs, a sort spinner and a total of the rewards still collectable. Ad
 * rows pick their layout and styling from OfferwallSdk2.config.listType. Tag, sort and scroll
 * changes are written back to the shared presenter, which rebuilds the data set. Rows whose
 * call-to-action text holds a countdown placeholder run a one-second RxJava timer that stops when
 * the row is detached or rebound.
 */
package co.vellezo.offerwall.ui.renew

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.offerwall.ColorIds
import app.offerwall.DrawableIds
import app.offerwall.LayoutIds
import app.offerwall.LayoutType
import app.offerwall.OfferwallSdk
import app.offerwall.OfferwallSdk2
import app.offerwall.ResIds
import app.ui5.ImageLoader
import app.ui5.RewardTypeStore
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.ui.base.list.DefaultOfwListFragment
import com.braroto.oss.barista.tabs.ANTagItem
import com.braroto.oss.barista.tabs.ANTagListView
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * List fragment that swaps the inherited adapter for RenewOfwListAdapter; its inner classes read
 * and write the inherited presenter state.
 */
open class RenewOfwListFragment : DefaultOfwListFragment() {
    /**
     * Relies on the layout from super containing ResIds.adListView; the !! calls throw if the base
     * view or that RecyclerView is missing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)!!

        // The RecyclerView must be initialised before the adapter is assigned, because the next
        // lines use recyclerView.
        initRecyclerView(view.findViewById<RecyclerView>(ResIds.adListView)!!)

        // Kept in ofwListAdapter as well as set on the RecyclerView, so inherited code that
        // updates ofwListAdapter reaches this adapter.
        ofwListAdapter = RenewOfwListAdapter()
        recyclerView.adapter = ofwListAdapter

        return view
    }

    /**
     * Header row; it is rebound with the current tag list every time position 0 is bound.
     */
    open inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Rebuilds the tag tabs from tagList, restores the tab selection, scroll offset and toggle
         * state kept on the presenter, and refreshes the total reward label.
         */
        open fun bind(tagList: List<Tag>?) {
            view?.apply {
                // A null tagList leaves the wrapper's visibility unchanged and adds no tabs, while
                // an empty list hides the wrapper.
                itemView.findViewById<ANTagListView?>(ResIds.tagListView)?.let { view: ANTagListView ->
                    view.parent.let { parent -> parent as View }.let { parent ->
                        if (tagList?.isEmpty() == true) {
                            parent.visibility = View.GONE
                        } else {
                            parent.visibility = View.VISIBLE
                        }
                    }
                    // Clears the tabs first so rebinding does not duplicate them; each tag becomes
                    // "#name" with its slug as the key.
                    view.removeAllTabBarItems()
                    tagList?.forEach {
                        val tabItem = ANTagItem("#" + it.name, it.slug)
                        // The tab whose slug matches the presenter's selected slug is marked
                        // selected before it is added.
                        if (presenter.selectedTagSlug == it.slug) {
                            view.selectedItem = tabItem
                        }
                        view.addTabBarItem(tabItem)
                    }
                    // Restores the horizontal position saved by ScrollChangedListener and the
                    // open/closed state, so the tabs look unchanged after a rebind.
                    view.selectedIdPos = presenter.tagListViewScrollX
                    view.toggleButton?.isChecked = presenter.tagListIsOpen
                    view.requestLayout()
                }

                // Sums accumulableReward over ads that are not completed, have status NONE or
                // NORMAL and an enabled call to action; it stays null only when the presenter has
                // no list, and an empty filtered list gives 0.
                var totalReward: Int? = null
                presenter.filterSortedAdList?.toList()?.filter { !it.isCompleted && (it.adStatus == Ad.AdStatus.NONE || it.adStatus == Ad.AdStatus.NORMAL) && it.isCallToActionEnabled }?.let {
                    totalReward = 0
                    it.forEach {
                        totalReward = (totalReward ?: 0) + it.accumulableReward
                    }
                }

                // The name is written before the number only when it differs from the unit. With
                // name "Cash", unit "P" and a total of 12500, an English locale gives "Cash
                // 12,500P"; if name and unit are both "P" it gives "12,500P".
                RewardTypeStore.getTopPriorityRewardType()?.let { rewardType ->
                    val pattern = if (rewardType.unit == rewardType.name) "" else rewardType.name + " "
                    // The %,d format adds locale-specific digit grouping.
                    val text = String.format("$pattern" + "%,d" + rewardType.unit, totalReward)
                    itemView.findViewById<TextView?>(ResIds.totalRewardLabel)?.text = text
                }
            }
        }
    }

    /**
     * Footer row; its top button is wired in onCreateViewHolder, so it needs no bind step.
     */
    open inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Ad row. It renders one Ad and owns a per-row countdown timer that it pauses and resumes as
     * the view is detached from and attached to the window.
     */
    open inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The ad last bound; the countdown timer re-renders from it on every tick.
         */
        private var currentAd: Ad? = null
        /**
         * Live one-second timer subscription, or null when no countdown is running.
         */
        private var updateSubscription: Disposable? = null
        /**
         * Set when a running timer was paused by detaching, so that reattaching restarts it.
         */
        private var resumeUpdaterOnAttach = false

        /**
         * The listener is registered once per holder and works with clear() and the updater
         * methods through the three fields above.
         */
        init {
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    if (resumeUpdaterOnAttach) {
                        resumeUpdaterOnAttach = false
                        startNextParticipateUpdater()
                    }
                }

                // Only a running timer is paused and flagged, so rows without a countdown do not
                // start one when reattached.
                override fun onViewDetachedFromWindow(v: View) {
                    if (updateSubscription != null) {
                        stopNextparticipateUpdater()
                        resumeUpdaterOnAttach = true
                    }
                }
            })
        }

        /**
         * Drops both the running timer and any pending resume, so a recycled row never keeps
         * ticking for the ad it showed before.
         */
        open fun clear() {
            resumeUpdaterOnAttach = false
            stopNextparticipateUpdater()
        }

        /**
         * Called for each rebind. It clears the previous timer, then fills the title, subtitle,
         * reward, call-to-action area and images, and starts a countdown when needed. A null ad
         * leaves the views as the last bind left them.
         */
        open fun bind(ad: Ad?) {
            try {
                clear()

                ad?.let {
                    currentAd = it
                    // Clicks push the ad into the fragment's adClickSubject; other code subscribed
                    // to that subject handles them.
                    itemView.setOnClickListener { view ->
                        onCardClicked(this@RenewOfwListFragment, it, view)
                    }

                    itemView.findViewById<TextView>(ResIds.lbl_title)?.let {
                        it.text = Html.fromHtml(ad.title).toString()
                        if(ad.isNew) {
                            showNewMark()
                        } else {
                            hideNewMark()
                        }
                    }

                    // Both a null and an empty subtitle2 fall back to the same fixed text;
                    // otherwise the HTML is reduced to plain text.
                    ad.subtitle2?.let {
                        if (it.isEmpty()) {
                            itemView.findViewById<TextView?>(ResIds.lbl_subtitle)?.run {
                                text = "이벤트 참여하면"
                            }
                        } else {
                            itemView.findViewById<TextView?>(ResIds.lbl_subtitle)?.run {
                                text = Html.fromHtml(it).toString()
                            }
                        }
                    } ?: kotlin.run {
                        itemView.findViewById<TextView?>(ResIds.lbl_subtitle)?.run {
                            text = "이벤트 참여하면"
                        }
                    }

                    // The !! calls require a top-priority reward type with a name whenever
                    // rewardText is present, and throw otherwise.
                    ad.rewardText?.let {
                        val rewardTypeName = RewardTypeStore.getTopPriorityRewardType()!!.name!!

                        // In Feed layout the reward name gets its own label when rewardText starts
                        // with it, e.g. name "Cash" and text "Cash 500" give "Cash" and "500".
                        if (OfferwallSdk2.config.listType == LayoutType.Feed) {
                            if (it.startsWith(rewardTypeName)) {
                                itemView.findViewById<TextView?>(ResIds.lbl_reward_name)?.text = rewardTypeName
                                itemView.findViewById<TextView?>(ResIds.lbl_reward_name)?.visibility = View.VISIBLE
                                itemView.findViewById<TextView?>(ResIds.lbl_reward)?.text = it.removePrefix(rewardTypeName + " ")
                                itemView.findViewById<TextView?>(ResIds.lbl_reward)?.textSize = 13F
                            } else {
                                // Without that prefix the name label is hidden and the trimmed
                                // parsedRewardText is shown instead; a null parsedRewardText shows
                                // as the text "null".
                                itemView.findViewById<View?>(ResIds.lbl_reward_name)?.visibility = View.GONE
                                itemView.findViewById<TextView?>(ResIds.lbl_reward)?.text = ad.parsedRewardText?.trim().toString()
                                itemView.findViewById<TextView?>(ResIds.lbl_reward)?.textSize = 13F
                            }
                        }
                        else {
                            // Other layouts never show the name label and only drop a leading
                            // "name " prefix from rewardText; setting textSize with a float uses
                            // sp units.
                            itemView.findViewById<View?>(ResIds.lbl_reward_name)?.visibility = View.GONE
                            itemView.findViewById<TextView?>(ResIds.lbl_reward)?.run {
                                text = it.removePrefix(rewardTypeName + " ")
                            }
                            itemView.findViewById<TextView?>(ResIds.lbl_reward)?.textSize = 13F
                        }
                    }

                    // How the call to action is shown depends on the layout: Feed and List use an
                    // info strip, FeedWithCta uses a button, and any other type leaves these views
                    // untouched.
                    when (OfferwallSdk2.config.listType) {
                        LayoutType.Feed, LayoutType.List -> {
                            // A disabled call to action shows the info strip with the bold
                            // call-to-action text and a disabled background; an enabled one hides
                            // the strip.
                            if (!ad.callToActionEnabled) {
                                itemView.findViewById<View>(ResIds.info_wrapper)!!.visibility = View.VISIBLE
                                itemView.findViewById<View>(ResIds.bottom_view)!!.setBackgroundColor(resources.getColor(ColorIds.colorVellezoButtonDisabled))
                                // The icon shows a clock while the ad is still pending and a
                                // check-style icon once it is completed.
                                if (!ad.isCompleted) {
                                    itemView.findViewById<ImageView>(ResIds.info_image)!!.setImageResource(DrawableIds.renew_ic_common_ico_time)
                                } else {
                                    itemView.findViewById<ImageView>(ResIds.info_image)!!.setImageResource(DrawableIds.renew_ic_common_ico_select)
                                }
                                itemView.findViewById<TextView>(ResIds.info_title)!!.run {
                                    val text = SpannableString(ad.callToAction)
                                    text.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                                    this.text = text
                                }
                            } else {
                                itemView.findViewById<View>(ResIds.bottom_view)!!.setBackgroundColor(resources.getColor(ColorIds.colorVellezoOfwListItemBackgroundColor))
                                itemView.findViewById<View>(ResIds.info_wrapper)!!.visibility = View.GONE
                            }
                        }

                        // The info strip is always hidden here, and the button's background and
                        // text colour follow callToActionEnabled.
                        LayoutType.FeedWithCta -> {
                            itemView.findViewById<View>(ResIds.info_wrapper)!!.visibility = View.GONE
                            itemView.findViewById<Button?>(ResIds.btn_call_to_action).let {
                                it?.text = ad.callToAction
                                if (!ad.callToActionEnabled) {
                                    it?.background = resources.getDrawable(DrawableIds.vellezo_ofw_list_call_to_action_button_disable)
                                    it?.setTextColor(resources.getColor(ColorIds.colorVellezoOfwListItemCtaButtonDisableText))
                                } else {
                                    it?.background = resources.getDrawable(DrawableIds.vellezo_ofw_list_call_to_action_button_enable)
                                    it?.setTextColor(resources.getColor(ColorIds.colorVellezoOfwListItemCtaButtonEnableText))
                                }
                            }
                        }

                        else -> {}
                    }

                    // Countdown placeholders in the call-to-action text are refreshed every second
                    if ((ad.nextParticipateAt != 0L && ad.callToAction!!.contains("{NEXT_PARTICIPATE_TIME}")) || (ad.delayCompleteAt != 0L && ad.callToAction!!.contains(
                                    "{DELAY_COMPLETE_TIME}"))) {
                        // Writes the text once right away, because Observable.interval first emits
                        // only after one second.
                        updateCallToActionText(ad)
                        startNextParticipateUpdater()
                    }

                    // Thumbnail and icon load only when the inflated layout has those views; the
                    // Feed and opt layouts may differ.
                    itemView.findViewById<ImageView?>(ResIds.image_thumb).let { view ->
                        if(view != null) {
                            ImageLoader.downloadFileAsync(ad.thumbImage, view)
                        }
                    }
                    itemView.findViewById<ImageView?>(ResIds.image_icon).let { view ->
                        if(view != null) {
                            ImageLoader.downloadFileAsync(ad.iconImage, view)
                        }
                    }
                }
            } catch (throwable: Throwable) {
                throw throwable
            }
        }

        /**
         * The view and fragment parameters are not used beyond reaching adClickSubject.
         */
        private fun onCardClicked(fragment: RenewOfwListFragment, ad: Ad, view: View) {
            fragment.adClickSubject.onNext(ad)
        }

        private fun hideNewMark() {
            itemView.findViewById<ImageView>(ResIds.iv_mark_new)!!.visibility = View.GONE
        }

        private fun showNewMark() {
            itemView.findViewById<ImageView>(ResIds.iv_mark_new)!!.visibility = View.VISIBLE
        }

        /**
         * Disposes any earlier subscription, then re-renders the call-to-action text for currentAd
         * every second on the main thread. Nothing is started while currentAd is null.
         */
        open fun startNextParticipateUpdater() {
            updateSubscription?.run {
                if (!this.isDisposed) {
                    this.dispose()
                }
            }

            // The ad is captured once here, so every tick renders the ad that was current when the
            // timer started.
            val ad = this.currentAd
            ad?.let {
                updateSubscription =
                    Observable.interval(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.computation())
                        .subscribe { tick -> onTimerTick(this, it, tick) }
            }
        }

        /**
         * Safe to call when no timer is running; nulling the field is what
         * onViewDetachedFromWindow checks.
         */
        open fun stopNextparticipateUpdater() {
            updateSubscription?.run {
                dispose()
            }
            updateSubscription = null
        }

        /**
         * Tick handler; the tick count is ignored, and the remaining time is recomputed from
         * server time each call.
         */
        private fun onTimerTick(holder: ItemViewHolder, ad: Ad, tick: Long) {
            holder.updateCallToActionText(ad)
        }

        /**
         * Fills {NEXT_PARTICIPATE_TIME} and {DELAY_COMPLETE_TIME} with HH:MM:SS countdowns, or
         * removes them when their timestamp is 0. It then styles the time inside the text for the
         * current layout. When no placeholder was filled, the view is not written at all.
         */
        private fun updateCallToActionText(ad: Ad) {
            var text = ad.callToAction ?: ""
            // List rows are single-line, so line breaks become spaces.
            if (OfferwallSdk2.config.listType == LayoutType.List) {
                text = text.replace("\n", " ")
            }

            var notEmptyText = ""
            var formattedLeftTime: String? = null
            // Timestamps are in milliseconds and the difference is clamped at 0, so an expired
            // countdown shows 00:00:00.
            if (ad.nextParticipateAt != 0L) {
                if (text.contains("{NEXT_PARTICIPATE_TIME}")) {
                    // For example, 3,725,000 ms left gives 3725 s, which formats as 01:02:05;
                    // hours are not capped at 24.
                    val leftTime = Math.max((ad.nextParticipateAt - OfferwallSdk.serverTime) / 1000, 0L)
                    formattedLeftTime = String.format("%02d:%02d:%02d",
                            leftTime / 3600,
                            (leftTime % 3600) / 60,
                            leftTime % 60)

                    notEmptyText = text.replace("{NEXT_PARTICIPATE_TIME}", formattedLeftTime)
                } else {
                    notEmptyText = text.replace("{NEXT_PARTICIPATE_TIME}", "")
                }
            } else {
                notEmptyText = text.replace("{NEXT_PARTICIPATE_TIME}", "")
            }

            // Works on the already substituted text, so both placeholders can be filled.
            // formattedLeftTime then holds the delay time, and only that time is styled below.
            if (ad.delayCompleteAt != 0L) {
                if (notEmptyText.contains("{DELAY_COMPLETE_TIME}")) {
                    val leftTime = Math.max((ad.delayCompleteAt - OfferwallSdk.serverTime) / 1000, 0L)
                    formattedLeftTime = String.format("%02d:%02d:%02d",
                        leftTime / 3600,
                        (leftTime % 3600) / 60,
                        leftTime % 60)

                    notEmptyText = notEmptyText.replace("{DELAY_COMPLETE_TIME}", formattedLeftTime)
                } else {
                    notEmptyText = notEmptyText.replace("{DELAY_COMPLETE_TIME}", "")
                }
            } else {
                notEmptyText = notEmptyText.replace("{DELAY_COMPLETE_TIME}", "")
            }

            // The styled range starts at the first occurrence of the formatted time. Text before
            // it gets the lead style, and text after it gets no span.
            if (formattedLeftTime != null) {
                if (OfferwallSdk2.config.listType == LayoutType.Feed || OfferwallSdk2.config.listType == LayoutType.List) {
                    val textView: TextView = itemView.findViewById<TextView>(ResIds.info_title)!!
                    val spannableNotEmptyText = SpannableString(notEmptyText)
                    // indexOf is never -1 here, since the formatted string was just inserted into
                    // notEmptyText.
                    val spannableLeftTimeStart = notEmptyText.indexOf(formattedLeftTime)
                    val spannableLeftTimeEnd = spannableLeftTimeStart + formattedLeftTime.length

                    // Feed uses a larger bold lead (18dp) and a smaller normal time (14dp);
                    // AbsoluteSizeSpan's true flag means the sizes are in dip.
                    if (OfferwallSdk2.config.listType == LayoutType.Feed) {
                        spannableNotEmptyText.setSpan(AbsoluteSizeSpan(18, true), 0, spannableLeftTimeStart, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        spannableNotEmptyText.setSpan(StyleSpan(Typeface.BOLD), 0, spannableLeftTimeStart, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

                        spannableNotEmptyText.setSpan(AbsoluteSizeSpan(14, true), spannableLeftTimeStart, spannableLeftTimeEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        spannableNotEmptyText.setSpan(StyleSpan(Typeface.NORMAL), spannableLeftTimeStart, spannableLeftTimeEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

                    } else {
                        // List keeps both parts at 13dp, with only the lead in bold.
                        spannableNotEmptyText.setSpan(AbsoluteSizeSpan(13, true), 0, spannableLeftTimeStart, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        spannableNotEmptyText.setSpan(StyleSpan(Typeface.BOLD), 0, spannableLeftTimeStart, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

                        spannableNotEmptyText.setSpan(AbsoluteSizeSpan(13, true), spannableLeftTimeStart, spannableLeftTimeEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        spannableNotEmptyText.setSpan(StyleSpan(Typeface.NORMAL), spannableLeftTimeStart, spannableLeftTimeEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }

                    textView.text = spannableNotEmptyText
                } else if (OfferwallSdk2.config.listType == LayoutType.FeedWithCta) {
                    // The FeedWithCta countdown goes on the button: 13dp normal lead text and an
                    // 11dp time.
                    val btnView2: Button = itemView.findViewById<Button>(ResIds.btn_call_to_action)!!
                    val spannableNotEmptyText2 = SpannableString(notEmptyText)
                    val spannableLeftTimeStart2 = notEmptyText.indexOf(formattedLeftTime)
                    val spannableLeftTimeEnd2 = spannableLeftTimeStart2 + formattedLeftTime.length

                    // Both parts use Typeface.NORMAL, so the button text is not bold.
                    spannableNotEmptyText2.setSpan(AbsoluteSizeSpan(13, true), 0, spannableLeftTimeStart2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    spannableNotEmptyText2.setSpan(StyleSpan(Typeface.NORMAL), 0, spannableLeftTimeStart2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

                    spannableNotEmptyText2.setSpan(AbsoluteSizeSpan(11, true), spannableLeftTimeStart2, spannableLeftTimeEnd2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    spannableNotEmptyText2.setSpan(StyleSpan(Typeface.NORMAL), spannableLeftTimeStart2, spannableLeftTimeEnd2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    btnView2.text = spannableNotEmptyText2
                }
            }
        }
    }

    /**
     * Adapter with a fixed layout of one header, the ad rows, and one footer; ad positions are
     * shifted by headerItemCount.
     */
    open inner class RenewOfwListAdapter : OfwListAdapter() {

        /**
         * Set when the header is created, so it points at the header's tag list.
         */
        var tagListView: ANTagListView? = null

        /**
         * A single header row at position 0.
         */
        override var headerItemCount: Int = 1

        /**
         * A single footer row at the last position.
         */
        override var footerItemCount: Int = 1

        /**
         * Maps an adapter position to a data index, e.g. position 3 → dataSet[2]; the header
         * position gives -1, and getOrNull returns null for it.
         */
        fun getItemData(position: Int): Ad? {
            val dataPosition = position - headerItemCount

            return dataSet?.getOrNull(dataPosition)
        }

        /**
         * The footer position matches neither branch and is not bound. With itemCount 12, position
         * 0 is the header, 1–10 are ads and 11 is the footer.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when {
                position < headerItemCount -> (holder as? HeaderViewHolder)?.bind(tagList)
                // The safe casts skip binding if a holder of an unexpected type is handed in.
                position < itemCount - footerItemCount -> (holder as? ItemViewHolder)?.bind(getItemData(position))
            }
        }

        /**
         * Creates holders by view type; the header and footer get all their listeners here, once
         * per created holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when {
            viewType == headerViewType -> {
                // Sets up the tag list wrapper and listeners, fills the total reward label and
                // builds the sort spinner.
                val view = LayoutInflater.from(parent.context).inflate(LayoutIds.vellezo_ofw_view_list_header, parent, false)!!
                tagListView = view.findViewById(ResIds.tagListView)
                val sortSelectButton = view.findViewById<Spinner>(ResIds.btn_sort)

                tagListView?.run {
                    wrapper = view.findViewById(ResIds.tagListWrapper)
                    addOnTagSelectedListener(TagSelectedListener(this@RenewOfwListFragment))
                    this.viewTreeObserver?.addOnScrollChangedListener(ScrollChangedListener(this@RenewOfwListFragment, this))
                }

                // Same filter and sum as HeaderViewHolder.bind, so the label is filled before the
                // first bind as well.
                var totalReward: Int? = null
                presenter.filterSortedAdList?.toList()?.filter { !it.isCompleted && (it.adStatus == Ad.AdStatus.NONE || it.adStatus == Ad.AdStatus.NORMAL) && it.isCallToActionEnabled }?.let {
                    totalReward = 0
                    it.forEach {
                        totalReward = (totalReward ?: 0) + it.accumulableReward
                    }
                }

                // Unlike bind, the !! here throws if the header layout has no totalReward label.
                RewardTypeStore.getTopPriorityRewardType()?.let { rewardType ->
                    val pattern = if (rewardType.unit == rewardType.name) "" else rewardType.name + " "
                    val text = String.format("$pattern" + "%,d" + rewardType.unit, totalReward)
                    view.findViewById<TextView>(ResIds.totalRewardLabel)!!.text = text
                }

                sortSelectButton?.run {
                    // Spinner entries follow the order of Ad.SortType.values(), one parsed name
                    // per sort type.
                    val adapter = ArrayAdapter(view.context, LayoutIds.vellezo_spinner, Ad.SortType.values().map { it.getParsedName() }.toList())
                    adapter.setDropDownViewResource(LayoutIds.adsion_spinner_dropdown_item)
                    this.adapter = adapter
                    // Position and sort value are used interchangeably: setSelection takes the
                    // value and the listener turns a position back with fromValue, so the enum
                    // order must match those values.
                    onItemSelectedListener = SortSelectedListener(this@RenewOfwListFragment)
                    // Restores the presenter's current sort as the selected entry.
                    setSelection(presenter.selectedSortType.value)
                }

                HeaderViewHolder(view)
            }
            // The footer's top button smooth-scrolls the list back to position 0.
            viewType == footerViewType -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutIds.renew_ofw_list_footer, parent, false)!!
                view.findViewById<ImageButton?>(ResIds.btn_top)?.setOnClickListener { view ->
                    scrollToTop(this@RenewOfwListFragment, view)
                }
                FooterViewHolder(view)
            }
            else -> {
                // Feed uses the renew_ofw_list_item layout; every other layout type uses
                // renew_ofw_list_item_opt.
                val view = if (OfferwallSdk2.config.listType == LayoutType.Feed) LayoutInflater.from(parent.context).inflate(LayoutIds.renew_ofw_list_item, parent, false)
                else LayoutInflater.from(parent.context).inflate(LayoutIds.renew_ofw_list_item_opt, parent, false)!!

                ItemViewHolder(view)
            }
        }

        /**
         * Only the fragment's recyclerView is used; the view argument is ignored.
         */
        private fun scrollToTop(fragment: RenewOfwListFragment, view: View) {
            fragment.recyclerView.smoothScrollToPosition(0)
        }

        /**
         * Delegates unchanged to the base adapter.
         */
        override fun setData(adList: List<Ad>?, tagList: List<Tag>?) {
            super.setData(adList, tagList)
        }

        /**
         * Selecting a tag stores its slug on the presenter and asks it to rebuild the data set;
         * reselecting or unselecting a tag does nothing.
         */
        inner class TagSelectedListener(val f: RenewOfwListFragment) : ANTagListView.OnANTagSelectedListener {
            override fun onTagReselected(tab: ANTagItem) {
            }

            override fun onTagUnselected(tab: ANTagItem) {
            }

            /**
             * Unlike sort changes, this does not call reloadData itself.
             */
            override fun onTagSelected(tab: ANTagItem) {
                f.presenter.selectedTagSlug = tab.slug
                f.presenter.changeDataSet()
            }
        }

        /**
         * Registered on the tag list's ViewTreeObserver, so it runs on scroll changes anywhere in
         * that view tree. Each time it saves the tag list's scrollX for HeaderViewHolder.bind to
         * restore.
         */
        inner class ScrollChangedListener(val f: RenewOfwListFragment, val tagListView: ANTagListView ) : ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                f.presenter.tagListViewScrollX = tagListView.scrollX
            }
        }

        /**
         * A sort change updates the presenter, rebuilds its data set, then reloads the fragment in
         * that order.
         */
        inner class SortSelectedListener(val f: RenewOfwListFragment) : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner position is turned into a sort type by its value, matching
                // setSelection in onCreateViewHolder.
                f.presenter.selectedSortType = Ad.SortType.fromValue(position)
                f.presenter.changeDataSet()
                f.reloadData()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
    }

}
