/*
 * Builds the season ticket payment views in the companion's inflate, where any absent id fails at
 * once with NullPointerException, then ties them to a PaymentViewModel. Both the viewModel and
 * lifecycleOwner setters run bindViewModel, so the two may be set in either order. Click listeners
 * are attached as soon as a view model is present, while LiveData observers are registered only
 * once an owner is there too. From then on the ticket, payment and completed streams drive the
 * bill texts, the pay button and which of the pay button or completion part is shown.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R
import viewmodel.PaymentViewModel

/**
 * Binds parking_season_ticket_payment_fragment: the season ticket bill (lot, car, price, payment
 * method, pay button) and its completion part. Once both [viewModel] and [lifecycleOwner] are
 * set, the views show the view model's ticket and payment and report their clicks to it.
 */
class ParkingSeasonTicketPaymentFragmentBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val parkingLotName: TextView,
    val carNumber: TextView,
    val price: TextView,
    val payment: TextView,
    val submit: Button,
    val complete: View,
    val completeHistory: Button,
    val completeMain: Button,
) : ViewBinding {

    var viewModel: PaymentViewModel? = null
        set(value) {
            field = value
            bindViewModel()
        }

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            bindViewModel()
        }

    override fun getRoot(): View = rootView

    private fun bindViewModel() {
        // Returns early while no view model is set, so setting lifecycleOwner first only stores it
        // until the view model arrives.
        val viewModel = viewModel ?: return
        toolbar.setNavigationOnClickListener { viewModel.onClickBack() }
        payment.setOnClickListener { viewModel.onClickChangePayment() }
        submit.setOnClickListener { viewModel.onClickSubmit() }
        completeHistory.setOnClickListener { viewModel.onClickCompleteHistory() }
        completeMain.setOnClickListener { viewModel.onClickCompleteMain() }
        // Clicks are already wired at this point; observing needs an owner, so without one this
        // waits for the lifecycleOwner setter.
        val owner = lifecycleOwner ?: return
        viewModel.ticket.observe(owner) { ticket ->
            parkingLotName.text = ticket.parkingLotName
            carNumber.text = ticket.carNumber
            // The price is shown through toString with no formatting here.
            price.text = ticket.paymentPrice.toString()
        }
        // A null payment method shows empty text and disables the pay button; any chosen method
        // enables it.
        viewModel.paymentData.observe(owner) { paymentData ->
            payment.text = paymentData.method?.name
            submit.isEnabled = paymentData.method != null
        }
        // completed true shows the completion part and hides the pay button, and false does the
        // reverse, so only one of the two is visible at a time.
        viewModel.completed.observe(owner) { completed ->
            complete.visibility = if (completed) View.VISIBLE else View.GONE
            submit.visibility = if (completed) View.GONE else View.VISIBLE
        }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ParkingSeasonTicketPaymentFragmentBinding {
            // parent only lends layout params to the root; it is added below when attachToParent
            // is true and parent is not null.
            val root = inflater.inflate(R.layout.parking_season_ticket_payment_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return ParkingSeasonTicketPaymentFragmentBinding(
                root,
                root.findViewById<Toolbar>(R.id.seasonPayToolbar)!!,
                root.findViewById<TextView>(R.id.seasonPayParkingLotName)!!,
                root.findViewById<TextView>(R.id.seasonPayCarNumber)!!,
                root.findViewById<TextView>(R.id.seasonPayPrice)!!,
                root.findViewById<TextView>(R.id.seasonPayPayment)!!,
                root.findViewById<Button>(R.id.seasonPaySubmit)!!,
                root.findViewById<View>(R.id.seasonPayComplete)!!,
                root.findViewById<Button>(R.id.seasonPayCompleteHistory)!!,
                root.findViewById<Button>(R.id.seasonPayCompleteMain)!!,
            )
        }
    }
}
