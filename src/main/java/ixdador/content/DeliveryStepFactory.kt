/*
 * Builds a fixed, highlighted sample delivery step.
 */
package ixdador.content

import com.kakao.logistics.domain.model.conv.ConvOrder

/** 샘플 배송 단계. */
internal object DeliveryStepFactory : () -> ConvOrder.OrderProgress.Step {
    /**
     * Each call returns a new Step with isHighlighted true, unlike the payment sample.
     */
    override fun invoke(): ConvOrder.OrderProgress.Step = ConvOrder.OrderProgress.Step(
        mainText = "배송",
        subText = "05.05(수) 예정",
        isHighlighted = true,
    )
}
