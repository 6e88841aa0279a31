/*
 * Shows GarriVexData tickets in two ListAdapters that share one code-built holder and one diff:
 * TicketAdapter for the pages and HistoryTicketAdapter for the rows. Each adapter binds the holder
 * with a click that calls its own GarriVexViewModel method with the ticket.
 */
package ticket

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.parking.domain.model.GarriVexData

/** One season ticket row: name, kind, state (label and description), period and car, built in code. */
class GarriVexDataViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        /**
         * Five TextViews are added, in the order bind fills them.
         */
        repeat(5) { addView(TextView(parent.context)) }
    }
) {
    // Reads back the five children added above by index, so child i is the view that bind writes
    // texts[i] to.
    private val texts: List<TextView> = (0 until 5).map { (itemView as LinearLayout).getChildAt(it) as TextView }

    fun bind(data: GarriVexData, onClick: (GarriVexData) -> Unit) {
        texts[0].text = data.name
        texts[1].text = data.kind
        // Empty parts are dropped before joining with a space. For example, label "A" with
        // description "" gives "A", and two empty parts give an empty text.
        texts[2].text = listOf(data.state.label, data.state.description).filter { it.isNotEmpty() }.joinToString(" ")
        texts[3].text = data.period
        texts[4].text = data.car
        // The listener is set on every bind, so a recycled holder reports the ticket it now shows.
        itemView.setOnClickListener { onClick(data) }
    }
}

private object GarriVexDataDiff : DiffUtil.ItemCallback<GarriVexData>() {
    /**
     * A ticket keeps its row while its token is unchanged; a change in any other field rebinds it.
     */
    override fun areItemsTheSame(oldItem: GarriVexData, newItem: GarriVexData) = oldItem.token == newItem.token
    override fun areContentsTheSame(oldItem: GarriVexData, newItem: GarriVexData) = oldItem == newItem
}

/** Pages of the current season tickets; a click goes to [GarriVexViewModel.clickTicket]. */
class TicketAdapter(private val viewModel: GarriVexViewModel) :
    ListAdapter<GarriVexData, GarriVexDataViewHolder>(GarriVexDataDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GarriVexDataViewHolder(parent).also {
        // ViewPager2 pages must fill the pager.
        it.itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onBindViewHolder(holder: GarriVexDataViewHolder, position: Int) {
        holder.bind(getItem(position), viewModel::clickTicket)
    }
}

/** Rows of the past season tickets; a click goes to [GarriVexViewModel.clickHistoryTicket]. */
class HistoryTicketAdapter(private val viewModel: GarriVexViewModel) :
    ListAdapter<GarriVexData, GarriVexDataViewHolder>(GarriVexDataDiff) {

    /**
     * History rows keep the holder's wrap-content height.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GarriVexDataViewHolder(parent)

    override fun onBindViewHolder(holder: GarriVexDataViewHolder, position: Int) {
        holder.bind(getItem(position), viewModel::clickHistoryTicket)
    }
}
