/*
 * Connects a FragmentActivity to a VehicleViewModel's LiveData streams. A selection event opens a
 * list dialog of cars, add and complement actions launch the vehicle screen for a result, and a
 * loading flag toggles a progress dialog. The coordinator holds the activity only through a weak
 * reference and keeps the two dialogs it owns in fields, which an onDestroy observer dismisses and
 * clears. The dialog's rows come from a RecyclerView adapter and view holder: one row per car,
 * then an optional add row. The host must forward activity results to handleActivityResult, which
 * dismisses the dialog and either invalidates or cancels the selection in the view model.
 */
package vehicle.select

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.dialog.LayoutIds
import app.dialog.standardDialog
import app.navigation.Navigation
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.util.format
import app.ui.util.progressDialog
import app.vehicle.AddVehicleEvent
import app.vehicle.VehicleViewModel
import com.kakao.t.library.dialog.view.CheckableTextItemView
import com.kakao.t.library.user.domain.repository.UserRepository
import java.lang.ref.WeakReference
import user.model.Car

/**
 * All observers are registered with the activity as lifecycle owner, so LiveData stops delivering
 * to them once the activity is destroyed.
 */
class VehicleSelectCoordinator(activity: FragmentActivity, private val viewModel: VehicleViewModel) {

    /**
     * Holds the last selection dialog shown, so a successful activity result or onDestroy can
     * dismiss it.
     */
    private var vehicleDialog: Dialog? = null
    private var loadingDialog: Dialog? = null
    /**
     * A weak reference keeps the coordinator from holding the activity alive. Every use returns
     * early when the reference has been cleared.
     */
    private val activityRef = WeakReference<Activity>(activity)

    init {
        // Each event is unpacked field by field into showVehicleDialog. If the activity is gone,
        // no dialog is shown.
        viewModel.selectVehicleEvent.observe(activity) {
            showVehicleDialog(
                requestCode = it.requestCode,
                defaultIndex = it.default,
                vehicles = it.selectableCars,
                showAddVehicle = it.showAddVehicle,
                showAddVehicleTitle = it.showAddVehicleTitle,
                source = it.source,
                needAutoPayGuide = it.needAutoPayGuide,
                regType = it.regType,
                entryType = it.entryType
            )
        }
        viewModel.webViewAction.observe(activity) {
            when (it) {
                is AddVehicleEvent.RegisterCar -> {
                    val activity = activityRef.get() ?: return@observe
                    // The entry type falls back to the name of the view model's source. Both may
                    // be null, and then null is passed on.
                    val entryType = it.entryType ?: viewModel.source?.name
                    val needAutoPayGuide = it.needAutoPayGuide
                    val intent = Navigation.vehicle(
                        activity,
                        entryType,
                        regType = it.regType,
                        needAutoPayGuide = needAutoPayGuide
                    )
                    // The request code string rides along in the intent. handleActivityResult
                    // reads the same key back from the result Intent.
                    intent.putExtra(KEY_EXTRA_REQUEST_CODE, it.requestCode)
                    // handleActivityResult matches REQUEST_ADD_CAR to route this result to the add
                    // flow.
                    activity.startActivityForResult(intent, REQUEST_ADD_CAR)
                }
                is AddVehicleEvent.Insufficient -> {
                    val activity = activityRef.get() ?: return@observe
                    val source = viewModel.source?.name
                    // The car id goes both to Navigation.vehicle and into an extra under
                    // KEY_EXTRA_CAR_ID, which is read back from the result on success.
                    val intent = Navigation.vehicle(activity, source, it.carId)
                    intent.putExtra(KEY_EXTRA_REQUEST_CODE, it.requestCode)
                    intent.putExtra(KEY_EXTRA_CAR_ID, it.carId)
                    activity.startActivityForResult(intent, REQUEST_COMPLEMENT_CAR)
                }
            }
        }
        // A true value creates the progress dialog once, and later true values only reshow it if
        // it is hidden. A false value dismisses the dialog and nulls it, so the next true builds a
        // fresh one. With no activity, progressDialog yields null and nothing is shown.
        viewModel.shouldShowLoading.observe(activity) {
            if (it) {
                if (loadingDialog == null) {
                    loadingDialog = activityRef.get()?.progressDialog()
                    loadingDialog?.show()
                } else {
                    loadingDialog?.takeIf { dialog ->
                        !dialog.isShowing
                    }?.show()
                }
            } else {
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        }
        // On destroy, both dialogs are dismissed and cleared, so no dialog window outlives the
        // activity.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // 혹시 모를 window leak 수정.
                loadingDialog?.dismiss()
                loadingDialog = null
                vehicleDialog?.dismiss()
                vehicleDialog = null
            }
        })
    }

    /**
     * Builds and shows the selection dialog. Picking a car always reports to the view model but
     * closes the dialog only when the car is valid, so an invalid car leaves the list open. The
     * add row only asks the view model to register; the dialog stays open until a result arrives.
     */
    private fun showVehicleDialog(
        requestCode: String?,
        defaultIndex: Int,
        vehicles: List<Car>,
        showAddVehicle: Boolean,
        showAddVehicleTitle: String?,
        source: UserRepository.LastVehicleSource?,
        needAutoPayGuide: Boolean,
        regType: String?,
        entryType: String?
    ) {
        val activity = activityRef.get() ?: return
        val dialog = standardDialog(activity) {
            title(StringIds.base_car_select_title)
            list {
                adapter(
                    adapter = VehicleListAdapter(
                        vehicles,
                        showAddVehicle,
                        defaultIndex,
                        onCarSelect = {
                            viewModel.selectVehicle(requestCode, it)
                            if (it.isValid()) {
                                dialog.dismiss()
                            }
                        },
                        onAddCarSelect = {
                            viewModel.registerVehicle(requestCode, needAutoPayGuide, regType, entryType)
                        },
                        showAddVehicleTitle = showAddVehicleTitle,
                        source = source
                    )
                )
            }
        }
        // Only a user cancel (back or touching outside) reaches this listener. Dismissing from
        // code does not, so successful picks do not trigger cancelChangeVehicle.
        dialog.setOnCancelListener(this::onVehicleDialogCancel)
        // Stored so handleActivityResult and onDestroy can dismiss it later.
        vehicleDialog = dialog.apply {
            show()
        }
    }

    /**
     * The unused parameter exists only to match DialogInterface.OnCancelListener, so the method
     * can be passed as a reference.
     */
    private fun onVehicleDialogCancel(di: DialogInterface) {
        viewModel.cancelChangeVehicle()
    }

    /**
     * Returns true only for this coordinator's two request codes, telling the caller the result
     * was consumed; any other code returns false and changes nothing. For example, code 1 with
     * RESULT_CANCELED calls cancelChangeVehicle and returns true.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return when (requestCode) {
            REQUEST_ADD_CAR -> {
                if (resultCode == Activity.RESULT_OK) {
                    vehicleDialog?.dismiss()
                    // After adding a car, the last vehicle is reset to null. The request code
                    // comes from the result data and is null when data is null.
                    viewModel.setLastVehicle(null)
                    viewModel.invalidateSelectedVehicle(data?.getStringExtra(KEY_EXTRA_REQUEST_CODE))
                } else {
                    viewModel.cancelChangeVehicle()
                }
                true
            }
            REQUEST_COMPLEMENT_CAR -> {
                if (resultCode == Activity.RESULT_OK) {
                    vehicleDialog?.dismiss()
                    // After complementing, the last vehicle becomes the car id returned in the
                    // result data.
                    viewModel.setLastVehicle(data?.getStringExtra(KEY_EXTRA_CAR_ID))
                    viewModel.invalidateSelectedVehicle(data?.getStringExtra(KEY_EXTRA_REQUEST_CODE))
                } else {
                    viewModel.cancelChangeVehicle()
                }
                true
            }
            else -> false
        }
    }

    /**
     * Positions 0 to cars.size - 1 are cars; position cars.size is the add row, present only when
     * showAddVehicle is true. For example, 3 cars with the add row give 4 items, and position 3 is
     * the add row.
     */
    private class VehicleListAdapter(
        val cars: List<Car>,
        val showAddVehicle: Boolean, // 차량등록하기 조건
        val selectedIdx: Int,
        val onCarSelect: (Car) -> Unit,
        val onAddCarSelect: () -> Unit,
        val showAddVehicleTitle: String? = null,
        val source: UserRepository.LastVehicleSource? = null
    ) :
        RecyclerView.Adapter<CarViewHolder>() {
        companion object {
            const val VIEW_TYPE_CAR = 0
            const val VIEW_TYPE_ADD_CAR = 1
        }

        override fun getItemCount() = cars.size + if (showAddVehicle) 1 else 0

        override fun getItemViewType(position: Int): Int {
            return if (position < cars.size) VIEW_TYPE_CAR
            else VIEW_TYPE_ADD_CAR
        }

        override fun onBindViewHolder(holder: CarViewHolder, position: Int) {
            when (getItemViewType(position)) {
                VIEW_TYPE_CAR -> {
                    // Only the row whose position equals selectedIdx is checked. A value outside
                    // the car range, such as -1, checks none.
                    holder.bindVehicle(cars[position], position == selectedIdx, source = source)
                }
                VIEW_TYPE_ADD_CAR -> {
                    holder.bindAddCar(showAddVehicleTitle)
                }
            }
        }

        /**
         * Every row inflates the same checkable layout. The click action is fixed once per holder
         * by its view type, and the car is looked up by absoluteAdapterPosition at click time.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarViewHolder {
            return LayoutInflater.from(parent.context).inflate(
                    LayoutIds.item_checkable_text_item_view,
                    parent,
                    false
            ).let {
                CarViewHolder(it as CheckableTextItemView)
            }.apply {
                when (viewType) {
                    VIEW_TYPE_CAR -> {
                        itemView.setOnClickListener {
                            onCarSelect(cars[absoluteAdapterPosition])
                        }
                    }
                    VIEW_TYPE_ADD_CAR -> {
                        itemView.setOnClickListener {
                            onAddCarSelect()
                        }
                    }
                }
            }
        }
    }

    private class CarViewHolder(private val view: CheckableTextItemView) : RecyclerView.ViewHolder(view) {

        fun bindAddCar(title: String? = null) {
            // called from : VehicleSelectCoordinator.VehicleListAdapter.onBindViewHolder()
            with(view) {
                setIcon(DrawableResources.ic_24_add)
                // A null title falls back to the default add-car string.
                setText(title ?: resources.getString(StringIds.base_car_add))
            }
        }

        /**
         * A null number shows a prompt string when the source is HOME_MY_CAR and "-" for any other
         * source or no source. After the normal binding, a car error overrides it: NUMBER replaces
         * the main text and INFO replaces the subtext, both in primary5.
         */
        fun bindVehicle(car: Car, isChecked: Boolean, source: UserRepository.LastVehicleSource? = null) {
            var number: String? = car.number
            if (number == null) {
                val temp = if (source != null) {
                    when (source) {
                        UserRepository.LastVehicleSource.HOME_MY_CAR-> view.resources.getString(StringIds.home_tab_my_car_need_number)
                        else -> "-"
                    }
                } else null
                if (temp != null) {
                    number = temp
                } else {
                    number = "-"
                }
            }
            with(view) {
                setText(number)
                // The checked row's main text uses primary1; other rows use neutral1.
                setTextColorResId(if (isChecked) ColorResources.primary1 else ColorResources.neutral1)
                setSubtext(car.description2(context, source = source))
                setSubtextColorResId(ColorResources.neutral2)
                setChecked(isChecked)
                car.error?.let { error ->
                    when (error.code) {
                        Car.ErrorCode.NUMBER -> {
                            setText(error.message)
                            setTextColorResId(ColorResources.primary5)
                        }
                        Car.ErrorCode.INFO -> {
                            setSubtext(error.message)
                            setSubtextColorResId(ColorResources.primary5)
                        }
                        else -> {
                            /* nothing */
                        }
                    }
                }
            }
        }

        /**
         * Builds "name | seats, transmission" only when display_name, seater and transmission_type
         * are all non-null. Otherwise, a HOME_MY_CAR source picks its text by identity_verified,
         * and every other case yields "-".
         */
        fun Car.description2(context: Context, source: UserRepository.LastVehicleSource? = null): String {
            return context.run {
                val name = display_name
                val seq = this@description2.seater
                val transmissionTypeStr = transmission_type
                if (transmissionTypeStr != null && seq != null && name != null) {
                    // The seat count fills the "seat" argument of the seater string.
                    val seatStr = StringIds.base_car_seater.format(context, "seat" to seq)
                    val transmissionStr = transmission(resources)
                    "$name | $seatStr, $transmissionStr"
                } else {
                    // 본인인증 여부에 따라 text 분기
                    val temp = if (source != null) {
                        when (source) {
                            UserRepository.LastVehicleSource.HOME_MY_CAR-> if (identity_verified)
                                view.resources.getString(StringIds.home_tab_my_car_no_information)
                            else view.resources.getString(StringIds.home_tab_my_car_need_info)
                            else -> "-"
                        }
                    } else null
                    if (temp != null) {
                        temp
                    } else {
                        "-"
                    }
                }
            }
        }

        /**
         * Returns null when no transmission type is set. The when has no else branch, so it must
         * cover every TransmissionType value to compile.
         */
        fun Car.transmission(res: Resources): String? {
            val type = transmission_type ?: return null
            return res.getString(
                when (type) {
                    Car.TransmissionType.MANUAL -> StringIds.home_sign_car_transmission_manual
                    Car.TransmissionType.AUTOMATIC -> StringIds.home_sign_car_transmission_auto
                }
            )
        }
    }

    /**
     * The two request codes are the only ones handleActivityResult claims. Each string key is used
     * both for outgoing extras and for reading result data.
     */
    companion object {
        private const val REQUEST_ADD_CAR = 0
        private const val REQUEST_COMPLEMENT_CAR = 1
        private const val KEY_EXTRA_REQUEST_CODE = "KEY_EXTRA_REQUEST_CODE"
        private const val KEY_EXTRA_CAR_ID = "KEY_EXTRA_CAR_ID"
    }
}
