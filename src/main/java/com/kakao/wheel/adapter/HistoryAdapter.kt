/*
 * Shows designated-driver calls in a RecyclerView and fetches them page by page from the server
 * use case, keying each request on the id of the last call held. Loads run in a main-thread
 * coroutine scope, so the list and its notifications change on the UI thread. Only one load runs
 * at a time, and endOfHistory stops further requests once a short page arrives. Row buttons pass
 * the bound call to the listener lambdas the screen sets. dispose cancels work and refresh
 * restarts from scratch.
 */
package com.kakao.wheel.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di5.WheelKoinAware
import app.ui.util.formatMoney
import app.usecase2.GetCallListFromServerUseCase
import com.kakao.taxi.R
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.hasCancelOrNoShowFee
import com.kakao.wheel.domain.model.api.isBizCall
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The designated-driver history list. It loads its own pages: [refresh] starts again from the
 * newest call, and binding the last row loads the page after it, until a page comes back empty.
 */
class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.ViewHolder>(), WheelKoinAware {

    private val getCallList: GetCallListFromServerUseCase by inject()

    /**
     * SupervisorJob keeps one failed child from cancelling the scope. This is a var because
     * dispose replaces a cancelled scope with a fresh one.
     */
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * The running page load, if any; loadMore checks it so the same page is never requested twice
     * at once.
     */
    private var loading: Job? = null
    private var endOfHistory = false

    private val items = mutableListOf<WheelCall>()

    private var onProgressChanged: (Boolean) -> Unit = {}
    private var onEndOfHistory: (Int) -> Unit = {}
    private var onRequestRating: (WheelCall) -> Unit = {}
    private var onRequestDetails: (WheelCall) -> Unit = {}
    private var onEditBizReason: (WheelCall) -> Unit = {}
    private var onClickCallButton: (WheelCall) -> Unit = {}
    private var onClickPrePayComplain: (WheelCall) -> Unit = {}

    fun setOnProgressChanged(listener: (Boolean) -> Unit) { onProgressChanged = listener }

    /** Called with the number of calls in the list once the last page was loaded. */
    fun setOnEndOfHistory(listener: (Int) -> Unit) { onEndOfHistory = listener }

    fun setOnRequestRating(listener: (WheelCall) -> Unit) { onRequestRating = listener }

    fun setOnRequestDetails(listener: (WheelCall) -> Unit) { onRequestDetails = listener }

    fun setOnEditBizReason(listener: (WheelCall) -> Unit) { onEditBizReason = listener }

    fun setOnClickCallButton(listener: (WheelCall) -> Unit) { onClickCallButton = listener }

    fun setOnClickPrePayComplain(listener: (WheelCall) -> Unit) { onClickPrePayComplain = listener }

    fun refresh() {
        // Cancelled before clearing, so a page still in flight is not appended to the emptied
        // list.
        loading?.cancel()
        loading = null
        endOfHistory = false
        items.clear()
        notifyDataSetChanged()
        loadMore()
    }

    /** Stops any loading; the adapter can be used again after [refresh]. */
    fun dispose() {
        // A cancelled scope can launch nothing more, hence the new scope below, which lets refresh
        // work again afterwards.
        scope.cancel()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        loading = null
        // Reported here because a cancelled load rethrows and skips its own progress(false) call.
        onProgressChanged(false)
    }

    private fun loadMore() {
        // Returns early when the end was reached or a load is running, so repeated binds of the
        // last row start only one request.
        if (endOfHistory || loading?.isActive == true) return
        // Null when the list is empty, which asks for the newest page.
        val lastCallId = items.lastOrNull()?.id
        loading = scope.launch {
            onProgressChanged(true)
            // Cancellation is rethrown below rather than logged, which ends the coroutine. Other
            // errors are only logged and leave endOfHistory false, so the next bind of the last
            // row asks for the same page again.
            runCatching { getCallList(PAGE_SIZE, lastCallId) }
                .onSuccess { page ->
                    val start = items.size
                    items.addAll(page)
                    notifyItemRangeInserted(start, page.size)
                    // A short page means there is no more. After 40 calls, a page of 7 ends the
                    // list and reports 47. A full page of 20 always leads to one more request,
                    // which may come back empty and end the list with the count unchanged.
                    if (page.size < PAGE_SIZE) {
                        endOfHistory = true
                        onEndOfHistory(items.size)
                    }
                }
                .onFailure { if (it is CancellationException) throw it else Timber.w(it) }
            onProgressChanged(false)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.wheel_item_history, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
        // Binding the last row is the signal to fetch the next page.
        if (position == items.size - 1) loadMore()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val date: TextView = view.findViewById<TextView>(R.id.tv_history_date)!!
        private val origin: TextView = view.findViewById<TextView>(R.id.tv_history_origin)!!
        private val destination: TextView = view.findViewById<TextView>(R.id.tv_history_destination)!!
        private val fare: TextView = view.findViewById<TextView>(R.id.tv_history_fare)!!
        private val detail: View = view.findViewById<View>(R.id.btn_history_detail)!!
        private val rating: View = view.findViewById<View>(R.id.btn_history_rating)!!
        private val bizReason: View = view.findViewById<View>(R.id.btn_history_biz_reason)!!
        private val callDriver: View = view.findViewById<View>(R.id.btn_history_call)!!
        private val prePayComplain: View = view.findViewById<View>(R.id.btn_history_prepay_complain)!!

        fun bind(call: WheelCall) {
            // Builds a new formatter on every bind, using the device's default locale.
            date.text = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(call.createdAt)
            origin.text = call.origin.name
            destination.text = call.destination.name
            // Shows a dash when the call has no payment or no fare.
            fare.text = call.payment?.fare?.formatMoney() ?: "-"

            val completed = call.status == WheelCall.Status.DRIVING_COMPLETED
            // Rating is offered only for completed calls whose driver has not yet been rated.
            rating.visibility = if (completed && !call.driverRated) View.VISIBLE else View.GONE
            bizReason.visibility = if (call.isBizCall()) View.VISIBLE else View.GONE
            callDriver.visibility = if (call.driver != null) View.VISIBLE else View.GONE
            prePayComplain.visibility = if (call.hasCancelOrNoShowFee()) View.VISIBLE else View.GONE

            // Listeners are set again on every bind because a holder is reused for other calls.
            detail.setOnClickListener { onRequestDetails(call) }
            rating.setOnClickListener { onRequestRating(call) }
            bizReason.setOnClickListener { onEditBizReason(call) }
            callDriver.setOnClickListener { onClickCallButton(call) }
            prePayComplain.setOnClickListener { onClickPrePayComplain(call) }
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
