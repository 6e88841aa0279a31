/*
 * Shows the breakdown options for one device as rows and sends each row's click to a
 * BreakdownCallback. The option list is built once at construction from the device's brand code
 * and hub-lock state. Later changes to the device never change the rows. The view holder chooses
 * the label and handler for each option type.
 */
package ui.breakdown

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.RidingItemEmergencyBinding
import com.brisavik.newbike.domain.model.Device

internal class BreakdownAdapter(
    private val device: Device,
    private val showSmartLockBroken: Boolean,
    private val callback: BreakdownCallback
) : RecyclerView.Adapter<BreakdownViewHolder>() {

    enum class BreakdownType {
        SMARTLOCK_BROKEN,
        DEVICE_BREAKDOWN,
        ACCIDENT_OCCURRENCE,
        CUSTOMER_CENTER
    }

    /**
     * Computed once here; the constructor properties it reads are already set.
     */
    private val items = getItems()
    /**
     * Only the KAKAO brand can show the smart lock row, and a hub-lock device shows it only when
     * showSmartLockBroken is true. For example, KAKAO with a hub lock and the flag false gives
     * three rows, while KAKAO without a hub lock gives four whatever the flag.
     */
    private fun getItems(): List<BreakdownType> {
        return if (device.brand.code == "KAKAO") {
            if (device.isHubLock() && !showSmartLockBroken) {
                listOf(BreakdownType.DEVICE_BREAKDOWN, BreakdownType.ACCIDENT_OCCURRENCE, BreakdownType.CUSTOMER_CENTER)
            } else {
                listOf(BreakdownType.SMARTLOCK_BROKEN, BreakdownType.DEVICE_BREAKDOWN, BreakdownType.ACCIDENT_OCCURRENCE, BreakdownType.CUSTOMER_CENTER)
            }
        } else {
            listOf(BreakdownType.DEVICE_BREAKDOWN, BreakdownType.ACCIDENT_OCCURRENCE, BreakdownType.CUSTOMER_CENTER)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BreakdownViewHolder, position: Int) {
        // All four lambdas are passed on every bind, and the holder wires only the one matching
        // the type. The device lambda repeats the brand check to choose the bike or kickboard
        // callback.
        holder.bind(
            type = items[position],
            onClickSmartLockBreakDown = { callback.smartLockBreakDown() },
            onClickDeviceBreakDown = {
                if (device.brand.code == "KAKAO") {
                    callback.bikeDeviceBreakDown()
                } else {
                    callback.kickboardDeviceBreakDown()
                }
            },
            onClickAccidentOccurrence = { callback.accidentOccurrence() },
            onClickCustomerCenter = { callback.goToCustomerCenter() }
        )
    }

    /**
     * There is only one view type, so every row inflates the same layout without attaching it to
     * parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BreakdownViewHolder {
        return BreakdownViewHolder(RidingItemEmergencyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    interface BreakdownCallback {
        fun smartLockBreakDown()
        fun bikeDeviceBreakDown()
        fun kickboardDeviceBreakDown()
        fun accidentOccurrence()
        fun goToCustomerCenter()
    }
}
