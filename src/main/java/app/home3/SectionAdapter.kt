/*
 * Shows a list of titled sections, each with a nested grid of categories. Each view holder sets
 * the title, shows the subtitle and arrow only when a subtitle exists, and wires a title click
 * only when a landing URL is present. It then passes the section's categories to its own nested
 * adapter, whose item clicks go to onItemClickListener.
 */
package app.home3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.ItemSectionCategoryBinding
import app.displaycategory.DisplayCategory
import app.displaycategory.SectionCategory
import app.keyboard.dpToPx
import app.rx.diffObservable
import app.ui.util.setThrottledOnClickListener

class SectionAdapter(
    private val onTitleClickListener: (String, String) -> Unit,
    private val onItemClickListener: (DisplayCategory) -> Unit,
    private val itemSpanCount: Int,
    private val verticalPaddingInDp: Pair<Int, Int> = Pair(20, 20)
) : RecyclerView.Adapter<SectionAdapter.SectionViewHolder>() {

    /**
     * Assignments go through the diffObservable delegate, starting from an empty list.
     */
    var sectionCategories: List<SectionCategory> by diffObservable(emptyList())

    override fun getItemCount(): Int = sectionCategories.size

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        if (sectionCategories.isNotEmpty())
            holder.bind(sectionCategories[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        return SectionViewHolder(
            ItemSectionCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ).apply {
            // Top and bottom padding come from the dp pair, converted to pixels. Each side
            // defaults to 20.
            binding.root.setPadding(
                0,
                parent.context.dpToPx(verticalPaddingInDp.first),
                0,
                parent.context.dpToPx(verticalPaddingInDp.second)
            )
            // Each holder gets its own grid when it is created, with itemSpanCount columns.
            val layoutManager = GridLayoutManager(
                parent.context,
                itemSpanCount
            )
            binding.categories.layoutManager = layoutManager
        }
    }

    inner class SectionViewHolder(
        val binding: ItemSectionCategoryBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The nested adapter is built on first bind and reused on later rebinds of this holder.
         */
        private val categoryViewLazy = lazy { CategoryAdapter(itemSpanCount) }
        private val categoryView: CategoryAdapter by categoryViewLazy

        fun bind(item: SectionCategory) {
            binding.title.text = item.title
            // isInvisible keeps the views' space in the layout, so rows with and without a
            // subtitle keep the same title height.
            binding.subTitle.isInvisible = item.subtitle.isNullOrEmpty()
            binding.imgArrow.isInvisible = item.subtitle.isNullOrEmpty()
            item.subtitle?.let { binding.subTitle.text = it }
            // apply returns the non-null URL, so the elvis branch runs only when landingUrl is
            // null. It clears any listener left from a section this recycled holder showed before.
            item.landingUrl?.apply {
                binding.layoutTitle.setThrottledOnClickListener {
                    onTitleClickListener.invoke(this, item.title)
                }
            } ?: binding.layoutTitle.setOnClickListener(null)

            binding.categories.adapter = categoryView
            // The listener is set again on every bind, and the second callback argument is
            // ignored.
            categoryView.setOnClickListener { displayCategory, _ ->
                onItemClickListener.invoke(displayCategory)
            }

            categoryView.categories = item.categories
        }
    }
}
