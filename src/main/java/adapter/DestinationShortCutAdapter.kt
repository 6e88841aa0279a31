/*
 * Keeps a plain list of RecommendPlace and redraws every row whenever submitList replaces it; each
 * row is a wrap-sized TextView with the place name.
 */
package adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import favorite.RecommendPlace

/**
 * The recommended destinations of the older call screen as a row of short cuts, each showing the
 * place's name; a tap hands the place to [onClick].
 */
class DestinationShortCutAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val onClick: (RecommendPlace) -> Unit,
) : RecyclerView.Adapter<DestinationShortCutAdapter.ViewHolder>() {

    /**
     * Empty until the first submitList, so the row starts with no items.
     */
    private var items: List<RecommendPlace> = emptyList()

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<RecommendPlace>) {
        items = list
        // No diff is run, so even unchanged places are rebound on each replacement.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return ViewHolder(text)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val place = items[position]
        holder.text.text = place.name
        // The listener captures the place bound here, so a tap reports the place the row shows.
        holder.text.setOnClickListener { onClick(place) }
    }

    override fun getItemCount(): Int = items.size
}
