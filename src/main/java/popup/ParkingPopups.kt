package popup

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kakao.parking.data.model.FreeParkingInfo
import com.kakao.parking.domain.model.ParkingLotData
import com.kakao.taxi.R

/** The popups of the older plugin's parking lot screen. */
object ParkingPopups {

    /**
     * The lot's occupancy (spaces taken of all, and its state); [onAction] gets the name of the
     * action the user took, to be logged.
     */
    fun showParkingLotStateGraphDialog(
        activity: FragmentActivity,
        lotState: ParkingLotData.LotState,
        onAction: (String) -> Unit,
    ) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.parking_graph_congestion)
            .setMessage("${lotState.state}\n${lotState.occupancy} / ${lotState.totalOccupancy}")
            .setPositiveButton(R.string.base_confirm) { d, _ ->
                onAction("주차_주차장_예상혼잡도_확인선택")
                d.dismiss()
            }
            .show()
    }

    /** Every free parking info of the lot, in a bottom sheet. */
    fun showParkingLotFreeInfoBottomSheet(activity: FragmentActivity, freeParkingInfos: List<FreeParkingInfo>) {
        if (activity.isFinishing) return
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(activity).apply { setText(R.string.parking_lot_free_info_notice) })
            freeParkingInfos.forEach { info ->
                addView(TextView(activity).apply {
                    text = listOf(info.placeNameFull, info.condition, info.freeParking).joinToString("\n")
                    setPadding(0, padding / 2, 0, padding / 2)
                })
            }
        }
        BottomSheetDialog(activity).apply { setContentView(content) }.show()
    }

    /** The lot does not take the chosen coupon; [onConfirm] runs when the user closes the popup. */
    fun showCouponBlackListParkingLotDialog(context: Context, onConfirm: () -> Unit) {
        AlertDialog.Builder(context)
            .setMessage(R.string.parking_coupon_unavailable)
            .setCancelable(false)
            .setPositiveButton(R.string.base_confirm) { d, _ ->
                d.dismiss()
                onConfirm()
            }
            .show()
    }
}
