/*
 * Builds a sample order progress with three steps.
 */
package ixdador.content

import com.kakao.logistics.domain.model.conv.ConvOrder

/** 샘플 주문 진행 상태와 단계 목록. */
internal object OrderProgressFactory : () -> ConvOrder.OrderProgress {
    /**
     * The title keeps literal ** markers and a newline. The first two steps come from the same
     * helper.
     */
    override fun invoke(): ConvOrder.OrderProgress = ConvOrder.OrderProgress(
        title = "**7월 12일**까지\n편의점에 물품 접수",
        description = "물품을 편의점에 접수 완료했어요.",
        steps = listOf(
            getSampleCurrentStep(),
            getSampleCurrentStep(),
            getSampleProgressStep(),
        ),
    )
}
