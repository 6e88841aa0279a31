/*
 * Shows a bottom sheet that hosts a Compose screen for entering an up-call amount, and passes the
 * confirmed amount back to the caller through the fragment result API. Callers build it with
 * newInstance, which stores a parcelable argument object that the fragment reads lazily when it
 * builds its view and tracking properties. On confirm, it posts KEY_IS_APPROVED true and
 * KEY_UP_CALL_AMOUNT under REQ_KEY_UP_CALL_DIALOG, then dismisses. This file sets no result on any
 * other path.
 */
package com.kakao.logistics.feature.orderdetail.upcall

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.airbnb.mvrx.MavericksView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.toTiaraName
import app.renbeza.createRenbezaComposeView
import com.kakao.taxi.R
import app.koin.holder.LogisticsKoinComponent
import app.ext2.putIfNotNull
import kotlinx.parcelize.Parcelize
import analytics2.ScreenTrackable
import feature.orderdetail.upcall.UpCallPriceDialogScreen

class UpCallPriceDialogFragment : BottomSheetDialogFragment(), MavericksView, LogisticsKoinComponent, ScreenTrackable {
    companion object {
        const val REQ_KEY_UP_CALL_DIALOG = "REQ_KEY_UP_CALL_DIALOG"
        const val KEY_UP_CALL_AMOUNT = "KEY_UP_CALL_AMOUNT"
        const val KEY_IS_APPROVED = "KEY_IS_APPROVED"

        /**
         * Storing the arguments in the Bundle lets them survive fragment recreation; args reads
         * them back under the same "KEY_ARGS" key.
         */
        fun newInstance(upCallPriceDialogArgs: UpCallPriceDialogArgs): UpCallPriceDialogFragment {
            return UpCallPriceDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "KEY_ARGS",
                        upCallPriceDialogArgs
                    )
                }
            }
        }
    }

    /**
     * Reading lazily defers the lookup until first use. If the fragment was created without
     * newInstance, the first access throws instead of yielding null.
     */
    private val args: UpCallPriceDialogArgs by lazy {
        arguments?.getParcelable<UpCallPriceDialogArgs>("KEY_ARGS")
            ?: throw IllegalArgumentException("upCallPriceDialogArgs getParcelable is null")
    }

    override val screenName: String =
        "\ud035_\uc8fc\ubb38\uc644\ub8cc_\uc5c5\ucf5c_\uc694\uae08\uc9c1\uc811\uc785\ub825_\ubaa8\ub2ec"

    /**
     * The getter builds a new map on every read, using the status of the current up-call.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = HashMap<String, String>().apply {
            putIfNotNull(
                "upcall_status",
                args.orderUpCall.status.toTiaraName()
            )
        }

    private fun createBottomSheetDialog(): BottomSheetDialog {
        val dialog = BottomSheetDialog(requireActivity(), R.style.LogisticsCustomDialog)

        // Behaviour setup waits for the show callback, when the sheet's behavior is ready to
        // change state.
        dialog.setOnShowListener {
            onDialogShow(dialog, this, it)
        }

        return dialog
    }

    private fun onDialogShow(
        dialog: BottomSheetDialog,
        fragment: UpCallPriceDialogFragment,
        dialogInterface: DialogInterface
    ) {
        (dialogInterface as BottomSheetDialog).setOnDismissListener { onDialogDismissed(fragment, it) }
        // The sheet opens fully expanded and can't be dragged down. Any other dismissal still goes
        // through onDialogDismissed.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.isDraggable = false
    }

    private fun onDialogDismissed(fragment: UpCallPriceDialogFragment, dialogInterface: DialogInterface) {
        // Dismissing the fragment as well means the fragment does not outlive its dialog.
        fragment.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = createBottomSheetDialog()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createRenbezaComposeView {
            // isCancel is true only when the dialog was opened with CANCELED_ORDER. On confirm,
            // the result is posted before dismissAllowingStateLoss, which dismisses even after the
            // state has been saved.
            UpCallPriceDialogScreen(
                orderUpCall = args.orderUpCall,
                isCancel = args.from == UpCallPriceDialogArgs.From.CANCELED_ORDER,
                onConfirmClick = { amount ->
                    setFragmentResult(
                        REQ_KEY_UP_CALL_DIALOG,
                        bundleOf(
                            KEY_IS_APPROVED to true,
                            KEY_UP_CALL_AMOUNT to amount
                        )
                    )
                    dismissAllowingStateLoss()
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    @Parcelize
    data class UpCallPriceDialogArgs(
        val from: From,
        val orderUpCall: Order.UpCall
    ) : Parcelable {
        enum class From {
            ORDER_DETAIL,
            CANCELED_ORDER;
        }
    }

    /**
     * Clearing the parent container's background leaves only the Compose content's own surface
     * visible.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // bottom sheet background is transparent
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * invalidate does nothing, because this fragment observes no Mavericks state.
     */
    override fun invalidate() = Unit
}
