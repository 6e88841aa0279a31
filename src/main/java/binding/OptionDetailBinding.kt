/*
 * Binds the failed booking layout to a FailViewModel. Assigning viewModel attaches the retry and
 * cancel click handlers. If lifecycleOwner is already set, it also observes the booking, whose
 * product title and pickup and drop-off addresses fill the three text views. An owner assigned
 * after the view model takes effect only when the view model is assigned again.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R
import failviewmodel.FailViewModel

/**
 * The failed ride-abroad booking (layout splyt_option_detail): its product, pickup and drop-off,
 * and the retry and cancel buttons. Setting the view model wires the buttons to it and, with a
 * lifecycle owner set first, shows the booking it loads.
 */
class OptionDetailBinding(private val rootView: View) : ViewBinding {

    val textProduct: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.text_product))
    val textOrigin: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.text_origin))
    val textDestination: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.text_destination))
    val btnRetry: Button = checkNotNull(rootView.findViewById<Button>(R.id.btn_retry))
    val btnCancel: Button = checkNotNull(rootView.findViewById<Button>(R.id.btn_cancel))

    var lifecycleOwner: LifecycleOwner? = null

    var viewModel: FailViewModel? = null
        set(value) {
            field = value
            // A null view model clears both click listeners.
            btnRetry.setOnClickListener(value?.let { vm -> View.OnClickListener { vm.onRetryClick() } })
            btnCancel.setOnClickListener(value?.let { vm -> View.OnClickListener { vm.onCancelClick() } })
            // Without an owner the buttons still work, but no booking is observed.
            val owner = lifecycleOwner ?: return
            value?.bookingLiveData?.observe(owner) { booking ->
                textProduct.text = booking.productTitle.orEmpty()
                textOrigin.text = booking.pickup.address.orEmpty()
                textDestination.text = booking.dropoff.address.orEmpty()
            }
        }

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OptionDetailBinding {
            // Inflating with the parent but without attaching keeps the root's layout parameters;
            // the view is then added by hand, and not at all when parent is null.
            val root = inflater.inflate(R.layout.splyt_option_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return OptionDetailBinding(root)
        }
    }
}
