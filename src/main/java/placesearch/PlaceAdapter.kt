package placesearch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.highlight
import com.kakao.splyt.domain.model.Place
import com.kakao.taxi.R

/**
 * The places found for the words searched, or picked before, on the older ride-abroad place
 * search of one end of the ride ([destination]): a tap picks the place ([onClick], with its
 * position), the map button opens the map on it ([onMap]); each row shows a map image of the
 * place, loaded by [loadImage]. On the destination search the ride's origin is marked.
 */
class PlaceAdapter(
    private val destination: Boolean,
    private val onClick: (Place, Int) -> Unit,
    private val onMap: (Place) -> Unit,
    private val loadImage: (Place, ImageView) -> Unit
) : RecyclerView.Adapter<PlaceAdapter.Holder>() {

    private var keyword: String = ""
    private var places: List<Place> = emptyList()
    private var origin: Place? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.name)
        val address: TextView = view.requireViewById(R.id.address)
        val image: ImageView = view.requireViewById(R.id.image)
        val map: TextView = view.requireViewById(R.id.map)
    }

    fun set(keyword: String, places: List<Place>, origin: Place?) {
        this.keyword = keyword
        this.places = places
        this.origin = origin
        notifyDataSetChanged()
    }

    fun minus(place: Place) {
        val index = places.indexOf(place)
        if (index < 0) return
        places = places - place
        notifyItemRemoved(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.splyt_item_place, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val place = places[position]
        val context = holder.itemView.context
        holder.name.text = place.name.highlight(context, keyword)
        holder.address.text = place.address.orEmpty()
        holder.itemView.isSelected = destination && place.placeId == origin?.placeId
        loadImage(place, holder.image)
        holder.itemView.setOnClickListener { onClick(place, holder.bindingAdapterPosition) }
        holder.map.setOnClickListener { onMap(place) }
    }

    override fun getItemCount(): Int = places.size
}
