/*
 * Inflates the barcode number fragment's layout and, when a view model is assigned, forwards the
 * field's text and the back and submit clicks to it.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.kakao.parking.presentation.barcode.BarcodeNumberViewModel
import com.kakao.taxi.R

/**
 * Binds parking_barcode_number_fragment: the barcode number field, the back and submit buttons.
 * Setting [viewModel] wires the field and the buttons to it.
 */
class BarcodeNumberFragmentBinding private constructor(
    private val rootView: View,
    val barcodeNumber: EditText,
    val back: ImageButton,
    val submit: Button,
) : ViewBinding {

    var lifecycleOwner: LifecycleOwner? = null

    var viewModel: BarcodeNumberViewModel? = null
        set(value) {
            field = value
            value ?: return
            // Passes the whole text after each edit, or an empty string if the Editable is null;
            // each non-null assignment adds another watcher, while the click listeners below
            // replace earlier ones.
            barcodeNumber.doAfterTextChanged { value.setBarcodeNumber(it?.toString().orEmpty()) }
            back.setOnClickListener { value.clickBack() }
            submit.setOnClickListener { value.clickSubmit() }
        }

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BarcodeNumberFragmentBinding {
            // Inflated against parent for its layout params but not attached; it is added only if
            // attachToParent is true and parent is non-null.
            val root = inflater.inflate(R.layout.parking_barcode_number_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return BarcodeNumberFragmentBinding(
                root,
                root.findViewById<EditText>(R.id.barcodeNumber)!!,
                root.findViewById<ImageButton>(R.id.barcodeNumberBack)!!,
                root.findViewById<Button>(R.id.barcodeNumberSubmit)!!,
            )
        }
    }
}
