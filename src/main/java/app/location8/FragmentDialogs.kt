/*
 * Extension helpers for fragments and views that build warning, error and input dialogs through
 * standardDialog, plus short suspending view animations and a tap-to-position hook for
 * RecyclerView. Each dialog builder sets cancelability, icon, title, message and buttons inside
 * the standardDialog block. Most return the Dialog for the caller to show, while
 * showNoRouteDialog, showTPointErrorDialog and showRobotTaxiAgreementDialog show it themselves
 * through showSafely. The animation helpers suspend until the animator finishes through await, so
 * callers can run fades and slides one after another. The agreement dialog keeps per-item checked
 * flags that are shared between the adapter callback and the master checkbox listener.
 */
package app.location8

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.dialog.update
import app.resources3.DrawableRes
import app.resources3.StringResourceIds
import app.resources8.StringIds
import app.taxi.binding.RobotTaxiAgreementDialogBinding
import app.taxi.binding.TaxiAppointedReservationRequestInputDialogBinding
import app.taxi.tiara.CallEventLogger
import app.taxi.tiara.TimeFormatter
import app.taxi.tiara.viewAccessibilityDelegate
import app.ui.util.dismissSafely
import app.ui.util.showSafely
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.taxi.ui.home.PlaceItem
import java.util.TimeZone
import ui.animation.await

fun Dialog.dismissProgressDialog() {
    // Dismisses only while the dialog is showing, so calling this on a dialog that is already
    // closed does nothing.
    if (isShowing) {
        dismissSafely()
    }
}

suspend fun View.fadeIn() {
    // The view becomes visible as the animation starts and then animates from its current alpha up
    // to 1 over 300 ms. If its alpha is already 1, the view just appears.
    animate().withStartAction { visibility = View.VISIBLE }.setDuration(300L).alpha(1.0f).await()
}

suspend fun View.fadeOut() {
    // Visibility changes to GONE only in the end action, so the view keeps its layout space while
    // it fades to alpha 0.
    animate().setDuration(300L).alpha(0.0f).withEndAction { visibility = View.GONE }.await()
}

/**
 * Reads the ID string of the device's default time zone on every call instead of caching it here.
 */
fun getTimeZone() = TimeZone.getDefault().id

fun Fragment.reservationCancelDialog(
    screenCategoryName: String,
    screenName: String,
    moveToAppointedReservationHome: () -> Unit
): Dialog {
    // Cancelable confirmation dialog whose positive button runs moveToAppointedReservationHome
    // through onClick. The negative button has an empty block.
    return standardDialog {
        cancelable(true)
        icon(ImageSource.IconStyle.WarningIcon)
        title(StringIds.taxi_reservation_cancel_description1)
        message(StringIds.taxi_reservation_cancel_description2)
        positiveButton { onClick { moveToAppointedReservationHome() } }
        negativeButton { }
    }
}

/**
 * Reports single taps on items as adapter positions without consuming touches, so scrolling and
 * touches on child views behave as before.
 */
fun RecyclerView.setOnItemClickListener(context: Context, onItemClick: (Int) -> Unit) {
    addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
        private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // Finds the item view under the tap. A tap on empty space gives null and is
                // ignored. For a view with no known adapter position, getChildAdapterPosition
                // yields RecyclerView.NO_POSITION (-1), so onItemClick must accept -1.
                val child = this@setOnItemClickListener.findChildViewUnder(e.x, e.y)
                if (child != null) {
                    onItemClick(this@setOnItemClickListener.getChildAdapterPosition(child))
                }
                // True here only tells the detector that the tap was recognized. It has no effect
                // on whether the RecyclerView event is consumed.
                return true
            }
        })

        // Touches are only observed here and never consumed.
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // Every event, including ACTION_DOWN, has to reach the detector, because it cannot
            // recognize a single tap up without first seeing the down event.
            gestureDetector.onTouchEvent(e)
            return false
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
    })
}

/**
 * Non-cancelable dialog in which the negative button runs listener through onClick and the
 * positive button only dismisses.
 */
fun Fragment.showCombinationCautionDialog(listener: () -> Unit): Dialog {
    return standardDialog {
        cancelable(false)
        icon(ImageSource.IconStyle.WarningIcon)
        title(StringIds.taxi_include_expensive_item_title)
        message(StringIds.taxi_include_expensive_item_description)
        negativeButton { onClick { listener() } }
        positiveButton { dialog.dismissSafely() }
        // Back press dismisses and runs the same listener as the negative button.
        onBackPress { dismiss(); listener(); true }
    }
}

fun Fragment.showExtraChargeDialog(): Dialog {
    return standardDialog {
        cancelable(true)
        icon(ImageSource.IconStyle.WarningIcon)
        val string = this@showExtraChargeDialog.getString(StringIds.taxi_reservation_add_rates_title)
        title(string)
        message(this@showExtraChargeDialog.getString(StringIds.taxi_reservation_add_rates_description))
        positiveButton { dialog.dismissSafely() }
        onBackPress { dismiss(); true }
    }
}

/**
 * Logs a tracking event only in the reservation case, and does so before the dialog is built. With
 * the default empty screenName, the event is still logged when isReservation is true.
 */
fun Fragment.showNoRouteDialog(
    isReservation: Boolean = false,
    screenName: String = "",
    moveToSearch: () -> Unit
) {
    if (isReservation) {
        CallEventLogger.addNewTiaraEvent(screenName, "\ud3ab_\uc608\uc57d_\uc11c\ube44\uc2a4\uc9c0\uc5ed")
    }
    val dialog = standardDialog {
        cancelable(true)
        icon(ImageSource.IconStyle.WarningIcon)
        // isReservation selects both the title and the message, so reservation and general wording
        // never mix in one dialog.
        if (isReservation) {
            title(StringIds.taxi_reservation_no_service_title)
        } else {
            title(StringResourceIds.taxi_unavailable_drive_title)
        }
        if (isReservation) {
            message(StringIds.taxi_reservation_no_service_description)
        } else {
            message(StringResourceIds.taxi_unavailable_drive_message)
        }
        positiveButton { dialog.dismissSafely() }
        onBackPress { dismiss(); true }
    }
    // moveToSearch runs on every dismissal, so each way of closing the dialog leads to
    // search.
    dialog.setOnDismissListener { moveToSearch() }
    // The dialog is shown here and not returned, so the caller has no handle to dismiss it.
    dialog.showSafely()
}

fun Fragment.showNoServiceDialog(moveToAppointedReservationHome: () -> Unit): Dialog {
    val dialog = standardDialog {
        cancelable(true)
        icon(ImageSource.IconStyle.WarningIcon)
        title(StringIds.taxi_reservation_no_service_title)
        message(StringIds.taxi_reservation_no_service_description)
        positiveButton { dialog.dismissSafely() }
        onBackPress { dismiss(); true }
    }
    // The listener is attached before the dialog is returned unshown, so
    // moveToAppointedReservationHome runs on any dismissal once the caller shows it, whether by
    // button, back press or outside touch.
    dialog.setOnDismissListener { moveToAppointedReservationHome() }
    return dialog
}

fun Fragment.showPaymentErrorCardDialog(message: String): Dialog {
    return standardDialog {
        cancelable(true)
        title(message)
        // requireContext throws if the fragment is not attached. If the drawable does not resolve,
        // the result is null and the dialog shows no icon.
        val drawable = ContextCompat.getDrawable(
            this@showPaymentErrorCardDialog.requireContext(),
            DrawableRes.taxi_ic_48_info_payment
        )
        if (drawable != null) {
            icon(ImageSource.DrawableSource(drawable))
        }
        positiveButton { dialog.dismissSafely() }
        onBackPress { dismiss(); true }
    }
}

fun Fragment.showRequestInputDialog(
    request: String? = null,
    requestInputListener: (String) -> Unit
): Dialog {
    val requestTitle = getString(StringIds.taxi_appointed_reservation_reserve_request)
    val placeholder = getString(StringIds.taxi_appointed_reservation_request_place_holder)
    // A null or blank request becomes an empty string, which is used only as the initial
    // accessibility text. For example, a request of spaces gives "" and the field is not
    // prefilled.
    val inputValue = if (request.isNullOrBlank()) "" else request
    return standardDialog {
        val binding = TaxiAppointedReservationRequestInputDialogBinding.inflate(
            this@showRequestInputDialog.layoutInflater
        )
        // Describes the field to accessibility services with the title and the current value,
        // using the EditText class name as its role.
        binding.taxiAppointedReservationRequestInput.viewAccessibilityDelegate(
            requestTitle,
            inputValue,
            EditText::class.java.name
        )
        cancelable(true)
        title(requestTitle)
        customView(binding.root)
        positiveButton {
            // Reads the field's text at click time, so the listener receives the edited value even
            // when it is empty.
            requestInputListener(binding.taxiAppointedReservationRequestInput.text.toString())
        }
        // setText runs before the TextWatcher is attached, so prefilling does not trigger
        // afterTextChanged.
        if (!request.isNullOrBlank()) {
            binding.taxiAppointedReservationRequestInput.setText(request)
        }
        binding.taxiAppointedReservationRequestInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Refreshes the accessibility text after each edit. An empty or whitespace-only
                // field is described by the placeholder instead of its content.
                binding.taxiAppointedReservationRequestInput.viewAccessibilityDelegate(
                    requestTitle,
                    if (s.isNullOrBlank()) placeholder else s.toString(),
                    EditText::class.java.name
                )
            }
        })
        // Dismisses the dialog when the fragment's lifecycle reaches onDestroy, so it does not
        // outlive the fragment.
        this@showRequestInputDialog.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                dialog.dismissSafely()
            }
        })
    }
}

fun Fragment.showReservationCallFailDialog(message: String, listener: () -> Unit): Dialog {
    return standardDialog {
        cancelable(true)
        icon(ImageSource.IconStyle.WarningIcon)
        title(StringIds.taxi_reservation_timeup)
        message(message)
        // The positive button runs listener through onClick. Back press dismisses the dialog
        // without calling listener.
        positiveButton { onClick { listener() } }
        onBackPress { dismiss(); true }
    }
}

fun Fragment.showRobotTaxiAgreementDialog(
    agreements: List<Agreement>,
    showTerm: (String) -> Unit,
    clickAgreement: (List<String>) -> Unit
) {
    standardDialog {
        val size = agreements.size
        // Holds one flag per agreement, indexed like the adapter positions, with every flag
        // starting as false.
        val checkedStates = ArrayList<Boolean>(size)
        for (index in 0 until size) {
            checkedStates.add(false)
        }
        val binding = RobotTaxiAgreementDialogBinding.inflate(this@showRobotTaxiAgreementDialog.layoutInflater)
        // Tracks whether every box is checked. The positive button reads it, and both checkbox
        // listeners write it.
        var allChecked = false
        cancelable(false)
        title("\ucd94\uac00 \ub3d9\uc758\uac00 \ud544\uc694\ud569\ub2c8\ub2e4.")
        customView(binding.root)
        positiveButton {
            onClick {
                // clickAgreement receives every agreement code, in list order, only when all boxes
                // are checked. Otherwise the tap does nothing here.
                if (allChecked) {
                    clickAgreement(agreements.map { agreement -> agreement.code })
                }
            }
        }
        // The dialog is not cancelable and back press is swallowed without dismissing, so neither
        // back nor an outside touch closes it.
        onBackPress { true }
        val adapter = RobotTaxiAgreementAdapter()
        adapter.agreements = agreements
        adapter.setTermClickListener { term -> showTerm(term) }
        adapter.setCheckBoxClickListener { position, checked ->
            checkedStates[position] = checked
            // With three agreements, checking two gives [true, true, false] and allChecked false.
            // Checking the third makes allChecked true.
            allChecked = checkedStates.all { element -> element }
            // When this changes the checkbox state, the listener below also fires but leaves the
            // adapter alone because the stored states already match.
            binding.robotTaxiAllAgreement.isChecked = allChecked
            // Keeps the positive button enabled only while every item is checked.
            dialog.update { positiveButtonEnabled(allChecked) }
        }
        binding.robotTaxiAgreementList.adapter = adapter
        binding.robotTaxiAllAgreement.setOnCheckedChangeListener { _, isChecked ->
            allChecked = isChecked
            // Only a master change that disagrees with the item flags is passed on to the items.
            // For example, unchecking the master while all three items are checked fills [false,
            // false, false] and clears the adapter's boxes.
            if (isChecked != checkedStates.all { element -> element }) {
                checkedStates.fill(isChecked)
                adapter.onAllCheckChange(isChecked)
            }
            dialog.update { positiveButtonEnabled(allChecked) }
        }
    }.showSafely()
}

fun Fragment.showRouteRefreshDialog(message: String): Dialog {
    return standardDialog {
        cancelable(true)
        icon(ImageSource.IconStyle.InfoIcon)
        title(message, true)
        positiveButton { }
        // Back press dismisses this info dialog. Its positive button has an empty block.
        onBackPress { dismiss(); true }
    }
}

fun Fragment.showTPointErrorDialog(title: String, message: String) {
    // Built and shown at once, with no handle returned to the caller.
    standardDialog {
        cancelable(true)
        icon(ImageSource.IconStyle.WarningIcon)
        title(title)
        message(message)
        positiveButton { dialog.dismissSafely() }
        onBackPress { dismiss(); true }
    }.showSafely()
}

fun Fragment.showUnavailableScanDialog(clickListener: () -> Unit): Dialog {
    return standardDialog {
        // Not cancelable, and back press is swallowed, so the dialog is closed through the
        // positive button, which dismisses it before calling clickListener.
        cancelable(false)
        icon(ImageSource.IconStyle.ErrorIcon)
        val string = this@showUnavailableScanDialog.getString(StringIds.taxi_appointed_reservation_unavailable_driver)
        title(string)
        message(this@showUnavailableScanDialog.getString(StringIds.taxi_appointed_reservation_taxi_choose_another_driver))
        positiveButton {
            onClick {
                dialog.dismissSafely()
                clickListener()
            }
        }
        onBackPress { true }
    }
}

suspend fun View.slideDown() {
    // Resets translation so the slide always starts from the view's resting place. The view moves
    // down by its own height over 300 ms and is then hidden. For example, a 200 px tall view ends
    // at translationY 200.
    translationY = 0.0f
    animate().setDuration(300L).translationY(height.toFloat()).withEndAction { visibility = View.GONE }.await()
}

suspend fun View.slideUp() {
    visibility = View.VISIBLE
    // Places the view one height below its resting place before animating back to 0. A view that
    // has not been laid out has height 0, so it appears without sliding.
    translationY = height.toFloat()
    animate().setDuration(300L).translationY(0.0f).await()
}

// Places taken from the current location get a prefix in front of their title.
fun PlaceItem.withPrefix(): String {
    val builder = StringBuilder()
    // UNKNOWN sources get the same prefix as CURRENT_LOCATION, producing prefix, colon, space and
    // then the title. Every other source returns the bare title.
    when (from) {
        PlaceItem.PlaceSource.CURRENT_LOCATION, PlaceItem.PlaceSource.UNKNOWN -> {
            builder.append(TimeFormatter.getString(StringIds.base_current_location_prefix))
            builder.append(": ")
        }
        else -> {}
    }
    return builder.append(title).toString()
}
