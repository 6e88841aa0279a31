/*
 * Converts a card record into the KakaoPay card payment method, copying its fields one to one
 * except for the name and validity.
 */
package com.kakao.t.library.payment.data.model.remote

import payment4.CouponStatus
import payment4.PaymentProviders.PaymentMethod2

fun CardDto.toKakaoPayCard(): PaymentMethod2.KakaoPayCardMethod {
    // name takes displayName, and valid is true only when autopay_status exactly equals
    // CouponStatus.OK's value.
    return PaymentMethod2.KakaoPayCardMethod(
        id = autopay_card_key,
        name = displayName,
        valid = (autopay_status == CouponStatus.OK.value),
        displayMethodNameMessage = display_method_name_message,
        displayImageUrl = display_image_url,
        imgUrl = img_url,
        bgColor = bg_color,
        corpDisplayName = corp_display_name,
        cardCorpName = card_corp_name,
        installmentMonthList = installment_month_list,
        freeInstallmentMonthList = free_installment_month_list,
        minInstallmentAmount = min_installment_amount,
        autoPayStatusName = autopay_status_name
    )
}
