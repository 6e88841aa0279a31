/*
 * Holds the views of the code entry layout, found in an already inflated root view.
 */
package com.brisavik.newbike.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.brisavik.newbike.presentation.base.widget.EnterCodeCodeView
import com.brisavik.newbike.presentation.base.widget.EnterCodeSelectBrandView
import com.kakao.taxi.R

/**
 * The code entry screen of a device report (layout bike_fragment_enter_code): toolbar, brand
 * selector, code box, message line and confirm button.
 */
class BikeFragmentEnterCodeBinding(private val rootView: View) : ViewBinding {

    /**
     * checkNotNull throws as soon as the binding is built if an id is missing from the layout,
     * instead of failing later on first use.
     */
    val toolbar: Toolbar = checkNotNull(rootView.findViewById<Toolbar>(R.id.toolbar))
    val selectBrand: EnterCodeSelectBrandView = checkNotNull(rootView.findViewById<EnterCodeSelectBrandView>(R.id.select_brand))
    val code: EnterCodeCodeView = checkNotNull(rootView.findViewById<EnterCodeCodeView>(R.id.code))
    val message: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.message))
    val button: Button = checkNotNull(rootView.findViewById<Button>(R.id.button))

    override fun getRoot(): View = rootView

    companion object {
        /**
         * bind only looks up views under the given root; inflating the layout is left to the
         * caller.
         */
        fun bind(view: View): BikeFragmentEnterCodeBinding = BikeFragmentEnterCodeBinding(view)
    }
}
