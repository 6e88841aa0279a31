/*
 * Lists OnSitePlusVehicle rows built by toOnSitePlusVehicle from the user's vehicles and the auto
 * pick users. Each row shows an image, the car number, the model name and a deregister button. The
 * button is visible only for a Registered status, and tapping it pushes that row's vehicle to a
 * PublishRelay, which select() exposes. setItems replaces all rows at once. ViewHolder is an inner
 * class so that bind can reach the relay.
 */
package com.kakao.parking.ui.autopick

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.links.Vehicle
import com.bumptech.glide.Glide
import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.parking.data.model.AutoPickUser
import com.kakao.parking.domain.model.OnSitePlusVehicle
import com.kakao.parking.domain.model.toOnSitePlusVehicle
import com.kakao.taxi.R
import io.reactivex.Observable

/**
 * The user's vehicles with their auto pass state, as the on-site plus guide lists them after
 * registering: a registered vehicle has a deregister button, whose tap [select] emits.
 */
class AutoPickVehicleAdapter : RecyclerView.Adapter<AutoPickVehicleAdapter.ViewHolder>() {

    private val items = mutableListOf<OnSitePlusVehicle>()
    /**
     * A relay never terminates through error or complete, so taps keep flowing for as long as the
     * adapter lives. hide() keeps callers from pushing into it.
     */
    private val selectRelay = PublishRelay.create<OnSitePlusVehicle>()

    /** The vehicles whose deregister button was tapped. */
    fun select(): Observable<OnSitePlusVehicle> = selectRelay.hide()

    fun setItems(vehicles: List<Vehicle>, autoPickUsers: List<AutoPickUser>) {
        items.clear()
        // The merge with autoPickUsers is redone in full on every call. Nothing from the previous
        // rows is kept.
        items.addAll(vehicles.toOnSitePlusVehicle(autoPickUsers))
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
        val image = ImageView(context).also { root.addView(it) }
        val carNumber = TextView(context).also { root.addView(it) }
        val modelName = TextView(context).also { root.addView(it) }
        // Every row has the same label, so it is set once here; bind changes only the button's
        // visibility and listener.
        val button = Button(context).also {
            it.setText(R.string.parking_on_site_plus_guide_car_deregister)
            root.addView(it)
        }
        return ViewHolder(root, image, carNumber, modelName, button)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(
        root: LinearLayout,
        private val image: ImageView,
        private val carNumber: TextView,
        private val modelName: TextView,
        private val button: Button,
    ) : RecyclerView.ViewHolder(root) {

        fun bind(vehicle: OnSitePlusVehicle) {
            carNumber.text = vehicle.carNumber
            modelName.text = vehicle.modelName
            Glide.with(image).load(vehicle.imageUrl).into(image)
            // Only a registered vehicle can be deregistered.
            val registered = vehicle.status is OnSitePlusVehicle.Status.Registered
            // GONE rather than INVISIBLE, so a row without the button takes no space for it.
            button.visibility = if (registered) View.VISIBLE else View.GONE
            // The listener is set on every bind, so a recycled holder emits its current vehicle.
            // It is attached even when the button is hidden, but a GONE button cannot be tapped,
            // so only registered rows emit.
            button.setOnClickListener { selectRelay.accept(vehicle) }
        }
    }
}
