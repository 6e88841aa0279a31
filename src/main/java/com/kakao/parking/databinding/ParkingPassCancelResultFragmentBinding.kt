/*
 * Inflates the cancel-result layout and hands out its three result stubs and two buttons. No view
 * model or listeners are set here, so the holder decides which stub to inflate and what the
 * buttons do.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import androidx.databinding.ViewStubProxy
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Binds parking_pass_cancel_result_fragment: one stub per cancel result, and the home and report
 * buttons.
 */
class ParkingPassCancelResultFragmentBinding private constructor(
    private val rootView: View,
    val stubSpot: ViewStubProxy,
    val stubNotHere: ViewStubProxy,
    val stubFail: ViewStubProxy,
    val home: Button,
    val report: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ParkingPassCancelResultFragmentBinding {
            // Passing parent with attachToRoot false lets the inflater build layout params from
            // the parent's type and leaves insertion to the next line; with a null parent,
            // attachToParent has no effect.
            val root = inflater.inflate(R.layout.parking_pass_cancel_result_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            // Each ViewStubProxy wraps its stub without inflating it, and a missing id makes !!
            // throw NullPointerException here at inflation.
            return ParkingPassCancelResultFragmentBinding(
                root,
                ViewStubProxy(root.findViewById<ViewStub>(R.id.parkingPassCancelStubSpot)!!),
                ViewStubProxy(root.findViewById<ViewStub>(R.id.parkingPassCancelStubNotHere)!!),
                ViewStubProxy(root.findViewById<ViewStub>(R.id.parkingPassCancelStubFail)!!),
                root.findViewById<Button>(R.id.parkingPassCancelHome)!!,
                root.findViewById<Button>(R.id.parkingPassCancelReport)!!,
            )
        }
    }
}
