package com.kakao.wheel.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Holds layout wheel_dialog_confirm: the custom view of the riding screen's confirm dialog, read
 * only as a whole (its root).
 */
class ConfirmDialogBinding private constructor(
    private val rootView: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ConfirmDialogBinding {
            val root = inflater.inflate(R.layout.wheel_dialog_confirm, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(rootView: View) = ConfirmDialogBinding(rootView)
    }
}
