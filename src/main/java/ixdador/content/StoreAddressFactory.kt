/*
 * Builds a fixed sample store address.
 */
package ixdador.content

import com.kakao.logistics.domain.model.conv.ConvOrder

/** 샘플 편의점 주소 정보 (전화번호 없음). */
internal object StoreAddressFactory : () -> ConvOrder.AddressInfo {
    /**
     * sub2Text is null here, making this the one sample address without a third line.
     */
    override fun invoke(): ConvOrder.AddressInfo = ConvOrder.AddressInfo(
        mainText = "CU 예시타워점",
        sub1Text = "박철수 010-0000-0003",
        sub2Text = null,
    )
}
