/*
 * Builds the row list once from the brand's code and binds every row through the shared
 * BreakdownViewHolder. The bind passes one click lambda for each kind of row, and the holder's
 * bind receives the row's type with them. Each lambda forwards to the Listener, so the hosting
 * dialog gets one callback per choice. The device-breakdown click splits by brand: KAKAO calls
 * bikeDeviceBreakDown, any other brand calls kickboardDeviceBreakDown.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.RidingItemEmergencyBinding
import com.brisavik.newbike.domain.model.Brand
import ui.breakdown.BreakdownAdapter.BreakdownType
import ui.breakdown.BreakdownViewHolder

/**
 * Rows of the riding emergency dialog for one brand: the smart-lock row only for KAKAO bikes,
 * then device breakdown, accident and customer center. The rows are drawn as the breakdown list
 * draws them.
 */
class EmergencyOptionsAdapter(
    private val brand: Brand,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun smartLockBreakDown()
        fun bikeDeviceBreakDown()
        fun kickboardDeviceBreakDown()
        fun accidentOccurrence()
        fun goToCustomerCenter()
    }

    /**
     * Read from brand.code at each call; the brand never changes, so this agrees with the test
     * that chose items.
     */
    private val isKakao: Boolean
        get() = brand.code == "KAKAO"

    /** Fixed when the adapter is built. */
    private val items: List<BreakdownType> = if (brand.code == "KAKAO") {
        // KAKAO gets four rows, so position 0 is the smart-lock row; other brands get three, and
        // position 0 is device breakdown.
        listOf(BreakdownType.SMARTLOCK_BROKEN, BreakdownType.DEVICE_BREAKDOWN, BreakdownType.ACCIDENT_OCCURRENCE, BreakdownType.CUSTOMER_CENTER)
    } else {
        listOf(BreakdownType.DEVICE_BREAKDOWN, BreakdownType.ACCIDENT_OCCURRENCE, BreakdownType.CUSTOMER_CENTER)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BreakdownViewHolder(RidingItemEmergencyBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * The cast holds because onCreateViewHolder only ever creates BreakdownViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BreakdownViewHolder).bind(
            type = items[position],
            onClickSmartLockBreakDown = { listener.smartLockBreakDown() },
            onClickDeviceBreakDown = {
                if (isKakao) listener.bikeDeviceBreakDown() else listener.kickboardDeviceBreakDown()
            },
            onClickAccidentOccurrence = { listener.accidentOccurrence() },
            onClickCustomerCenter = { listener.goToCustomerCenter() }
        )
    }
}
