/*
 * Lets a fragment pick, register or complete a vehicle through a list dialog and a vehicle
 * activity driven by a VehicleViewModel. Each time the fragment gets a new view, the delegate
 * subscribes to the view model's select, web-action and loading streams. A select event opens a
 * dialog whose CarListAdapter sends taps back to the view model. Register and info events start
 * the vehicle activity for a result, and the host fragment must pass results to
 * handleActivityResult, which closes the dialog and reports the outcome to the view model. Only a
 * weak reference to the fragment is kept, so every UI step first checks it is still there.
 */
package vehicle.select

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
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

class VehicleSelectDelegate constructor(fragment: Fragment, private val viewModel: VehicleViewModel) {

    /**
     * Weak so that the delegate does not keep the fragment alive; every use goes through get() and
     * skips the work when it returns null.
     */
    private val fragmentRef = WeakReference(fragment)

    /**
     * The last selection dialog, kept so dismissDialog and activity results can close it.
     */
    private var currentDialog: Dialog? = null
    /**
     * Null means no loading dialog exists; the loading observer and view teardown both reset it to
     * null after dismissing.
     */
    private var progressDialog: Dialog? = null

    init {
        // Observers are tied to each new view lifecycle owner, so they are removed when that view
        // is destroyed and added again for the next view instead of piling up.
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
            if (viewLifecycleOwner == null) {
                // the fragment's view is gone
                progressDialog?.dismiss()
                progressDialog = null
            } else {
                observeViewModel(viewLifecycleOwner)
            }
        }
    }

    private fun observeViewModel(viewLifecycleOwner: LifecycleOwner) {

        with(viewModel) {
            selectVehicleEvent.observe(viewLifecycleOwner) {
                showVehicleSelectDialog(
                    it.requestCode,
                    it.default,
                    it.selectableCars,
                    it.showAddVehicle,
                    it.showAddVehicleTitle,
                    it.source
                )
            }

            // Both branches add the request code to the intent, and the Insufficient branch also
            // adds the car id, under the same keys that handleActivityResult later reads from the
            // result data.
            webViewAction.observe(viewLifecycleOwner) {
                when (it) {
                    is AddVehicleEvent.RegisterCar -> {
                        fragmentRef.get()?.let { fragment ->
                            val context = fragment.requireContext()
                            //data를 주지 않았을 때 viewmodel에서 가지고 있는 source를 기본 값으로 사용한다.
                            val source = it.entryType ?: viewModel.source?.name
                            val externalData = it.needAutoPayGuide
                            val regType = it.regType
                            // 차량 등록 유도 케이스
                            val intent = Navigation.vehicle(context, source, regType = regType, needAutoPayGuide = externalData)
                            intent.putExtra("KEY_EXTRA_REQUEST_CODE", it.requestCode)
                            // The request code picks the branch in handleActivityResult: adding a
                            // car leads to setLastVehicle(null).
                            fragment.startActivityForResult(intent, REQUEST_CAR_METADATA_ADD)
                        }
                    }
                    is AddVehicleEvent.Insufficient -> {
                        // 차량 info 유도 케이스
                        fragmentRef.get()?.let { fragment ->
                            val context = fragment.requireContext()
                            val source = viewModel.source?.name
                            val carId = it.carId
                            val intent = Navigation.vehicle(context, source, carId)
                            intent.putExtra("KEY_EXTRA_REQUEST_CODE", it.requestCode)
                            intent.putExtra("KEY_EXTRA_CAR_ID", it.carId)
                            // Completing info leads handleActivityResult to set the last vehicle
                            // from the returned car id.
                            fragment.startActivityForResult(intent, REQUEST_CAR_METADATA_COMPLETE)
                        }
                    }
                }
            }

            shouldShowLoading.observe(viewLifecycleOwner) { shouldShowLoading ->
                if (shouldShowLoading) {
                    // Reuses an existing loading dialog and only calls show() when it is hidden,
                    // so repeated true values do not stack dialogs.
                    if (progressDialog == null) {
                        // Stays null if the fragment is gone, in which case nothing is shown.
                        progressDialog = fragmentRef.get()?.progressDialog()
                        progressDialog?.show()
                    } else {
                        if (progressDialog?.isShowing == false) {
                            progressDialog?.show()
                        }
                    }
                } else {
                    // A false value dismisses and drops the dialog, so the next true value builds
                    // a fresh one.
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            }

        }

    }

    private fun showVehicleSelectDialog(
        requestCode: String?,
        defaultIndex: Int,
        vehicles: List<Car>,
        showAddVehicle: Boolean,
        showAddVehicleTitle: String?,
        source: UserRepository.LastVehicleSource?
    ) {
        // A collected fragment means no dialog and no change to currentDialog.
        val fragment = fragmentRef.get() ?: return
        currentDialog = fragment.standardDialog {
            title(StringIds.base_car_select_title)
            list {
                adapter(
                    CarListAdapter(
                        cars = vehicles,
                        showAddVehicle = showAddVehicle,
                        selectedIdx = defaultIndex,
                        onCarSelect = {
                            viewModel.selectVehicle(requestCode, it)
                            if (it.isValid()) {
                                // An invalid car leaves the dialog open; the selection has already
                                // gone to the view model, which decides what happens next.
                                dialog.dismiss()
                            }
                        },
                        onAddCarSelect = {
                            viewModel.registerVehicle(requestCode)
                        },
                        showAddVehicleTitle = showAddVehicleTitle,
                        source = source
                    )
                )
            }
        }.apply {
            // Only a user cancel (back or outside touch) counts as cancelling the change; a
            // dismiss() after a valid pick does not.
            setOnCancelListener { viewModel.cancelChangeVehicle() }
            show()
        }
    }

    /**
     * The same holder type serves car rows and the add-car row; the adapter chooses which bind
     * method to call.
     */
    private class CarViewHolder(itemView: CheckableTextItemView) : RecyclerView.ViewHolder(itemView) {

        private val checkable = itemView

        /**
         * The base text, colours and check state are set first, and a car error then overwrites
         * the title or the subtext, so error styling must stay last.
         */
        fun bindVehicle(car: Car, isChecked: Boolean, source: UserRepository.LastVehicleSource? = null) {
            var number = car.number
            if (number == null) {
                number = "-"
                // A null number shows "-" unless the source is HOME_MY_CAR, which shows the
                // need-number string; a null source also ends as "-" because the null result keeps
                // the earlier "-".
                val displayNullExpressionText = if (source == null) {
                    null
                } else {
                    if (source == UserRepository.LastVehicleSource.HOME_MY_CAR) {
                        checkable.resources.getString(StringIds.home_tab_my_car_need_number)
                    } else {
                        "-"
                    }
                }
                if (displayNullExpressionText != null) {
                    number = displayNullExpressionText
                }
            }

            checkable.setText(number)
            checkable.setTextColorResId(if (isChecked) ColorResources.primary1 else ColorResources.neutral1)
            checkable.setSubtext(description2(car, checkable.context, source))
            checkable.setSubtextColorResId(ColorResources.neutral2)
            checkable.isChecked = isChecked

            car.error?.let { error ->
                when (error.code) {
                    Car.ErrorCode.NUMBER -> {
                        checkable.setText(error.message)
                        checkable.setTextColorResId(ColorResources.primary5)
                    }
                    Car.ErrorCode.INFO -> {
                        checkable.setSubtext(error.message)
                        checkable.setSubtextColorResId(ColorResources.primary5)
                    }
                    else -> Unit
                }
            }
        }

        /**
         * The title falls back to the default add-car string when the caller gives none.
         */
        fun bindAddCar(title: String? = null) {
            checkable.setIcon(DrawableResources.ic_24_add)
            checkable.setText(title ?: checkable.resources.getString(StringIds.base_car_add))
        }

        /**
         * With display name, seater and transmission all present, it builds "name | seater text,
         * transmission text". Otherwise the text depends on the source: HOME_MY_CAR shows
         * no-information for identity-verified cars and need-info for others, and every other
         * source, or null, shows "-".
         */
        fun description2(car: Car, context: Context, source: UserRepository.LastVehicleSource? = null): String {
            if (car.transmission_type != null && car.seater != null && car.display_name != null) {
                return with(car) {
                    "${display_name} | ${StringIds.base_car_seater.format(context, "seat" to (seater ?: 0))}, ${transmission(car, context.resources)}"
                }
            } else {
                return when (source) {
                    null -> {
                        "-"
                    }
                    UserRepository.LastVehicleSource.HOME_MY_CAR -> {
                        if (car.identity_verified) {
                            checkable.resources.getString(StringIds.home_tab_my_car_no_information)
                        } else {
                            checkable.resources.getString(StringIds.home_tab_my_car_need_info)
                        }
                    }

                    else -> {
                        "-"
                    }
                }
            }
        }

        /**
         * Returns null only when the car has no transmission type; the when covers both enum
         * values, so it needs no else branch.
         */
        fun transmission(car: Car, res: Resources): String? {
            return car.transmission_type?.let { type ->
                res.getString(
                    when (type) {
                        Car.TransmissionType.MANUAL -> StringIds.home_sign_car_transmission_manual
                        Car.TransmissionType.AUTOMATIC -> StringIds.home_sign_car_transmission_auto
                    }
                )
            }
        }
    }

    private class CarListAdapter(
        val cars: List<Car>,
        val showAddVehicle: Boolean,
        val selectedIdx: Int,
        val onCarSelect: (Car) -> Unit,
        val onAddCarSelect: () -> Unit,
        val showAddVehicleTitle: String? = null,
        val source: UserRepository.LastVehicleSource? = null
    ) : RecyclerView.Adapter<CarViewHolder>() {

        companion object {
            const val VIEW_TYPE_ADD_CAR = 1
            const val VIEW_TYPE_CAR = 0
        }

        /**
         * One extra row is added when showAddVehicle is true, e.g. 3 cars give 4 rows.
         */
        override fun getItemCount(): Int = cars.size + if (showAddVehicle) 1 else 0

        override fun getItemViewType(position: Int): Int {
            // Any position past the car list is the add-car row; with 3 cars, position 3 is that
            // row.
            return if (position < cars.size) VIEW_TYPE_CAR else VIEW_TYPE_ADD_CAR
        }

        override fun onBindViewHolder(holder: CarViewHolder, position: Int) {
            when (getItemViewType(position)) {
                VIEW_TYPE_CAR -> {
                    val car = cars[position]
                    // Only the row at selectedIdx is shown as checked; an index outside the list
                    // checks no row.
                    holder.bindVehicle(car, position == selectedIdx, source)
                }
                VIEW_TYPE_ADD_CAR -> {
                    holder.bindAddCar(showAddVehicleTitle)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(LayoutIds.item_checkable_text_item_view, parent, false) as CheckableTextItemView
            // Click listeners are set once per holder at creation, so they read the position at
            // click time instead of keeping the position from binding.
            return CarViewHolder(view).apply {
                when (viewType) {
                    VIEW_TYPE_CAR -> {
                        view.setOnClickListener { onCarClick(this, it) }
                    }
                    VIEW_TYPE_ADD_CAR -> {
                        view.setOnClickListener { onAddCarClick(it) }
                    }
                }
            }
        }

        private fun onCarClick(holder: CarViewHolder, view: View) {
            // The position is read on click because rows can move; NO_POSITION, which can happen
            // while the holder is detached or waiting for a layout, makes the tap do nothing.
            val position = holder.absoluteAdapterPosition
            if (position != RecyclerView.NO_POSITION) onCarSelect(cars[position])
        }


        private fun onAddCarClick(view: View) {
            onAddCarSelect()
        }

    }

    /**
     * Does nothing if no dialog has been shown yet.
     */
    fun dismissDialog() {
        currentDialog?.dismiss()
    }

    /**
     * Returns true only for the two request codes this delegate uses, so the caller can send other
     * results elsewhere. Any result other than RESULT_OK cancels the vehicle change in the view
     * model.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return when (requestCode) {
            REQUEST_CAR_METADATA_ADD -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        currentDialog?.dismiss()
                        // After adding a car, the last vehicle is cleared instead of set, and the
                        // selection is then refreshed for the returned request code.
                        viewModel.setLastVehicle(null)
                        viewModel.invalidateSelectedVehicle(data?.getStringExtra("KEY_EXTRA_REQUEST_CODE"))
                    }
                    else -> viewModel.cancelChangeVehicle()
                }
                true
            }
            REQUEST_CAR_METADATA_COMPLETE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        currentDialog?.dismiss()
                        // Both extras come from the result data, so a null data leaves the car id
                        // and request code null.
                        viewModel.setLastVehicle(data?.getStringExtra("KEY_EXTRA_CAR_ID"))
                        viewModel.invalidateSelectedVehicle(data?.getStringExtra("KEY_EXTRA_REQUEST_CODE"))
                    }
                    else -> viewModel.cancelChangeVehicle()
                }
                true
            }
            else -> false
        }
    }

    companion object {
        /**
         * The two codes must differ, since handleActivityResult picks its branch by them alone.
         */
        private const val REQUEST_CAR_METADATA_ADD = 0
        private const val REQUEST_CAR_METADATA_COMPLETE = 1
    }
}
