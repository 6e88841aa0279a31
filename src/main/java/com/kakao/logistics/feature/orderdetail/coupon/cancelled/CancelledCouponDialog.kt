/*
 * Shows a bottom sheet with a coupon from an order's coupon template and tells the caller whether
 * the user registered it. newInstance stores the template in the fragment arguments; onCreateView
 * inflates the binding, and onViewCreated reads the template back to fill the title, description
 * and image, or dismisses when it is absent. The button asks the view model to register the
 * template's code, and observeEvents turns the outcome into toasts. A successful registration
 * posts true under REQ_KEY_CANCELLED_COUPON, and cancelling the sheet posts false under the same
 * key.
 */
package com.kakao.logistics.feature.orderdetail.coupon.cancelled

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.logTiara
import app.autoclear.autoCleared
import app.dialog.StyleIds
import app.ext2.showCommonErrorToast
import app.logistics.strings.LogisticsStringIds
import app.rx.parseHtml
import app.ui.util.toast
import coil.load
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.logistics.common.base.MavericksViewSupport
import app.databinding5.CancelledCouponContentBinding
import app.coupon.cancelled.CancelledCouponViewModel
import com.kakao.logistics.domain.model.order.Order
import com.kakao.t.library.core.util.exception.GatewayException
import app.koin.holder.LogisticsKoinComponent
import org.koin.android.ext.android.inject

class CancelledCouponDialog :
    BottomSheetDialogFragment(),
    MavericksViewSupport,
    ScreenTrackable,
    LogisticsKoinComponent {

    companion object {

        /**
         * The result bundle's boolean key. Both outcomes share one request key, so a listener
         * tells them apart only by this value.
         */
        const val KEY_IS_REGISTERED: String = "key_is_registered"
        const val REQ_KEY_CANCELLED_COUPON: String = "req_key_cancelled_coupon"

        fun newInstance(couponTemplate: Order.CouponTemplate): CancelledCouponDialog {
            return CancelledCouponDialog().apply {
                arguments = Bundle().apply {
                    // The key must match the one getCouponTemplate reads, or the dialog dismisses
                    // itself as soon as its view is created.
                    putParcelable(
                        "key_args_coupon_template",
                        couponTemplate
                    )
                }
            }
        }
    }

    private val viewModel: CancelledCouponViewModel by fragmentViewModel()

    private val logger: AnalyticsAdapter by inject()

    /**
     * Assigned in onCreateView, which runs before onViewCreated touches it, and cleared once the
     * view is destroyed.
     */
    private var binding by autoCleared<CancelledCouponContentBinding>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val couponTemplate: Order.CouponTemplate? = getCouponTemplate(requireArguments())
        // Calling dismiss() does not trigger onCancel, so no result is posted when the arguments
        // lack a template.
        if (couponTemplate == null) {
            dismiss()
            return
        }
        initView()
        observeEvents()
    }

    private fun initView() {
        val couponTemplate: Order.CouponTemplate = getCouponTemplate(requireArguments()) ?: return

        binding.title.text = couponTemplate.title.parseHtml()
        binding.description.text = couponTemplate.description.parseHtml()
        binding.image.load(couponTemplate.imageUrl)
        binding.button.setOnClickListener {
            // Logs the analytics event before registration starts, so the click is counted even if
            // the request later fails.
            logger.logTiara("퀵_주문완료_이코노미배정실패쿠폰_다시이용")
            viewModel.registerCoupon(couponTemplate.code)
        }
    }

    // Reports the coupon registration result once and clears the request state afterwards
    private fun observeEvents() {
        viewModel.onEvent(
            CancelledCouponState::registerRequest,
            {
                // Resets the request to Uninitialized so the same result is not handled again.
                it.copy(registerRequest = Uninitialized)
            },
            { throwable ->
                if (throwable is GatewayException) {
                    // A gateway error carries a server message that is shown as it is. Any other
                    // error gets the shared generic error toast.
                    requireContext().toast(throwable.message)
                } else {
                    showCommonErrorToast(requireContext(), throwable)
                }
                true
            },
            {
                requireContext().toast(LogisticsStringIds.logistics_order_detail_economy_cancel_coupon_toast)
                setFragmentResult(
                    requestKey = REQ_KEY_CANCELLED_COUPON,
                    result = bundleOf(KEY_IS_REGISTERED to true)
                )
                true
            }
        )
    }

    override val screenName: String
        get() = "퀵_주문완료_이코노미배정실패쿠폰"

    /**
     * Left empty because nothing here renders from state. The UI is filled once from the
     * arguments, and the request outcome arrives through observeEvents.
     */
    override fun invalidate() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CancelledCouponContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun getCouponTemplate(bundle: Bundle): Order.CouponTemplate? {
        // Reads the fragment's own arguments, not the bundle passed in, and returns null when
        // newInstance did not store a template.
        return requireArguments().getParcelable("key_args_coupon_template")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), StyleIds.Theme_Dialog).apply {
            behavior.apply {
                // The sheet opens collapsed instead of fully expanded.
                state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    /**
     * Runs when the user cancels the sheet, for example with back or a touch outside. It posts
     * false so the caller learns that no coupon was registered.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        setFragmentResult(
            requestKey = REQ_KEY_CANCELLED_COUPON,
            result = bundleOf(KEY_IS_REGISTERED to false)
        )
    }

}
