package com.kakao.aml

import com.kakao.t.platform_v2.aml.AmlEddState
import com.kakao.t.platform_v2.aml.IdentityDocument

/**
 * A new lambda on each read; any detailInfo except ResidenceCardInfo, null included, yields the
 * driver's license title.
 */
val documentTitle: (AmlEddState) -> String
    get() = { state ->
        if (state.form.detailInfo is IdentityDocument.ResidenceCardInfo) {
            "주민등록증"
        } else {
            "운전면허증"
        }
    }
