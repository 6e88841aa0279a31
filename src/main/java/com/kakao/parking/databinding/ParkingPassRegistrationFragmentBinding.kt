/*
 * Inflates the registration page and exposes its toolbar, scroll view, car number and description
 * texts, payment row, notice, agree box and submit button as fixed references. Nothing is wired or
 * filled here, so text, the agree state and clicks are all set by whoever holds the binding.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Binds parking_pass_registration_fragment: the toolbar over the scrolling page (car number and
 * its description, payment row, notice, agree box) and the submit button.
 */
class ParkingPassRegistrationFragmentBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val scrollView: NestedScrollView,
    val carNumber: TextView,
    val desc4: TextView,
    val paymentLayout: View,
    val paymentIcon: ImageView,
    val paymentName: TextView,
    val notice: TextView,
    val agree: CheckBox,
    val submit: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ParkingPassRegistrationFragmentBinding {
            // Passing parent with attachToRoot false lets the inflater build layout params from
            // the parent's type while leaving insertion to the next line; a null parent inflates
            // without them.
            val root = inflater.inflate(R.layout.parking_pass_registration_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            // Arguments follow the constructor's order. The explicit type on each lookup makes a
            // wrong view type fail with ClassCastException, and a missing id makes !! throw
            // NullPointerException, both at inflation rather than on first use.
            return ParkingPassRegistrationFragmentBinding(
                root,
                root.findViewById<Toolbar>(R.id.passRegistrationToolbar)!!,
                root.findViewById<NestedScrollView>(R.id.passRegistrationScroll)!!,
                root.findViewById<TextView>(R.id.passRegistrationCarNumber)!!,
                root.findViewById<TextView>(R.id.passRegistrationDesc4)!!,
                root.findViewById<View>(R.id.passRegistrationPaymentLayout)!!,
                root.findViewById<ImageView>(R.id.passRegistrationPaymentIcon)!!,
                root.findViewById<TextView>(R.id.passRegistrationPaymentName)!!,
                root.findViewById<TextView>(R.id.passRegistrationNotice)!!,
                root.findViewById<CheckBox>(R.id.passRegistrationAgree)!!,
                root.findViewById<Button>(R.id.passRegistrationSubmit)!!,
            )
        }
    }
}
