/*
 * Reacts to a possibly null ZenriRa value by setting biz payment flags on the fragment's
 * paymentViewModel and updating the biz icon in the home toolbar. Nothing happens unless
 * callViewModel.isFromBizTap is true. A connected SIMPLE profile gets a fixed drawable. Any other
 * non-null profile starts a coroutine that fetches the logo URL from bizService and loads it into
 * the icon with Coil.
 */
package com.kakao.taxi.ui.home

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.taxi.payment.TaxiCallViewModel
import app.biz2.ZenriRa
import app.location8.getBizPaymentMethod
import com.kakao.taxi.R
import coil.imageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CancellationException

internal class BizInfoObserver(
    private val callViewModel: TaxiCallViewModel,
    private val fragment: OptionDetailFragment,
) : Function1<ZenriRa?, Unit> {

    override operator fun invoke(
        zenriRa: ZenriRa?
    ) {
        if (callViewModel.isFromBizTap) {
            fragment.paymentViewModel.isBizCall = true
            // True only when the payment method derived from bizPayInitInfo is PERSONAL_CARD; a
            // null bizPayInitInfo makes the comparison false.
            fragment.paymentViewModel.isPersonalBizCall =
                (callViewModel.bizPayInitInfo?.getBizPaymentMethod()) == ZenriRa.PayType.PERSONAL_CARD
            // Both flags above are set even when zenriRa is null; only the icon update is skipped.
            if (zenriRa != null) {
                fragment.viewBinding.homeTopToolbarRound.bizOptionLayout.isVisible = true
                if (zenriRa.status == ZenriRa.ProfileStatus.CONNECTED &&
                    zenriRa.userType == ZenriRa.UserType.SIMPLE
                ) {
                    fragment.viewBinding.homeTopToolbarRound.bizOption.setImageDrawable(
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.taxi_biz_active,
                        )
                    )
                } else {
                    // Launched on the view lifecycle scope, so the fetch is cancelled when the
                    // fragment's view is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        try {
                            val logoUrl = fragment.bizService.getProfile().logoUrl
                            if (logoUrl != null) {
                                val bizOption = fragment.viewBinding.homeTopToolbarRound.bizOption
                                val imageLoader = bizOption.getContext().imageLoader
                                val request: ImageRequest.Builder =
                                    ImageRequest.Builder(
                                        bizOption.getContext(),
                                    )
                                        .data(logoUrl).target(bizOption)
                                // If loading the logo fails, the icon falls back to the drawable
                                // used for connected simple profiles.
                                request.error(R.drawable.taxi_biz_active)
                                imageLoader.enqueue(request.build())
                            }
                        } catch (e: CancellationException) {
                            throw e
                        } catch (th: Throwable) {
                            Timber.w(th)
                        }
                    }
                }
            }
        }
    }
}
