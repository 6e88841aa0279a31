/*
 * Builds a fixed sample receiver address whose three text lines hold a label, a street address and
 * a phone number.
 */
package ixdador.content

import com.kakao.logistics.domain.model.conv.ConvOrder

/** 샘플 주소 정보. */
internal object ReceiverAddressFactory : () -> ConvOrder.AddressInfo {
    override fun invoke(): ConvOrder.AddressInfo = ConvOrder.AddressInfo(
        mainText = "이영희 - 예시타워",
        sub1Text = "경기도 예시시 예시로 200, 예시타워 7층",
        sub2Text = "010-0000-0002",
    )
}
