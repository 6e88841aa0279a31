package com.kakao.aml

import com.kakao.t.platform_v2.aml.IdentityDocument

/**
 * The ID card the form was filled from, as logged with the submit. Any detail except a residence
 * card, none included, counts as a driver's license.
 */
val AmlEddState.idCardType: String
    get() = if (form.detailInfo is IdentityDocument.ResidenceCardInfo) "주민등록증" else "운전면허증"
