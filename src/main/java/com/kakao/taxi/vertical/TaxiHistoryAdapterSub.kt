/*
 * Shows the user's past taxi calls, fetched through TaxiHistoryApi.instance in pages of PAGE_SIZE,
 * with each request run in the activity's lifecycleScope. Binding the last row asks for the next
 * page and passes the id of the last loaded call as the cursor; the new calls are appended to
 * items with a range insert. The fields items, loading and endOfHistory together decide whether
 * another page may be requested, and refresh resets all three before starting again from the first
 * page. After each page, progress and whether any call exists are reported back through the
 * listener.
 */
package com.kakao.taxi.vertical

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R
import com.kakao.taxi.model.HistoryTaxiCallV2
import com.kakao.taxi.ui.HistoryDetailSubActivity
import java.text.DateFormat
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The past taxi calls, loaded a page at a time as the list reaches its end. Tapping a call opens
 * its details; its menu offers rating, the paid-cancel complaint and the pre-pay complaint where
 * they apply, each handed to the [TaxiHistoryListener].
 */
class TaxiHistoryAdapterSub(
    private val activity: FragmentActivity,
    private val listener: TaxiHistoryListener,
) : RecyclerView.Adapter<TaxiHistoryAdapterSub.ViewHolder>() {

    interface TaxiHistoryListener {
        /** false when the history holds no call at all. */
        fun onListAvailable(available: Boolean)

        fun onRatingMenuClicked(call: HistoryTaxiCallV2)

        fun onComplainMenuClicked(call: HistoryTaxiCallV2)

        fun onPrepayComplainMenuClicked(call: HistoryTaxiCallV2)

        fun onProgressChanged(inProgress: Boolean)
    }

    /**
     * Calls in the order the pages arrived; the last one's id is the cursor for the next page.
     */
    private val items = mutableListOf<HistoryTaxiCallV2>()
    /**
     * The page request in flight, if any; while it is active, no second request is started.
     */
    private var loading: Job? = null
    /**
     * Set after a short page or a failure, and stops loadMore until refresh clears it.
     */
    private var endOfHistory = false

    /** Drops the loaded calls and loads the first page again. */
    fun refresh() {
        // Cancelling first keeps a page requested before the reset from being appended to the
        // emptied list.
        loading?.cancel()
        loading = null
        endOfHistory = false
        items.clear()
        notifyDataSetChanged()
        // With items empty, lastCallId is null, so this asks for the first page.
        loadMore()
    }

    private fun loadMore() {
        // Example: while the first page is still loading, binding the last row again returns here
        // instead of requesting the same page twice.
        if (endOfHistory || loading?.isActive == true) return
        val lastCallId = items.lastOrNull()?.id
        loading = activity.lifecycleScope.launch {
            listener.onProgressChanged(true)
            try {
                // Example: a full page of 20 leaves more to load, while a page of 7 marks the end;
                // an empty page adds nothing and also ends the list.
                val page = TaxiHistoryApi.instance.getCalls(PAGE_SIZE, lastCallId)
                val start = items.size
                items.addAll(page)
                // start is the old size, so with 20 calls loaded, a second page of 20 is announced
                // as positions 20 to 39.
                notifyItemRangeInserted(start, page.size)
                if (page.size < PAGE_SIZE) endOfHistory = true
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a refresh does not mark the history as ended or
                // report an empty list.
                throw e
            } catch (e: Throwable) {
                // A failed page ends the list here; refresh starts over.
                Timber.w(e)
                endOfHistory = true
            } finally {
                // Runs on success, failure and cancellation alike, so the progress shown is turned
                // off in each case.
                listener.onProgressChanged(false)
            }
            // Reports false when nothing is loaded, for example when the first page is empty or
            // fails.
            listener.onListAvailable(items.isNotEmpty())
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.taxi_history_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
        // Reaching the last row triggers the next page; loadMore's guards make repeated binds
        // harmless.
        if (position == items.size - 1) loadMore()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireNotNull fails at inflation if the row layout lacks one of these ids.
         */
        private val date: TextView = requireNotNull(view.findViewById<TextView>(R.id.taxi_history_item_date))
        private val route: TextView = requireNotNull(view.findViewById<TextView>(R.id.taxi_history_item_route))
        private val more: ImageButton = requireNotNull(view.findViewById<ImageButton>(R.id.taxi_history_item_more))

        fun bind(call: HistoryTaxiCallV2) {
            date.text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(call.createdAt)
            route.text = "${call.origin.name} → ${call.destination.name}"
            // Listeners are set on every bind because holders are reused, and each click must see
            // the call that is bound now.
            itemView.setOnClickListener {
                activity.startActivity(HistoryDetailSubActivity.newIntent(activity, call))
            }
            // Rating needs a completed ride that is not yet rated and falls within the period the
            // call's own check allows.
            val canRate = call.status == HistoryTaxiCallV2.Status.DRIVING_COMPLETED &&
                !call.isRated && call.isRatingAvailableDateInHistory()
            val canComplain = call.isCanceledCallForHistory()
            val canPrepayComplain = call.status == HistoryTaxiCallV2.Status.DRIVING_COMPLETED &&
                call.isPrePayCallInHistory()
            // The menu button is hidden when no entry would be added to the menu.
            more.visibility = if (canRate || canComplain || canPrepayComplain) View.VISIBLE else View.GONE
            more.setOnClickListener { anchor ->
                PopupMenu(anchor.context, anchor).apply {
                    // The order values 0, 1 and 2 keep the entries in this sequence, whichever of
                    // them are shown.
                    if (canRate) menu.add(0, MENU_RATING, 0, R.string.taxi_rating_do)
                    if (canComplain) menu.add(0, MENU_COMPLAIN, 1, R.string.taxi_history_paid_complain)
                    if (canPrepayComplain) menu.add(0, MENU_PREPAY_COMPLAIN, 2, R.string.taxi_history_prepay_complain_title)
                    setOnMenuItemClickListener { item ->
                        when (item.itemId) {
                            MENU_RATING -> listener.onRatingMenuClicked(call)
                            MENU_COMPLAIN -> listener.onComplainMenuClicked(call)
                            MENU_PREPAY_COMPLAIN -> listener.onPrepayComplainMenuClicked(call)
                        }
                        // Returning true marks every menu click as handled.
                        true
                    }
                }.show()
            }
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
        const val MENU_RATING = 1
        const val MENU_COMPLAIN = 2
        const val MENU_PREPAY_COMPLAIN = 3
    }
}
