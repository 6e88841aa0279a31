/*
 * Keeps its own list of products, replaced as a whole by setItems and reordered in place by
 * setSelectItemToFirst, and each change redraws every row. Rows are bound from that list on
 * demand. Each bind sets a click listener that pushes the row's product into a PublishRelay, and
 * select hands that relay out as an Observable. A subscriber therefore sees only the clicks made
 * after it subscribes.
 */
package com.kakao.splyt.presentation.catalog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.GrabProduct
import app.model.formatMoneyWithCurrency
import app.ui.util.formatDurationWithUnit
import com.jakewharton.rxrelay2.PublishRelay
import databinding.GrabListItemBinding
import io.reactivex.Observable

/**
 * The products of the older splyt catalog, one row each; a click on a row is published by
 * [select].
 */
class CatalogProductAdapter : RecyclerView.Adapter<CatalogProductAdapter.ViewHolder>() {

    /**
     * The adapter's own list: setItems copies the caller's products into it, so later changes to
     * the caller's list do not reach the rows until setItems is called again.
     */
    private val items = mutableListOf<GrabProduct>()
    private val selectRelay = PublishRelay.create<GrabProduct>()

    fun setItems(products: MutableList<GrabProduct>) {
        items.clear()
        items.addAll(products)
        notifyDataSetChanged()
    }

    /** Moves [product] to the first row; a product not in the list leaves the rows as they are. */
    fun setSelectItemToFirst(product: GrabProduct) {
        // Rows are matched by srl, not by equality. For rows [A, B, C] and C, the index is 2;
        // removeAt(2) returns C and add(0, …) puts it first, giving [C, A, B].
        val index = items.indexOfFirst { it.srl == product.srl }
        if (index < 0) return
        items.add(0, items.removeAt(index))
        notifyDataSetChanged()
    }

    /**
     * A PublishRelay never signals an error or completion, and it replays no earlier clicks to a
     * new subscriber.
     */
    fun select(): Observable<GrabProduct> = selectRelay

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(GrabListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = items[position]
        with(holder.binding) {
            grabListItemName.text = product.name
            grabListItemDescription.text = product.description
            grabListItemTime.text = product.journeyEta.formatDurationWithUnit(root.context)
            grabListItemFare.text = product.actualFare.formatMoneyWithCurrency(product.currency)
            // The listener is set again on every bind because holders are reused, so a click
            // always sends the product now bound to the row.
            root.setOnClickListener { selectRelay.accept(product) }
        }
    }

    class ViewHolder(val binding: GrabListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
