/*
 * Inflates the auto pass apply screen's layout and looks up each of its child views once, holding
 * them as read-only fields next to the top view returned by getRoot.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Binds parking_pick_create_activity: the auto pass apply screen's car and guide texts, its payment
 * row, the agreement check, the apply button and the cover shown when the car already holds a pass.
 */
class ActivityPickCreateBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val tvApplyCar: TextView,
    val tvApplyDesc1: TextView,
    val tvApplyDesc2: TextView,
    val tvApplyDesc4: TextView,
    val tvApplyDesc6: TextView,
    val vApplyPayment: View,
    val groupApplyPayment: View,
    val imgApplyPaymentLogo: ImageView,
    val tvApplyPayment: TextView,
    val checkAutoApply: CheckBox,
    val tvAutoApply: TextView,
    val vApplyBoxDisable: View,
    val tvApplyDuplicated: TextView,
) : ViewBinding {

    /**
     * Returns the layout's top view, which inflate created without a parent.
     */
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityPickCreateBinding {
            // Inflated with no parent and without attaching, so the top view's layout_ attributes
            // are not resolved against any parent until whoever receives the root places it.
            val root = inflater.inflate(R.layout.parking_pick_create_activity, null, false)
            // Arguments are positional and many share the TextView or View type, so reordering two
            // lookups still compiles but binds the wrong view to a field; each !! throws
            // NullPointerException during inflate if the layout lacks that id.
            return ActivityPickCreateBinding(
                root,
                root.findViewById<Toolbar>(R.id.pickCreateToolbar)!!,
                root.findViewById<TextView>(R.id.pickCreateCar)!!,
                root.findViewById<TextView>(R.id.pickCreateDesc1)!!,
                root.findViewById<TextView>(R.id.pickCreateDesc2)!!,
                root.findViewById<TextView>(R.id.pickCreateDesc4)!!,
                root.findViewById<TextView>(R.id.pickCreateDesc6)!!,
                root.findViewById<View>(R.id.pickCreatePaymentRow)!!,
                root.findViewById<View>(R.id.pickCreatePaymentGroup)!!,
                root.findViewById<ImageView>(R.id.pickCreatePaymentLogo)!!,
                root.findViewById<TextView>(R.id.pickCreatePayment)!!,
                root.findViewById<CheckBox>(R.id.pickCreateAgree)!!,
                root.findViewById<TextView>(R.id.pickCreateApply)!!,
                root.findViewById<View>(R.id.pickCreateDisabledCover)!!,
                root.findViewById<TextView>(R.id.pickCreateDuplicated)!!,
            )
        }
    }
}
