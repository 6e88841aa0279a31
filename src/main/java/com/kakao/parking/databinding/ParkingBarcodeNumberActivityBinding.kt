/*
 * Inflates the barcode number entry screen and holds its toolbar, number box, field, delete icon
 * and submit button, with no listeners set here.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Binds parking_barcode_number_activity: the toolbar, the number box with its field and delete
 * button, and the submit button.
 */
class ParkingBarcodeNumberActivityBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val layoutAuthNumberBox: View,
    val textBarcodeNumber: EditText,
    val ivAuthNumberDelete: ImageView,
    val buttonAuthNumberSubmit: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ParkingBarcodeNumberActivityBinding {
            val root = inflater.inflate(R.layout.parking_barcode_number_activity, null, false)
            // Lookups are positional and must follow the constructor's order; the number box is
            // typed only as View, and any absent id throws through !! while inflating.
            return ParkingBarcodeNumberActivityBinding(
                root,
                root.findViewById<Toolbar>(R.id.barcodeNumberActToolbar)!!,
                root.findViewById<View>(R.id.barcodeNumberActBox)!!,
                root.findViewById<EditText>(R.id.barcodeNumberActText)!!,
                root.findViewById<ImageView>(R.id.barcodeNumberActDelete)!!,
                root.findViewById<Button>(R.id.barcodeNumberActSubmit)!!,
            )
        }
    }
}
