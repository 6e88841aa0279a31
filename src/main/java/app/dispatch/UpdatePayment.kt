package app.dispatch

import com.kakao.consignment.presentation.viewmodel.IconSource
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod.ExternalDisplayType

/**
 * @param type 결제수단
 * @param valid 유효성
 * @param name 결제수단명
 * @param smallImageSource 스몰 이미지
 * @param displayType 카드 타입
 */
data class UpdatePayment(
    val type: String?,
    val valid: Boolean,
    val name: CharSequence?,
    val smallImageSource: IconSource,
    val displayType: ExternalDisplayType?,
)
