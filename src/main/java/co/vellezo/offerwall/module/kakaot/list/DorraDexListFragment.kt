/*
 * Shows ads in a RecyclerView that has one header row, the ad rows and one footer row. The header
 * holds tag chips, a sort spinner and a total-reward label. The footer holds a scroll-to-top
 * button. Header choices are written into the presenter as the tag slug, sort type and tag scroll
 * offset, and most are followed by changeDataSet, so the presenter's filterSortedAdList drives
 * what the rows and the total show. Ad rows whose call-to-action holds a time placeholder run a
 * one-second RxJava ticker that rewrites the countdown; the ticker stops on rebind or detach and
 * resumes on reattach.
 */
package co.vellezo.offerwall.module.kakaot.list

import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.offerwall.OfferwallSdk
import app.ui5.ImageLoader
import app.ui5.RewardTypeStore
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.ui.base.list.DefaultOfwListFragment
import com.braroto.oss.barista.tabs.ANTagItem
import com.braroto.oss.barista.tabs.ANTagListView
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import dorradex.config.ColorIds
import dorradex.config.DrawableIds
import dorradex.config.LayoutIds
import dorradex.config.ViewIds
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class DorraDexListFragment : DefaultOfwListFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base fragment's view is asserted non-null, and initRecyclerView runs before the
        // adapter is made, so recyclerView is set by the time the adapter is assigned to it.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        initRecyclerView(view.findViewById<RecyclerView>(ViewIds.adListView)!!)
        ofwListAdapter = AdListAdapter()
        recyclerView.adapter = ofwListAdapter
        return view
    }

    inner class AdListAdapter : DefaultOfwListFragment.OfwListAdapter() {

        /**
         * One header row at position 0; getItemData subtracts this count to turn an adapter
         * position into a data index.
         */
        override var headerItemCount: Int = 1

        /**
         * One footer row after the ad rows; onBindViewHolder's range check keeps it out of item
         * binding.
         */
        override var footerItemCount: Int = 1

        /**
         * Reassigned each time a header holder is created, so it refers to the most recently
         * inflated tag list view.
         */
        var tagListView: ANTagListView? = null

        private fun scrollToTop(fragment: DorraDexListFragment, view: View) {
            fragment.recyclerView.smoothScrollToPosition(0)
        }

        /**
         * Position 3 with one header reads dataSet[2]; getOrNull gives null for an index out of
         * range, and the safe call gives null when dataSet is null.
         */
        fun getItemData(position: Int): Ad? =
            dataSet?.getOrNull(position - headerItemCount)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The header gets the tag list, positions from headerItemCount up to itemCount -
            // footerItemCount - 1 get ads, and the footer position matches no branch and binds
            // nothing; with itemCount 7, position 0 is the header, 1 to 5 are ads and 6 is the
            // footer.
            when {
                position < headerItemCount -> {
                    if (holder is HeaderViewHolder) {
                        holder.bind(tagList)
                    }
                }
                position < itemCount - footerItemCount -> {
                    if (holder is ItemViewHolder) {
                        holder.bind(getItemData(position))
                    }
                }
            }
        }

        /**
         * headerViewType and footerViewType come from the base adapter; any other view type
         * inflates an ad card.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
            headerViewType -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutIds.kakaot_list_header, parent, false)
                val fragment = this@DorraDexListFragment

                tagListView = view.findViewById(ViewIds.tagListView)

                val sortSpinner = view.findViewById<Spinner>(ViewIds.btn_sort)

                // Tag selection goes to TagSelectedListener, and the scroll listener is added to
                // the view tree on attach and removed on detach, so the presenter gets the
                // horizontal offset only while the tag view is attached.
                tagListView?.let {
                    it.wrapper = view.findViewById(ViewIds.tagListWrapper)
                    it.addOnTagSelectedListener(TagSelectedListener(fragment))
                    val scrollChangedListener = ScrollChangedListener(fragment, it)
                    it.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            v.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
                        }

                        override fun onViewDetachedFromWindow(v: View) {
                            v.viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
                        }
                    })
                }

                // The total sums accumulableReward over ads that are not completed, have status
                // NONE or NORMAL and have call-to-action enabled; the label is set only when a top
                // priority reward type exists, and its unit follows the grouped number, so 12500
                // shows as 12,500 with the unit.
                fragment.presenter.filterSortedAdList
                    ?.filter { !it.isCompleted && (it.adStatus == Ad.AdStatus.NONE || it.adStatus == Ad.AdStatus.NORMAL) && it.isCallToActionEnabled }
                    ?.sumBy { it.accumulableReward }
                    .let { totalReward ->
                        RewardTypeStore.getTopPriorityRewardType()
                            ?.let {
                                val text = String.format("총 %,d${it.unit} 적립 가능", totalReward)
                                view.findViewById<TextView>(ViewIds.totalRewardLabel)!!.text = text
                            }
                    }

                // Spinner entries follow Ad.SortType.values() order, so a spinner position serves
                // as the sort value: setSelection uses selectedSortType.value and
                // SortSelectedListener maps a position back with fromValue.
                sortSpinner?.let { spinner ->
                    val items = Ad.SortType.values().map { sortType -> sortType.getParsedName() }
                    val adapter = ArrayAdapter(view.context, LayoutIds.vellezo_spinner, items)
                    adapter.setDropDownViewResource(LayoutIds.adsion_spinner_dropdown_item)
                    spinner.adapter = adapter
                    spinner.onItemSelectedListener = SortSelectedListener(fragment)
                    spinner.setSelection(fragment.presenter.selectedSortType.value)
                }

                HeaderViewHolder(view)
            }
            footerViewType -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutIds.kakaot_ofw_list_footer, parent, false)
                val fragment = this@DorraDexListFragment
                view.findViewById<ImageButton>(ViewIds.btn_top)?.let {
                    // The button smoothly scrolls the list back to adapter position 0, the header.
                    it.setOnClickListener { v -> scrollToTop(fragment, v) }
                }
                FooterViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutIds.kakaot_list_item, parent, false)
                ItemViewHolder(view)
            }
        }

        override fun setData(adList: List<Ad>?, tagList: List<Tag>?) {
            super.setData(adList, tagList)
        }

        private inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            fun bind(tagList: List<Tag>?) {
                // Here view is the fragment's view, so the header binds only while the fragment
                // has a view.
                view?.let {
                    this@DorraDexListFragment.run {
                        // The tag area's parent is hidden only for an empty list; a null list
                        // keeps it visible. Chips are rebuilt on every bind, the chip whose slug
                        // matches presenter.selectedTagSlug becomes selectedItem, and the scroll
                        // offset and toggle state are restored from the presenter.
                        itemView.findViewById<ANTagListView>(ViewIds.tagListView)?.run {
                            (parent as View).visibility =
                                if (tagList?.isEmpty() == true) View.GONE else View.VISIBLE

                            removeAllTabBarItems()

                            tagList?.forEach { tag ->
                                val anTagItem = ANTagItem("#${tag.name}", tag.slug)

                                if (presenter.selectedTagSlug == tag.slug) {
                                    selectedItem = anTagItem
                                }

                                addTabBarItem(anTagItem)
                            }

                            selectedIdPos = presenter.tagListViewScrollX
                            toggleButton?.isChecked = presenter.tagListIsOpen
                            requestLayout()
                        }

                        // The total is recomputed with the same filter on every bind, so the label
                        // follows the presenter's list after changeDataSet.
                        presenter.filterSortedAdList
                            ?.filter { !it.isCompleted && (it.adStatus == Ad.AdStatus.NONE || it.adStatus == Ad.AdStatus.NORMAL) && it.isCallToActionEnabled }
                            ?.sumBy { it.accumulableReward }
                            .let { totalReward ->
                                RewardTypeStore.getTopPriorityRewardType()?.let {
                                    val text = String.format("총 %,d${it.unit} 적립 가능", totalReward)
                                    itemView.findViewById<TextView>(ViewIds.totalRewardLabel)!!.text = text
                                }
                            }
                    }
                }
            }
        }

        private inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        }

        private inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            /**
             * Non-null while a ticker is running; the detach listener reads this to decide whether
             * to resume later.
             */
            private var updateSubscription: Disposable? = null
            private var ad: Ad? = null
            /**
             * True when a ticker was running at detach, so that reattaching restarts it.
             */
            private var pausedUpdater = false

            init {
                // On detach the ticker is stopped after noting whether it ran; on reattach the
                // text is refreshed at once and the ticker restarted, so rows off-window do not
                // tick but resume correctly.
                itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        if (pausedUpdater) {
                            pausedUpdater = false
                            ad?.let { updateCountdownText(it) }
                            startNextParticipateUpdater()
                        }
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        val running = updateSubscription != null
                        stopNextparticipateUpdater()
                        pausedUpdater = running
                    }
                })
            }

            private fun onCardClick(fragment: DorraDexListFragment, ad: Ad, view: View) {
                // The clicked ad is pushed to the fragment's adClickSubject for whatever handles
                // ad clicks.
                fragment.adClickSubject.onNext(ad)
            }

            private fun hideNewMark() {
                itemView.findViewById<ImageView>(ViewIds.iv_mark_new)!!.visibility = View.GONE
            }

            private fun showNewMark() {
                itemView.findViewById<ImageView>(ViewIds.iv_mark_new)!!.visibility = View.VISIBLE
            }

            private fun onUpdateTick(holder: ItemViewHolder, ad: Ad, t: Long?) {
                holder.updateCountdownText(ad)
            }

            // Fills the time placeholders with hh:mm:ss countdowns and styles the last filled one
            private fun updateCountdownText(ad: Ad) {
                // A null call-to-action is treated as empty text.
                var callToAction = ad.callToAction ?: ""
                var nextParticipateTime: String? = null
                // Seconds left are (nextParticipateAt - serverTime) / 1000, clamped at 0;
                // 3,725,000 ms left gives 3725 s, shown as 01:02:05. A zero timestamp or a missing
                // placeholder just strips the placeholder.
                if (ad.nextParticipateAt != 0L && callToAction.contains("{NEXT_PARTICIPATE_TIME}")) {
                    nextParticipateTime = run {
                        val sd = maxOf((ad.nextParticipateAt - OfferwallSdk.serverTime) / 1000, 0L)
                        String.format("%02d:%02d:%02d", sd / 3600, sd % 3600 / 60, sd % 3600 % 60)
                    }
                    callToAction = callToAction.replace("{NEXT_PARTICIPATE_TIME}", nextParticipateTime)
                } else {
                    callToAction = callToAction.replace("{NEXT_PARTICIPATE_TIME}", "")
                }
                var delayCompleteTime: String? = null
                // Same countdown rule for delayCompleteAt; this step runs after the first, so both
                // placeholders can be filled in one text.
                if (ad.delayCompleteAt != 0L && callToAction.contains("{DELAY_COMPLETE_TIME}")) {
                    delayCompleteTime = run {
                        val sd = maxOf((ad.delayCompleteAt - OfferwallSdk.serverTime) / 1000, 0L)
                        String.format("%02d:%02d:%02d", sd / 3600, sd % 3600 / 60, sd % 3600 % 60)
                    }
                    callToAction = callToAction.replace("{DELAY_COMPLETE_TIME}", delayCompleteTime)
                } else {
                    callToAction = callToAction.replace("{DELAY_COMPLETE_TIME}", "")
                }
                // When both countdowns were filled, the delay-complete time picks the styled part;
                // with neither, the info title is left as it was.
                val message = delayCompleteTime ?: nextParticipateTime
                message?.let {
                    val view = itemView.findViewById<TextView>(ViewIds.info_title)!!
                    val spannable = SpannableString(callToAction)
                    // indexOf finds the first match of the time string; the text before it gets
                    // 18dp bold and the time itself 14dp normal weight.
                    val startIndex = spannable.indexOf(it)
                    val endIndex = startIndex + it.length
                    spannable.setSpan(
                        AbsoluteSizeSpan(18, true),
                        0,
                        startIndex,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        startIndex,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    spannable.setSpan(
                        AbsoluteSizeSpan(14, true),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    spannable.setSpan(
                        StyleSpan(Typeface.NORMAL),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    view.text = spannable
                }
            }

            fun bind(ad: Ad?) {
                // Stops any ticker left from the ad this recycled holder showed before.
                clear()

                ad?.let {
                    this@DorraDexListFragment.run {
                        this@ItemViewHolder.ad = it

                        itemView.setOnClickListener { v -> onCardClick(this, ad, v) }

                        itemView.findViewById<TextView>(ViewIds.lbl_title)?.let {
                            it.text = Html.fromHtml(ad.title).toString()
                            if (ad.isNew) {
                                showNewMark()
                            } else {
                                hideNewMark()
                            }
                        }

                        // A null or empty subtitle2 shows a default subtitle text; otherwise its
                        // HTML is turned into plain text.
                        ad.subtitle2?.let {
                            if (it.isEmpty()) {
                                itemView.findViewById<TextView>(ViewIds.lbl_subtitle)?.text = "이벤트 참여하면"
                            } else {
                                itemView.findViewById<TextView>(ViewIds.lbl_subtitle)?.text = Html.fromHtml(it).toString()
                            }
                        } ?: itemView.findViewById<TextView>(ViewIds.lbl_subtitle)?.run {
                            text = "이벤트 참여하면"
                        }

                        // If rewardText starts with the top priority reward type's name, the name
                        // goes in its own label and the rest after "name " in 16sp, e.g. "P 500"
                        // gives label "P" and reward "500"; otherwise the name label is hidden and
                        // parsedRewardText is shown in 22sp.
                        ad.rewardText?.let { rewardText ->

                            RewardTypeStore.getTopPriorityRewardType()?.name?.also { name ->

                                if (rewardText.startsWith(name)) {

                                    itemView.findViewById<TextView>(ViewIds.lbl_reward_name)?.text = name
                                    itemView.findViewById<View>(ViewIds.lbl_reward_name)?.visibility = View.VISIBLE
                                    itemView.findViewById<TextView>(ViewIds.lbl_reward)?.text = rewardText.removePrefix("$name ")
                                    itemView.findViewById<TextView>(ViewIds.lbl_reward)?.textSize = 16f
                                } else {

                                    itemView.findViewById<View>(ViewIds.lbl_reward_name)?.visibility = View.GONE
                                    itemView.findViewById<TextView>(ViewIds.lbl_reward)?.text = ad.parsedRewardText
                                    itemView.findViewById<TextView>(ViewIds.lbl_reward)?.textSize = 22f
                                }
                            }
                        }

                        // With call-to-action disabled, the info area is shown on the disabled
                        // color with a check icon for completed ads or a time icon otherwise, plus
                        // the raw call-to-action text, which the countdown below may overwrite.
                        if (!ad.callToActionEnabled) {
                            itemView.findViewById<View>(ViewIds.info_wrapper)!!.visibility = View.VISIBLE
                            itemView.findViewById<View>(ViewIds.bottom_view)!!
                                .run {
                                    setBackgroundColor(this@DorraDexListFragment.resources.getColor(ColorIds.colorVellezoButtonDisabled))
                                }
                            if (ad.isCompleted) {
                                itemView.findViewById<ImageView>(ViewIds.info_image)!!
                                    .setImageResource(DrawableIds.icon_common_ico_select)
                            } else {
                                itemView.findViewById<ImageView>(ViewIds.info_image)!!
                                    .setImageResource(DrawableIds.icon_common_ico_time)
                            }
                            itemView.findViewById<TextView>(ViewIds.info_title)!!
                                .run { text = ad.callToAction }
                        } else {
                            itemView.findViewById<View>(ViewIds.bottom_view)!!.setBackgroundColor(this@DorraDexListFragment.resources.getColor(ColorIds.colorVellezoPrimary))
                            itemView.findViewById<View>(ViewIds.info_wrapper)!!.visibility = View.GONE
                        }

                        // The ticker starts only when a timestamp is nonzero and its placeholder
                        // is present, with next-participate checked first; updateCountdownText
                        // runs first so the row does not show the raw placeholder for the first
                        // second.
                        if (ad.nextParticipateAt != 0L && ad.callToAction?.contains("{NEXT_PARTICIPATE_TIME}") == true) {
                            updateCountdownText(ad)
                            startNextParticipateUpdater()
                        } else if (ad.delayCompleteAt != 0L && ad.callToAction?.contains("{DELAY_COMPLETE_TIME}") == true) {
                            updateCountdownText(ad)
                            startNextParticipateUpdater()
                        }

                        itemView.findViewById<ImageView>(ViewIds.thumbnail)?.let { imageView ->
                            ImageLoader.downloadFileAsync(ad.thumbImage, imageView)
                        }
                    }
                }
            }

            fun clear() {
                stopNextparticipateUpdater()
                // Resetting this keeps a ticker paused for the previous ad from restarting on the
                // next attach.
                pausedUpdater = false
            }

            fun startNextParticipateUpdater() {
                // The old subscription is disposed first, so each holder runs at most one ticker.
                updateSubscription?.let {
                    if (!it.isDisposed) it.dispose()
                }
                // Without a bound ad no ticker starts; the interval emits every second and ticks
                // are observed on the main thread, where the TextView is updated.
                ad?.let { ad ->
                    updateSubscription =
                        Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(
                            Schedulers.computation()
                        )
                            .subscribe { t -> onUpdateTick(this, ad, t) }
                }

            }

            fun stopNextparticipateUpdater() {
                updateSubscription?.dispose()
                // Nulling the field marks the ticker as stopped, which the detach listener checks.
                updateSubscription = null
            }
        }

        inner class TagSelectedListener(
            private val fragment: DorraDexListFragment
        ) : ANTagListView.OnANTagSelectedListener {

            override fun onTagReselected(tab: ANTagItem) {
            }

            /**
             * Storing the slug before changeDataSet lets the presenter filter by the new tag;
             * reselect and unselect do nothing.
             */
            override fun onTagSelected(tab: ANTagItem) {
                fragment.presenter.selectedTagSlug = tab.slug
                fragment.presenter.changeDataSet()
            }

            override fun onTagUnselected(tab: ANTagItem) {
            }
        }

        inner class ScrollChangedListener(
            private val fragment: DorraDexListFragment,
            private val view: ANTagListView
        ) :
            ViewTreeObserver.OnScrollChangedListener {

            override fun onScrollChanged() {
                // The saved offset is restored as selectedIdPos when the header is rebound.
                fragment.presenter.tagListViewScrollX = view.scrollX
            }
        }

        inner class SortSelectedListener(
            private val fragment: DorraDexListFragment
        ) : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The spinner position is the sort value, as in the header setup; after the
                // presenter re-sorts, the fragment reloads the list.
                fragment.presenter.selectedSortType = Ad.SortType.fromValue(position)
                fragment.presenter.changeDataSet()
                fragment.reloadData()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
