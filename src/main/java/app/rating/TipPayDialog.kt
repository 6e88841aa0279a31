/*
 * Shows the tip offer dialog when invoked; SubmitRatingAction supplies it as the showTipDialog
 * callback. It builds DriverTipDialogContent from the rating inputs and wraps it in a standard
 * dialog. It then makes the driver_tip_text view an underlined, button-like link and gives it
 * focus. A click runs a new TipPayClickAction, which resubmits the rating, routes to tip payment
 * or the result callback, and closes this dialog.
 */
package app.rating

import android.app.Activity
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.Button
import android.widget.TextView
import app.dialog.standardDialog
import com.kakao.taxi.R
import app.taxi.rating.RatingViewModel
import app.taxi.tiara.viewAccessibilityDelegate
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import com.kakao.taxi.model.TaxiCall
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import payment4.PaymentProviders
import taxi.ratings.RatingPoint

internal class TipPayDialog(
    private val activity: Activity,
    private val viewModel: RatingViewModel,
    private val taxiCall: TaxiCall,
    private val ratingPoints: List<RatingPoint>,
    private val text1: String,
    private val text2: String,
    private val text3: String,
    private val feedbackText: MutableState<String>,
    private val ratingValue: MutableIntState,
    private val isLiked: MutableState<Boolean>,
    private val onResult: (Boolean, Int, Boolean) -> Unit,
    private val paymentMethods: List<PaymentProviders.PaymentMethod2>?,
    private val onTipPay: (Int, String, String, String, Boolean) -> Unit,
) : () -> Unit{
    override fun invoke() {
        val contentView = DriverTipDialogContent(
            activity,
            viewModel,
            taxiCall,
            ratingPoints,
            text1,
            text2,
            text3,
            feedbackText,
            ratingValue,
            isLiked,
            onResult,
        )
        // The dialog is created before the click listener is attached, so the click action can be
        // handed this dialog to dismiss.
        val dialog = standardDialog(activity, contentView)

        val text = activity.getString(R.string.taxi_rating_tip_pay_title)
        // The not-null assertion throws if the content layout has no driver_tip_text view.
        dialog.findViewById<TextView>(R.id.driver_tip_text)!!.apply {
            // Accessibility services describe the text view as a Button, which matches its
            // clickable role.
            viewAccessibilityDelegate(className = Button::class.java.name)
            this.text = SpannableString(text).apply {
                // The underline spans the whole string, from index 0 to its length.
                setSpan(UnderlineSpan(), 0, text.length, 0)
            }
            requestFocus()
            // A new action is built on each click, so it reads the current values of the feedback,
            // rating and like states.
            setThrottledOnClickListener {
                TipPayClickAction(
                    viewModel,
                    taxiCall,
                    ratingPoints,
                    text1,
                    text2,
                    text3,
                    feedbackText,
                    ratingValue,
                    isLiked,
                    paymentMethods,
                    onTipPay,
                    onResult,
                    dialog,
                ).invoke(it)
            }
        }

        // The dialog is shown only after its text and click handling are fully set up.
        dialog.showSafely()
    }
}
