/*
 * Shows one coupon template passed in through the fragment arguments, checks whether that coupon
 * can be registered, and lets the user register it. onViewCreated fills the title, description and
 * image, subscribes to the view model's state, and then asks the view model whether the coupon is
 * available. A successful availability result recolors and relabels the button, and a click
 * registers only when that result is true. A register result shows a toast, and on success
 * availability is fetched again so the button matches the new state.
 */
package com.kakao.logistics.feature.orderdetail.coupon.share

import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.logTiara
import app.autoclear.autoCleared
import app.databinding5.CouponContentBinding
import app.ext2.showCommonErrorToast
import app.koin.holder.LogisticsKoinComponent
import app.logistics.strings.LogisticsStringIds
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.resources8.ColorResources
import app.rx.parseHtml
import app.ui.util.toast
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.kakao.logistics.common.base.LogisticsBaseActivity
import com.kakao.logistics.common.base.MavericksViewSupport
import com.kakao.logistics.domain.model.order.Order
import com.kakao.t.library.core.util.exception.GatewayException
import coupon.content.CouponContentViewModel
import coil.load
import org.koin.android.ext.android.getKoinScope

class CouponContentDialog : DialogFragment(), MavericksViewSupport, ScreenTrackable, LogisticsKoinComponent {

    /**
     * Built from LOC_CODE_PREFIX, the same prefix that starts the button-click log key.
     */
    override val screenName: String = LOC_CODE_PREFIX + "주문완료_쿠폰영역"

    companion object {
        private const val LOC_CODE_PREFIX = "퀵_"
        private const val ARG_COUPON_TEMPLATE = "key_args_coupon_template"

        /**
         * The template is stored as a Parcelable under ARG_COUPON_TEMPLATE and read back by
         * couponTemplate(). Without it, the view stays unbound and fetchCouponAvailable dismisses
         * the dialog.
         */
        fun newInstance(couponTemplate: Order.CouponTemplate): CouponContentDialog {
            return CouponContentDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_COUPON_TEMPLATE, couponTemplate)
                }
            }
        }
    }

    /**
     * Assigned in onCreateView, so every use in initView and observeState must come after that
     * call.
     */
    private var binding: CouponContentBinding by autoCleared()

    private val viewModel: CouponContentViewModel by fragmentViewModel()

    /**
     * Resolved from the Koin scope on first use only, under a lock, so repeated clicks reuse one
     * adapter.
     */
    private val analyticsAdapter: AnalyticsAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(AnalyticsAdapter::class, null, null)
    }

    private fun colorOf(@ColorRes colorResId: Int): Int {
        return ContextCompat.getColor(requireContext(), colorResId)
    }

    private fun initView() {
        // A transparent window background leaves only the layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Returns before any view is bound or any listener is set when the argument is missing.
        val couponTemplate = couponTemplate(requireArguments()) ?: return
        with(binding) {
            title.setText(couponTemplate.title.parseHtml())
            description.setText(couponTemplate.description)
            image.load(couponTemplate.imageUrl)
            button.setOnClickListener {
                analyticsAdapter.logTiara(LOC_CODE_PREFIX + "주문완료_쿠폰영역_쿠폰발급")
                // The state is read at click time, and isAbleToRegisterCoupon() is nullable, so a
                // null (not yet loaded) or false result does nothing.
                withState(viewModel) {
                    // Only register when the coupon is known to be available
                    if (it.isAbleToRegisterCoupon() == true) {
                        // The !! holds because this listener is only installed after the non-null
                        // check at the top of initView.
                        val couponTemplate = couponTemplate(requireArguments())!!
                        viewModel.registerCoupon(couponTemplate.code)
                    }
                }
            }
            close.setOnClickListener { dismiss() }
        }
    }

    private fun fetchCouponAvailable() {
        val couponTemplate = couponTemplate(requireArguments())
        if (couponTemplate != null) {
            viewModel.fetchCouponAvailable(
                couponTemplate.code
            )
        } else {
            dismiss()
        }
    }

    private fun observeState() {
        // Only a Success value reaches this block, so while loading or after a failure the button
        // keeps the look it already has.
        viewModel.onAsync(CouponContentDialogState::isAbleToRegisterCoupon, onSuccess = {
            if (it) {
                binding.button.setBackgroundColor(colorOf(ColorResources.primary1))
                binding.button.setTextColor(colorOf(ColorResources.white1))
                binding.button.setText(LogisticsStringIds.logistics_order_detail_share_coupon_content_button_enabled)
            } else {
                binding.button.setBackgroundColor(colorOf(ColorResources.neutral6))
                binding.button.setTextColor(colorOf(ColorResources.neutral5))
                binding.button.setText(LogisticsStringIds.logistics_order_detail_share_coupon_content_button_disabled)
            }
        })

        viewModel.onEach(CouponContentDialogState::isLoading) {
            // The loading indicator is driven only when the host is a LogisticsBaseActivity; any
            // other host skips it.
            val activity = requireActivity() as? LogisticsBaseActivity ?: return@onEach
            if (it) {
                activity.showLoading()
            } else {
                activity.hideLoading()
            }
        }

        // The request is reset after each result so it is handled only once
        viewModel.onEvent(CouponContentDialogState::registerRequest, {
            it.copy(registerRequest = Uninitialized)
        }, {
            // A GatewayException shows its own message, and any other error goes to the shared
            // error toast.
            when (it) {
                is GatewayException -> requireContext().toast(it.message)
                else -> showCommonErrorToast(requireContext(), it)
            }
            true
        }, {
            requireContext().toast(LogisticsStringIds.logistics_order_detail_share_coupon_content_toast_success)
            // Fetching again lets the button switch to its disabled look if the coupon is no
            // longer available after registering.
            fetchCouponAvailable()
            true
        })
    }

    /**
     * Ignores the bundle parameter and reads the fragment's arguments directly, giving null when
     * no template was stored.
     */
    private fun couponTemplate(bundle: Bundle) = requireArguments().getParcelable<Order.CouponTemplate>(ARG_COUPON_TEMPLATE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CouponContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before fetchCouponAvailable, and the subscriptions start before the
        // first request so its result is observed.
        initView()
        observeState()
        fetchCouponAvailable()
    }

    /**
     * Left empty because each view update is made by the separate subscriptions in observeState.
     */
    override fun invalidate() {}
}
