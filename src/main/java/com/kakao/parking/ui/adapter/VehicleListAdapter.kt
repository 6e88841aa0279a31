/*
 * Shows Vehicle values in a RecyclerView. Each row is a vertical LinearLayout built in code,
 * holding an image loaded by Glide with the number and the model name below it. setItems replaces
 * the whole list and redraws every row, and rows have no click handling.
 */
package com.kakao.parking.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.links.Vehicle
import com.bumptech.glide.Glide

/**
 * The user's registered vehicles, each with its image, number and model, as the on-site plus
 * guide lists them before the auto pass is applied for.
 */
class VehicleListAdapter : RecyclerView.Adapter<VehicleListAdapter.ViewHolder>() {

    private val items = mutableListOf<Vehicle>()

    /**
     * Copies the given vehicles into the adapter's own list, so later changes to the caller's list
     * do not show until the next call.
     */
    fun setItems(vehicles: List<Vehicle>) {
        items.clear()
        items.addAll(vehicles)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
        // The views are added in this order, so the image sits above the number and the model
        // name.
        val image = ImageView(context).also { root.addView(it) }
        val carNumber = TextView(context).also { root.addView(it) }
        val modelName = TextView(context).also { root.addView(it) }
        return ViewHolder(root, image, carNumber, modelName)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class ViewHolder(
        root: LinearLayout,
        private val image: ImageView,
        private val carNumber: TextView,
        private val modelName: TextView,
    ) : RecyclerView.ViewHolder(root) {

        fun bind(vehicle: Vehicle) {
            carNumber.text = vehicle.name
            modelName.text = vehicle.modelName
            // Glide is tied to the image view, so binding a recycled row replaces any load still
            // pending for the row's previous vehicle.
            Glide.with(image).load(vehicle.imageUrl).into(image)
        }
    }
}
