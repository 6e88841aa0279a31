package homewidget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.displaycategory.DisplayCategory
import com.kakao.taxi.R
import com.squareup.picasso.Picasso

/**
 * Grid of the business categories of the business home; a click hands the category and its
 * position to the listener.
 */
class BizCategoryAdapter(
    private val picasso: Picasso,
) : RecyclerView.Adapter<BizCategoryAdapter.ViewHolder>() {

    private var categories: List<DisplayCategory> = emptyList()
    private var onClick: (DisplayCategory, Int) -> Unit = { _, _ -> }

    fun setOnClickListener(listener: (DisplayCategory, Int) -> Unit) {
        onClick = listener
    }

    /** Replaces the whole list; the order is the catalog's. */
    fun setCategories(categories: List<DisplayCategory>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_biz_old_category_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]
        holder.name.text = category.displayCategoryName
        // A blank image URL leaves the icon empty instead of failing the load.
        if (category.image.isNotBlank()) {
            picasso.load(category.image).into(holder.image)
        } else {
            picasso.cancelRequest(holder.image)
            holder.image.setImageDrawable(null)
        }
        holder.itemView.setOnClickListener {
            // The adapter position is read at click time, so a list changed since binding still
            // reports the row that was tapped.
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) {
                onClick(categories[current], current)
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById<ImageView>(R.id.biz_old_category_image)!!
        val name: TextView = view.findViewById<TextView>(R.id.biz_old_category_name)!!
    }
}
