/*
 * Shows a list of Brand items in a RecyclerView, one BrandViewHolder per row. updateBrands
 * replaces the whole list and redraws it, and a tap on a row goes to whichever BrandClickListener
 * was set last.
 */
package app.ride.info

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.BrandSelectItemBrandBinding
import com.brisavik.newbike.domain.model.Brand

class BrandListAdapter : RecyclerView.Adapter<BrandViewHolder>() {

    interface BrandClickListener {
        fun clickBrand(brand: Brand)
    }

    private var brands: List<Brand> = listOf()
    private var clickListener: BrandClickListener? = null

    fun updateBrands(brands: List<Brand>) {
        // The caller's list is kept by reference, not copied, and notifyDataSetChanged rebinds
        // every row because no item diff is computed.
        this.brands = brands

        notifyDataSetChanged()
    }

    fun isBrandEmpty(): Boolean {
        return brands.isEmpty()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
        val binding =
            BrandSelectItemBrandBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BrandViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
        val brand = brands[position]
        // The lambda captures this row's Brand; if no listener has been set yet, a tap does
        // nothing.
        holder.bind(brand) {
            clickListener?.clickBrand(brand)
        }
    }

    override fun getItemCount(): Int {
        return brands.size
    }

    fun setCallback(callback: BrandClickListener) {
        clickListener = callback
    }
}
