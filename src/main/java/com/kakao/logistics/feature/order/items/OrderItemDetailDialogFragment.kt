/*
 * A bottom-sheet dialog that shows the details of one order item, passed in as Parcelable
 * arguments. newInstance stores the args in the Bundle, and initView fills the views from them
 * once the view exists. createDialog registers a show listener that stretches the sheet to full
 * height, expands it, and then adds a dismiss listener. Both tapping the content and dismissing
 * the dialog open the order item dialog. Delivery items also get a partnership section with an
 * underlined link that opens a web page.
 */
package com.kakao.logistics.feature.order.items

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.logistics.domain.model.itemdetail.ItemDetail
import com.kakao.logistics.domain.model.order.OrderType
import com.squareup.picasso.Picasso
import com.airbnb.mvrx.MavericksView
import app.ui.common3.BrowserLauncher
import app.ui.common3.ViewExtensions.setOnSingleClickListener
import kotlinx.parcelize.Parcelize
import com.kakao.logistics.databinding.LogisticsDialogItemDetailBinding
import app.ui.util.underline
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope
import app.autoclear.autoCleared

class OrderItemDetailDialogFragment : BottomSheetDialogFragment(), MavericksView,
    AndroidScopeComponent {

    /**
     * Koin scope bound to this fragment's lifecycle, as AndroidScopeComponent requires.
     */
    override val scope: Scope by fragmentScope()

    /**
     * Assigned in onCreateView, so initView must only run after that assignment.
     */
    private var binding by autoCleared<LogisticsDialogItemDetailBinding>()
    /**
     * Read once, on first access. requireNotNull throws IllegalArgumentException with this message
     * if the fragment was built without newInstance.
     */
    private val args: OrderItemDetailDialogArgs by lazy {
        requireNotNull(
            arguments?.getParcelable(KEY_ARGS)
        ) { "OrderItemDetailDialogArgs getParcelable is null" }
    }

    /**
     * Replaces the default dialog with the custom-styled BottomSheetDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = createDialog()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog hosts the returned root itself.
        binding = LogisticsDialogItemDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    /**
     * No Mavericks state is observed, so there is nothing to redraw.
     */
    override fun invalidate(): Unit = Unit

    private fun initView() {
        val item = args.itemDetail

        Picasso.get().load(item.orderTypeImage120H).into(binding.itemIv)
        // These fields are string resource ids, resolved through getString.
        binding.itemNameTv.text = getString(item.title)
        binding.itemContentTv.text = getString(item.message)
        binding.infoTv.text = getString(item.info)
        binding.infoContentTv.text = getString(item.infoMessage)

        // Opens the order item dialog before this one closes.
        binding.containerCl.setOnSingleClickListener {
            showOrderItemDialog()
            dismiss()
        }

        // Only delivery orders reveal the partnership section. Other types keep the layout's own
        // visibility.
        if (item.orderType == OrderType.DELIVERY) {
            binding.deliveryPartnershipLayout.root.isVisible = true
            binding.deliveryPartnershipLayout.termsAndConditions2Tv.apply {
                text = text.underline()
                setOnSingleClickListener {
                    BrowserLauncher.openWebPage(requireContext(), "https://www.goodsflow.com/privacy")
                }
            }
        }
    }

    private fun createDialog() = BottomSheetDialog(
        requireActivity(),
        com.kakao.taxi.R.style.LogisticsCustomDialog
    ).apply {
        // Deferred to show time, because the sheet container view is only available once the
        // dialog is displayed.
        setOnShowListener { onDialogShown(this@OrderItemDetailDialogFragment, this, it) }
    }

    private fun onDialogShown(
        thisFragment: OrderItemDetailDialogFragment,
        dialog: BottomSheetDialog,
        dialogInterface: DialogInterface
    ) {
        // The interface passed in is the dialog this listener was set on, so the cast holds.
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog
                .findViewById<View>(R.id.design_bottom_sheet)
        // If the container isn't found, neither the height nor the state is changed.
        bottomSheet?.let {
            thisFragment.expandBottomSheet(it)
            // Expanded state skips the collapsed peek height, so the full-height sheet is visible
            // at once.
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Registered only after showing, so a dismissal before the dialog appears does not trigger
        // it.
        bottomSheetDialog.setOnDismissListener {
            onDialogDismissed(thisFragment, it)
        }
    }

    // Closing this dialog returns to the order item dialog.
    private fun onDialogDismissed(thisFragment: OrderItemDetailDialogFragment, it: DialogInterface) {
        thisFragment.showOrderItemDialog()
        thisFragment.dismiss()
    }

    private fun expandBottomSheet(bottomSheet: View) {
        // The params are reassigned rather than only mutated, so the view requests a new layout
        // with the new height.
        bottomSheet.layoutParams = bottomSheet.layoutParams.apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    private fun showOrderItemDialog() {
        // Shown on the same fragment manager that hosts this dialog, under a fixed tag.
        OrderItemDialogFragment.createWithReuse().show(
            parentFragmentManager,
            "order_item_dialog"
        )
    }

    companion object {
        private const val KEY_ARGS = "KEY_ARGS"
        /**
         * Sole place where the arguments Bundle is set. Any other construction fails when args is
         * first read.
         */
        fun newInstance(orderItemDetailDialogArgs: OrderItemDetailDialogArgs) = OrderItemDetailDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_ARGS, orderItemDetailDialogArgs)
            }
        }
    }

    /**
     * Parcelize generates the Parcelable code, so the args can be stored in the arguments Bundle.
     */
    @Parcelize
    data class OrderItemDetailDialogArgs(
        val itemDetail: ItemDetail
    ) : Parcelable
}
