/*
 * Holds the season ticket detail screen's twenty-one views plus its root. The only factory is
 * inflate, which inflates the layout with no parent and passes every looked-up view, in order, to
 * the private constructor. Each lookup ends in !!, so a layout missing any of these ids throws
 * NullPointerException without naming which id it was. The root is not cast, so its view class is
 * not constrained.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Binds activity_parking_season_ticket_history_detail: the season ticket detail (lot, use info,
 * payment info) with the call and route buttons.
 */
class ActivityParkingSeasonTicketHistoryDetailBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val tvParkingLotName: TextView,
    val tvAddress: TextView,
    val textUseInfoKindContent: TextView,
    val textUseInfoCarContent: TextView,
    val textUseInfoStateContent: TextView,
    val textUseInfoWdayTitle: TextView,
    val textUseInfoWdayContent: TextView,
    val textUseInfoStartContent: TextView,
    val textUseInfoEndContent: TextView,
    val textUseInfoUserContent: TextView,
    val textUseInfoPhoneContent: TextView,
    val tvWarning7daysLess: TextView,
    val textPaymentInfoTitle: TextView,
    val textPaymentInfoCardTitle: TextView,
    val textPaymentInfoCardContent: TextView,
    val textPaymentInfoTimeContent: TextView,
    val textPaymentInfoAmountContent: TextView,
    val tvCall: TextView,
    val lineNaviStart: View,
    val tvNavi: TextView,
) : ViewBinding {

    /**
     * Typed as plain View because inflate never casts the root to a specific layout class.
     */
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityParkingSeasonTicketHistoryDetailBinding {
            // With a null parent the root's own layout_ attributes are not turned into
            // LayoutParams, and the returned root is unattached; the caller must add it or set it
            // as the content view.
            val root = inflater.inflate(R.layout.activity_parking_season_ticket_history_detail, null, false)
            // Arguments are positional and must follow the constructor's order exactly; since most
            // are TextView, swapping two would still compile and silently bind the wrong view. The
            // ids carry a seasonDetail prefix that the property names drop, so renaming an id in
            // the layout must be matched here by hand.
            return ActivityParkingSeasonTicketHistoryDetailBinding(
                root,
                root.findViewById<Toolbar>(R.id.seasonDetailToolbar)!!,
                root.findViewById<TextView>(R.id.seasonDetailTvParkingLotName)!!,
                root.findViewById<TextView>(R.id.seasonDetailTvAddress)!!,
                root.findViewById<TextView>(R.id.seasonDetailTextUseInfoKindContent)!!,
                root.findViewById<TextView>(R.id.seasonDetailTextUseInfoCarContent)!!,
                root.findViewById<TextView>(R.id.seasonDetailTextUseInfoStateContent)!!,
                root.findViewById<TextView>(R.id.seasonDetailTextUseInfoWdayTitle)!!,
                root.findViewById<TextView>(R.id.seasonDetailTextUseInfoWdayContent)!!,
                root.findViewById<TextView>(R.id.seasonDetailTextUseInfoStartContent)!!,
                root.findViewById<TextView>(R.id.seasonDetailTextUseInfoEndContent)!!,
                root.findViewById<TextView>(R.id.seasonDetailTextUseInfoUserContent)!!,
                root.findViewById<TextView>(R.id.seasonDetailTextUseInfoPhoneContent)!!,
                root.findViewById<TextView>(R.id.seasonDetailTvWarning7daysLess)!!,
                root.findViewById<TextView>(R.id.seasonDetailTextPaymentInfoTitle)!!,
                root.findViewById<TextView>(R.id.seasonDetailTextPaymentInfoCardTitle)!!,
                root.findViewById<TextView>(R.id.seasonDetailTextPaymentInfoCardContent)!!,
                root.findViewById<TextView>(R.id.seasonDetailTextPaymentInfoTimeContent)!!,
                root.findViewById<TextView>(R.id.seasonDetailTextPaymentInfoAmountContent)!!,
                root.findViewById<TextView>(R.id.seasonDetailTvCall)!!,
                root.findViewById<View>(R.id.seasonDetailLineNaviStart)!!,
                root.findViewById<TextView>(R.id.seasonDetailTvNavi)!!,
            )
        }
    }
}
