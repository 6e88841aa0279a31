/*
 * Fills one brand row from its binding: the name goes into title, Coil loads imageUrl into image,
 * and a tap on the root view runs the given callback.
 */
package app.ride.info

import androidx.recyclerview.widget.RecyclerView
import app.binding4.BrandSelectItemBrandBinding
import app.ui.util.setThrottledOnClickListener
import coil.load
import com.brisavik.newbike.domain.model.Brand

class BrandViewHolder(
    val binding: BrandSelectItemBrandBinding
) : RecyclerView.ViewHolder(
    binding.root
) {

    fun bind(brand: Brand, onClick: () -> Unit) {
        binding.title.text = brand.name
        binding.image.load(brand.imageUrl)

        binding.root.setThrottledOnClickListener {
            onClick()
        }
    }
}
