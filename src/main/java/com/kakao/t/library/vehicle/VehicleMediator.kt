/*
 * Connects a VehicleViewModel to a FragmentActivity and turns the view model's events into UI.
 * Selection events open a car-picker dialog, web-view actions start the vehicle screen for a
 * result, and the loading flag shows or hides a progress dialog. The host activity must forward
 * its activity results to handleActivityResult, which closes the picker and reports success to the
 * view model, or cancels the change. The two dialog fields are shared by the observers, the
 * picker, the result handler and the destroy observer, and each of them clears or replaces them.
 */
package com.kakao.t.library.vehicle

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.dialog.standardDialog
import com.kakao.t.library.dialog.view.CheckableTextItemView
import com.kakao.t.library.user.domain.repository.UserRepository.LastVehicleSource
import user.model.Car
import app.vehicle.VehicleViewModel
import app.vehicle.AddVehicleEvent
import app.navigation.Navigation
import com.kakao.taxi.R
import app.ui.util.format
import app.ui.util.progressDialog
import java.lang.ref.WeakReference

/**
 * Every observer in init uses the activity as its lifecycle owner, so events are delivered only
 * while that activity's lifecycle is active.
 */
class VehicleMediator(
    activity: FragmentActivity,
    private val viewModel: VehicleViewModel
) {
    /**
     * Each use goes through get() with a safe call, so an event that arrives after the activity
     * has been collected does nothing.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    /**
     * Keeps the most recently shown picker so that handleActivityResult and onDestroy can dismiss
     * it.
     */
    private var vehicleDialog: Dialog? = null
    /**
     * Null means no progress dialog exists yet; the first true value creates one, and later true
     * values reuse it.
     */
    private var loadingDialog: Dialog? = null

    init {
        // event.default is passed on as the index of the row drawn as checked.
        viewModel.selectVehicleEvent.observe(activity, Observer { event ->
            showVehicleSelectDialog(event.requestCode, event.default, event.selectableCars, event.showAddVehicle, event.showAddVehicleTitle, event.source)
        })

        viewModel.webViewAction.observe(activity, Observer { webViewAction ->
            when (webViewAction) {
                is AddVehicleEvent.RegisterCar -> {
                    // Both branches put the string request code into the intent so
                    // handleActivityResult can read it back from the result data and pass it to
                    // invalidateSelectedVehicle.
                    activityRef.get()?.also {
                        val intent = Navigation.vehicle(it, viewModel.source?.name, needAutoPayGuide = webViewAction.needAutoPayGuide)
                        intent.putExtra("KEY_EXTRA_REQUEST_CODE", webViewAction.requestCode)
                        // This integer request code is separate from the string code in the
                        // extras; handleActivityResult matches on it to choose the add-car branch.
                        it.startActivityForResult(intent, REQUEST_CODE_WEBVIEW_ADD_CAR)
                    }
                }

                is AddVehicleEvent.Insufficient -> {
                    activityRef.get()?.also {
                        val intent = Navigation.vehicle(it, viewModel.source?.name, webViewAction.carId)
                        intent.putExtra("KEY_EXTRA_REQUEST_CODE", webViewAction.requestCode)
                        // On success, handleActivityResult passes this car id to setLastVehicle.
                        intent.putExtra("KEY_EXTRA_CAR_ID", webViewAction.carId)
                        it.startActivityForResult(intent, REQUEST_CODE_WEBVIEW_CHANGE_CAR)
                    }
                }
            }
        })

        viewModel.shouldShowLoading.observe(activity, Observer { show ->
            if (show) {
                // The local val shadows the property so it can be smart-cast inside the else
                // branch.
                when (val loadingDialog = this@VehicleMediator.loadingDialog) {
                    null -> {
                        this@VehicleMediator.loadingDialog =
                                activityRef.get()?.progressDialog()?.also { it.show() }
                    }
                    else -> {
                        if (!loadingDialog.isShowing) {
                            loadingDialog.show()
                        }
                    }
                }
            } else {
                // Clearing the field means the next true value builds a new dialog instead of
                // reshowing a dismissed one.
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        })
        // The loading and vehicle dialogs are dismissed on destroy so their windows do not outlive the activity.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                loadingDialog?.dismiss()
                loadingDialog = null
                vehicleDialog?.dismiss()
                vehicleDialog = null
            }
        })
    }

    private fun showVehicleSelectDialog(
        requestCode: String?,
        selectedIdx: Int,
        cars: List<Car>,
        showAddVehicle: Boolean,
        showAddVehicleTitle: String?,
        source: LastVehicleSource?
    ) {
        // If the activity is gone, no dialog is built and vehicleDialog still holds the previous
        // picker.
        activityRef.get()?.also { activity ->
            vehicleDialog = activity.standardDialog {
                title(R.string.base_car_select_title)
                list {
                    // Every tapped car is reported to selectVehicle, but the picker closes only
                    // when the car is valid, so tapping an invalid car leaves it open.
                    adapter(CarListAdapter(cars, showAddVehicle, selectedIdx, {
                        viewModel.selectVehicle(requestCode, it)
                        if (it.isValid()) {
                            this@standardDialog.dialog.dismiss()
                        }
                    }, {
                        // The add row leaves the picker open; it is dismissed in
                        // handleActivityResult once the started screen returns RESULT_OK.
                        viewModel.registerVehicle(requestCode)
                    }, showAddVehicleTitle,source))
                }
            }.also { dialog ->
                dialog.setOnCancelListener { dialog ->
                    viewModel.cancelChangeVehicle()
                }
                // The cancel listener runs on a user cancel such as back or an outside touch, not
                // on the dismiss() calls after a selection or result, so only a user cancel calls
                // cancelChangeVehicle.
                dialog.show()
            }
        }
    }

    /**
     * Returns true for either of the two request codes started above, whatever the result code,
     * and false otherwise so the caller can handle its own codes. In both branches the picker is
     * dismissed only on RESULT_OK; any other result cancels the change.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return when (requestCode) {
            REQUEST_CODE_WEBVIEW_ADD_CAR -> {
                if (resultCode == Activity.RESULT_OK) {
                    vehicleDialog?.dismiss()
                    // Adding a car clears the last vehicle with null. The request code is read
                    // from the result data, so it is null if the started screen returns no data or
                    // no such extra.
                    viewModel.setLastVehicle(null)
                    viewModel.invalidateSelectedVehicle(data?.getStringExtra("KEY_EXTRA_REQUEST_CODE"))
                } else {
                    viewModel.cancelChangeVehicle()
                }
                true
            }
            REQUEST_CODE_WEBVIEW_CHANGE_CAR -> {
                if (resultCode == Activity.RESULT_OK) {
                    vehicleDialog?.dismiss()
                    // Changing a car stores the car id that the started screen returned in its
                    // result data.
                    viewModel.setLastVehicle(data?.getStringExtra("KEY_EXTRA_CAR_ID"))
                    viewModel.invalidateSelectedVehicle(data?.getStringExtra("KEY_EXTRA_REQUEST_CODE"))
                } else {
                    viewModel.cancelChangeVehicle()
                }
                true
            }
            else -> false
        }
    }

    private class CarListAdapter(
            val cars: List<Car>,
            val showAddVehicle: Boolean,
            val selectedIdx: Int,
            val onCarSelect: (Car) -> Unit,
            val onAddCarSelect: () -> Unit,
            val showAddVehicleTitle: String? = null,
            val source: LastVehicleSource? = null
    ) : RecyclerView.Adapter<CarViewHolder>() {
        /**
         * For example, three cars with the add row shown give four items: positions 0 to 2 are
         * cars and position 3 is the add row.
         */
        override fun getItemCount(): Int = cars.size + (if (showAddVehicle) 1 else 0)

        override fun getItemViewType(position: Int): Int {
            return if (position < cars.size) {
                VIEW_TYPE_CAR
            } else {
                VIEW_TYPE_ADD_CAR
            }
        }

        override fun onBindViewHolder(holder: CarViewHolder, position: Int) {
            when (getItemViewType(position)) {
                VIEW_TYPE_CAR -> {
                    // A selectedIdx outside the car positions, such as -1, leaves every row
                    // unchecked.
                    holder.bindVehicle(cars[position], position == selectedIdx, source)
                }
                else -> {
                    holder.bindAddCar(showAddVehicleTitle)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarViewHolder {
            // Both view types use the same layout; they differ only in their click listener and in
            // how they are bound.
            val checkableItemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_checkable_text_item_view, parent, false) as CheckableTextItemView
            return CarViewHolder(checkableItemView).also { holder ->
                when (viewType) {
                    VIEW_TYPE_CAR -> {
                        checkableItemView.setOnClickListener {
                            // The position is read at click time rather than at bind time, and a
                            // click on a holder with no position is ignored.
                            val position = holder.absoluteAdapterPosition
                            if (position != RecyclerView.NO_POSITION) onCarSelect(cars[position])
                        }
                    }
                    VIEW_TYPE_ADD_CAR -> {
                        checkableItemView.setOnClickListener {
                            onAddCarSelect()
                        }
                    }
                }
            }
        }

        companion object {
            const val VIEW_TYPE_CAR = 0
            const val VIEW_TYPE_ADD_CAR = 1
        }
    }

    private class CarViewHolder(
        private val containerView: CheckableTextItemView
    ) : RecyclerView.ViewHolder(containerView) {

        fun bindAddCar(title: String? = null) {
            containerView.setIcon(R.drawable.ic_24_add)
            containerView.setText(title ?: containerView.resources.getString(R.string.base_car_add))
        }

        fun bindVehicle(car: Car, selected: Boolean, source: LastVehicleSource? = null) {
            // The text is the plate number if present. If not, HOME_MY_CAR shows a need-number
            // string, and any other source, or no source, shows "-".
            containerView.setText(car.number ?: source?.let {
                if (it == LastVehicleSource.HOME_MY_CAR) {
                    containerView.resources.getString(R.string.home_tab_my_car_need_number)
                } else {
                    "-"
                }
            } ?: "-")
            containerView.setTextColorResId(if (selected) R.color.primary1 else R.color.neutral1)
            containerView.setSubtext(car.description2(containerView.context, source))
            containerView.setSubtextColorResId(R.color.neutral3)
            containerView.setChecked(selected)
            // Errors are applied after the default text and colors, so NUMBER replaces the main
            // text and INFO replaces the subtext, both shown in primary5.
            car.error?.let {
                when(it.code) {
                    Car.ErrorCode.NUMBER -> {
                        containerView.setText(it.message)
                        containerView.setTextColorResId(R.color.primary5)
                    }
                    Car.ErrorCode.INFO -> {
                        containerView.setSubtext(it.message)
                        containerView.setSubtextColorResId(R.color.primary5)
                    }
                    else -> {/*do nothing*/}
                }
            }
        }

        fun Car.description2(context: Context, source: LastVehicleSource? = null): String {
            // All three fields must be present. For example, a name, five seats and automatic give
            // "name | <seats string>, <automatic string>". Otherwise the fallback follows the same
            // HOME_MY_CAR rule as the main text.
            return if (transmission_type != null && seater != null && display_name != null) {
                "$display_name | ${R.string.base_car_seater.format(context, "seat" to (seater ?: 0))}, ${
                    transmission(
                        context.resources
                    )
                }"
            } else {
                source?.let {
                    if (it == LastVehicleSource.HOME_MY_CAR) {
                        containerView.resources.getString(R.string.home_tab_my_car_need_info)
                    } else {
                        "-"
                    }
                } ?: "-"
            }
        }

        fun Car.transmission(res: Resources): String? {
            // Returns null only when transmission_type is null; each enum value maps to one string
            // resource.
            return transmission_type?.let {
                res.getString(when (it) {
                    Car.TransmissionType.MANUAL -> R.string.home_sign_car_transmission_manual
                    Car.TransmissionType.AUTOMATIC -> R.string.home_sign_car_transmission_auto
                })
            }
        }
    }

    companion object {
        /**
         * These are the integer request codes passed to startActivityForResult and matched in
         * handleActivityResult.
         */
        private const val REQUEST_CODE_WEBVIEW_ADD_CAR = 0
        private const val REQUEST_CODE_WEBVIEW_CHANGE_CAR = 1
    }
}
