/*
 * Binds CarListItem rows to views built in code. The adapter diffs by car id, so a reloaded list
 * only rebinds rows whose content changed. onCreateViewHolder lays out a vertical column of car
 * text, company text, an options row and an auto-fuel label. onBindViewHolder fills these views
 * and sets their click listeners on each bind, so a recycled holder does not keep the previous
 * item's listeners.
 */
package com.kakao.rentcar.presentation.inbooking.carlist

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.rentcar.domain.entity.CarOption
import com.kakao.rentcar.domain.entity.RentalCompany

/**
 * The car rows of the older car list screen (rows built in code): model year, seats, fuel and
 * fare, the rental company (tap: onRentalCompanyClick), the options (tap: onOptionClick) and, for
 * cars whose fuel is paid automatically, a label (tap: onAutoFuelLabelClick). A tap on the row
 * calls onItemClick with the item, its position and 0 (no sub row).
 */
class CarListAdapter(
    private val onItemClick: (CarListItem, Int, Int) -> Unit,
    private val onRentalCompanyClick: (RentalCompany) -> Unit,
    private val onOptionClick: (CarOption) -> Unit,
    private val onAutoFuelLabelClick: () -> Unit
) : ListAdapter<CarListItem, CarListAdapter.ViewHolder>(DIFF) {

    class ViewHolder(
        val root: LinearLayout,
        val textCar: TextView,
        val textRentalCompany: TextView,
        val layoutOptions: LinearLayout,
        val textAutoFuel: TextView
    ) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        /**
         * Converts 16dp to pixels: on a density 2.0 screen the padding is 32 px.
         */
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val textCar = TextView(context)
        val textRentalCompany = TextView(context)
        val layoutOptions = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        val textAutoFuel = TextView(context)
        root.addView(textCar)
        root.addView(textRentalCompany)
        root.addView(layoutOptions)
        root.addView(textAutoFuel)
        return ViewHolder(root, textCar, textRentalCompany, layoutOptions, textAutoFuel)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val car = item.car
        // The coupon price replaces the regular fare when present: a fare of 50000 with a coupon
        // price of 45000 shows 45000.
        val fare = car.couponAppliedFare ?: car.fare
        holder.textCar.text = "${car.displayModelYear} · ${car.seater} · ${car.fuelType.name} · $fare"
        holder.textRentalCompany.text = car.rentalCompany.name
        holder.textRentalCompany.setOnClickListener { onRentalCompanyClick(car.rentalCompany) }
        // Options are rebuilt on each bind. Without clearing first, a recycled row would keep the
        // previous car's options.
        holder.layoutOptions.removeAllViews()
        car.options.forEach { option ->
            holder.layoutOptions.addView(TextView(holder.root.context).apply {
                text = option.displayName
                setOnClickListener { onOptionClick(option) }
            })
        }
        // GONE rather than INVISIBLE, so rows without automatic fuel payment leave no space for
        // the label.
        holder.textAutoFuel.visibility = if (car.isFuelAutoPayment) ViewGroup.VISIBLE else ViewGroup.GONE
        holder.textAutoFuel.setOnClickListener { onAutoFuelLabelClick() }
        holder.root.setOnClickListener {
            // The position is read when the row is tapped, not captured at bind, so taps after
            // inserts or removals report the current item. A row that is being removed reports
            // NO_POSITION, and the tap is ignored.
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onItemClick(getItem(adapterPosition), adapterPosition, 0)
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CarListItem>() {
            // The same car id means the same row. Content equality uses CarListItem's equals.
            override fun areItemsTheSame(oldItem: CarListItem, newItem: CarListItem) = oldItem.car.id == newItem.car.id
            override fun areContentsTheSame(oldItem: CarListItem, newItem: CarListItem) = oldItem == newItem
        }
    }
}
