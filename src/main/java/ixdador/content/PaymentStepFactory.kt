/*
 * Builds a fixed, non-highlighted sample payment step.
 */
package ixdador.content

import com.kakao.logistics.domain.model.conv.ConvOrder

/** 샘플 결제 단계. */
internal object PaymentStepFactory : () -> ConvOrder.OrderProgress.Step {
    /**
     * Each call returns a new Step with isHighlighted false, unlike the delivery sample.
     */
    override fun invoke(): ConvOrder.OrderProgress.Step = ConvOrder.OrderProgress.Step(
        mainText = "결제",
        subText = "05.01(금) 13:38",
        isHighlighted = false,
    )
}
