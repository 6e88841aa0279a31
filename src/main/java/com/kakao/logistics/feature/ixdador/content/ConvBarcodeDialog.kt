/*
 * Shows a barcode in a floating dialog fragment: newInstance stores the image and code strings in
 * the arguments bundle, onCreateDialog builds a styled dialog at full screen brightness, and
 * onCreateView reads the arguments back and renders them with Compose.
 */
package com.kakao.logistics.feature.ixdador.content

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.renbeza.setRenbezaContent
import kotlinx.parcelize.Parcelize
import com.kakao.taxi.R.style as StyleIds
import app.ixdador.section.ConvBarcodeDialogSection

class ConvBarcodeDialog : AppCompatDialogFragment() {
    /**
     * Read from the arguments on every access rather than cached; a dialog created without
     * newInstance throws IllegalArgumentException here when its view is built.
     */
    private val dialogArgs: ConvBarcodeDialogArgs
        get() = requireArguments().getParcelable(
            KEY_CONV_BARCODE_DIALOG_ARGS
        )
            ?: throw IllegalArgumentException()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A plain Dialog with the floating style replaces the default one, and the Compose view
        // returned by onCreateView becomes its content.
        val dialog = Dialog(requireContext(), StyleIds.LogisticsCustomFloatingDialog)
        // Full screen brightness while the barcode is shown
        dialog.window?.attributes?.apply {
            screenBrightness = 1.0f
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setRenbezaContent {
                // The content fills the width, is at least 265dp tall and keeps 28dp of padding on
                // each side.
                ConvBarcodeDialogSection(
                    Modifier
                        .fillMaxWidth()
                        .sizeIn(minHeight = 265.dp)
                        .padding(horizontal = 28.dp),
                    dialogArgs.barcodeImage,
                    dialogArgs.barcode
                )
            }
        }
    }

    @Parcelize
    data class ConvBarcodeDialogArgs(
        val barcodeImage: String,
        val barcode: String,
    ) : Parcelable

    companion object {
        private const val KEY_CONV_BARCODE_DIALOG_ARGS = "key_conv_barcode_dialog_args"

        /**
         * The args sit in the fragment's arguments bundle, so the framework hands them back when
         * it recreates the dialog.
         */
        fun newInstance(args: ConvBarcodeDialogArgs) = ConvBarcodeDialog().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_CONV_BARCODE_DIALOG_ARGS, args)
            }
        }
    }
}
