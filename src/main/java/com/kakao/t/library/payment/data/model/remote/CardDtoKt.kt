package com.kakao.t.library.payment.data.model.remote

import payment4.CouponStatus
import app.coupon.PaymentMethod2

fun CardDto.toKakaoPayCard(): PaymentMethod2.Card.KakaoPayCardMethod {
    // verified is true only when autopay_status equals CouponStatus.OK's value. nickname takes
    // displayName, so a blank nickname falls back to the card name.
    return PaymentMethod2.Card.KakaoPayCardMethod(
        md5PaymentMethodId = autopay_card_key,
        nickname = displayName,
        verified = (autopay_status == CouponStatus.OK.value),
        title = display_method_name_message,
        image = display_image_url,
        icon = img_url,
        bgColor = bg_color,
        domesticName = corp_display_name,
        overseasName = card_corp_name,
        installmentMonthList = installment_month_list,
        freeInstallmentMonthList = free_installment_month_list,
        minInstallmentAmount = min_installment_amount,
        autopayStatusName = autopay_status_name
    )
}
