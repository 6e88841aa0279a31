/*
 * Shows each of the user's vehicles as a row built in code: an image loaded by Glide, the car
 * number, the model name and one button. The button's label follows the vehicle's status, and a
 * tap hands the row's vehicle to the view model's onClickParkingPassItem. Rows are diffed by
 * vehicle id, so a list submitted with one vehicle's status changed rebinds that row in place.
 */
package parkingpass

import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kakao.parking.domain.model.ParkingPassVehicle
import com.kakao.taxi.R

/**
 * The user's vehicles with their pass status; the button of a row (verify, apply or cancel, by
 * the status) hands the vehicle to [viewModel].
 */
class ParkingPassVehicleAdapter(
    private val viewModel: ParkingPassViewModel,
) : ListAdapter<ParkingPassVehicle, ParkingPassVehicleAdapter.ViewHolder>(Diff) {

    /**
     * No layout is inflated: every holder gets a fresh vertical LinearLayout with full width and
     * wrapped height.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
        // The order of addView calls sets the order in the column, top to bottom: image, car
        // number, model name, button.
        val image = ImageView(context).also { root.addView(it) }
        val carNumber = TextView(context).also { root.addView(it) }
        val modelName = TextView(context).also { root.addView(it) }
        val button = Button(context).also { root.addView(it) }
        return ViewHolder(root, image, carNumber, modelName, button)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem reads from the list last handed to submitList, so the row always reflects the
        // newest submitted vehicles.
        holder.bind(getItem(position))
    }

    inner class ViewHolder(
        root: LinearLayout,
        private val image: ImageView,
        private val carNumber: TextView,
        private val modelName: TextView,
        private val button: Button,
    ) : RecyclerView.ViewHolder(root) {

        /**
         * Holders are recycled, so every view is set on each bind, including the click listener,
         * which is replaced so it captures this vehicle and not one bound earlier.
         */
        fun bind(vehicle: ParkingPassVehicle) {
            carNumber.text = vehicle.carNumber
            modelName.text = vehicle.modelName
            // Glide.with(image) ties the request to the view, so a new load into a recycled view
            // replaces the earlier one.
            Glide.with(image).load(vehicle.imageUrl).into(image)
            // The when is an expression, so it must cover every status; Added maps to verify,
            // Verified to apply and Registered to cancel.
            button.setText(
                when (vehicle.status) {
                    is ParkingPassVehicle.Status.Added -> R.string.parking_pass_vehicle_verify
                    is ParkingPassVehicle.Status.Verified -> R.string.parking_pass_vehicle_apply
                    is ParkingPassVehicle.Status.Registered -> R.string.parking_pass_vehicle_cancel
                }
            )
            // onClickParkingPassItem only posts the vehicle to clickParkingPassItemEvent; the
            // observer decides what verify, apply or cancel does.
            button.setOnClickListener { viewModel.onClickParkingPassItem(vehicle) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<ParkingPassVehicle>() {
        /**
         * Same id means the same row, so a status change is shown as a change, not as a removal
         * and an insertion.
         */
        override fun areItemsTheSame(oldItem: ParkingPassVehicle, newItem: ParkingPassVehicle) = oldItem.id == newItem.id

        /**
         * Uses the type's equals, so any field difference that equals sees rebinds the row.
         */
        override fun areContentsTheSame(oldItem: ParkingPassVehicle, newItem: ParkingPassVehicle) = oldItem == newItem
    }
}
