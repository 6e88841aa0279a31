/*
 * Builds a fixed sample sender address made of a label line, a street line and a phone line.
 */
package ixdador.content

import com.kakao.logistics.domain.model.conv.ConvOrder

/** 샘플 주소 정보. */
internal object SenderAddressFactory : () -> ConvOrder.AddressInfo {
    override fun invoke(): ConvOrder.AddressInfo = ConvOrder.AddressInfo(
        mainText = "홍길동 과장님 - 샘플빌딩",
        sub1Text = "서울 예시구 예시로 100, 메일데스크",
        sub2Text = "010-0000-0001",
    )
}
