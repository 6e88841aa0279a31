/*
 * Composable wrapper that shows a PaymentSection filling its available space, with clicks handled
 * by a FareUpdateCallback.
 */
package com.kakao.galnemex.presentation.map

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.model3.Product
import org.koin.android.ext.android.getKoinScope
import payment4.PaymentInfo
import app.payment.composable.PaymentSection
import payment.tpoint.TPointCalculator

internal class PaymentSectionContent(
    private val paymentInfo: PaymentInfo,
    private val product: Product,
    private val fragment: MapFragment,
) {
    @Composable
    fun invoke() {
        PaymentSection(
            paymentInfo = paymentInfo,
            onClick = FareUpdateCallback(fragment, paymentInfo, product),
            modifier = Modifier.fillMaxSize(),
            amount =
                run {
                    // The refill amount is computed from the journey's maximum fare as a Long. It
                    // uses a TPointCalculator resolved from the fragment's Koin scope on every
                    // composition, and Koin throws if no such definition exists.
                    paymentInfo.getTPointRefillAmt(
                        product.journeyFare.max.toLong(),
                        fragment.getKoinScope().get<TPointCalculator>(),
                    )
                },
        )
    }
}
