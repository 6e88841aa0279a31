/*
 * Shows a bottom-sheet confirmation dialog whose title, description, image and analytics screen
 * name all travel in the fragment arguments built by newInstance. onCreateView logs the screen
 * name, then hosts a Compose screen. Confirming posts a fragment result under
 * REQ_KEY_CONVERSION_DIALOG with KEY_RESULT_CONFIRMED set to true; cancelling posts nothing. Both
 * buttons dismiss the sheet and then log the screen name plus a per-button suffix. Create it
 * through newInstance, since requireArguments throws when no arguments are set.
 */
package com.kakao.logistics.feature.order.orderform.quick.conversion

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import app.renbeza.setRenbezaContent
import app.dialog.StyleIds
import analytics2.AnalyticsAdapter
import analytics2.logTiara
import conversion.ItemConversionDialogScreen
import app.koin.holder.LogisticsKoinComponent

import org.koin.core.component.inject

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ItemConversionDialog : BottomSheetDialogFragment(), LogisticsKoinComponent {

    /**
     * Resolved through Koin on first access, not at construction.
     */
    private val tracker: AnalyticsAdapter by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), StyleIds.Theme_Dialog).apply {
            // The sheet opens collapsed rather than fully expanded.
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        requireArguments().run {
            // This runs on every view creation, so a recreated fragment logs the screen view
            // again.
            tracker.logTiara(getTiaraScreenName(this))
        }
        return ComposeView(context = requireContext()).apply {
            setRenbezaContent {
                val argument = requireArguments()
                // A missing title or description becomes an empty string instead of null.
                val title = argument.getString(KEY_DIALOG_TITLE).orEmpty()
                val description = argument.getString(KEY_DIALOG_DESCRIPTION).orEmpty()
                ItemConversionDialogScreen(
                    title = title,
                    description = description,
                    image = argument.getInt(KEY_DIALOG_DRAWABLE),
                    onPositiveClick = {
                        setFragmentResult(
                            requestKey = REQ_KEY_CONVERSION_DIALOG,
                            result = bundleOf(
                                KEY_RESULT_CONFIRMED to true,
                            ),
                        )
                        dismissAllowingStateLoss()

                        requireArguments().run {
                            // Arguments are still readable after dismissal, so a screen name of
                            // "order" logs as "order_" followed by this suffix.
                            tracker.logTiara("${getTiaraScreenName(this)}_상품변경")
                        }
                    },
                    onCancelClick = {
                        dismissAllowingStateLoss()

                        requireArguments().run {
                            tracker.logTiara("${getTiaraScreenName(this)}_취소")
                        }
                    },
                )
            }
        }
    }

    /**
     * With no screen name stored, button events log as the bare suffix, such as "_취소".
     */
    private fun getTiaraScreenName(argument: Bundle) = argument.getString(KEY_TIARA_SCREEN_NAME) ?: ""

    companion object {
        private const val KEY_DIALOG_TITLE = "key_conversion_dialog_title"
        private const val KEY_DIALOG_DESCRIPTION = "key_conversion_dialog_description"
        private const val KEY_DIALOG_DRAWABLE = "key_conversion_dialog_drawable"
        private const val KEY_TIARA_SCREEN_NAME = "key_tiara_screen_name"

        /**
         * Callers listen on this key; only the positive button ever sends a result.
         */
        const val REQ_KEY_CONVERSION_DIALOG = "req_key_conversion_dialog"
        const val KEY_RESULT_CONFIRMED = "key_result_confirmed"

        fun newInstance(
            title: String,
            description: String,
            @DrawableRes drawableRes: Int,
            tiaraScreenName: String,
        ) = ItemConversionDialog().apply {
            arguments = bundleOf(
                KEY_DIALOG_TITLE to title,
                KEY_DIALOG_DESCRIPTION to description,
                KEY_DIALOG_DRAWABLE to drawableRes,
                KEY_TIARA_SCREEN_NAME to tiaraScreenName,
            )
        }
    }
}
