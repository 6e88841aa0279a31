package com.kakao.aml

/**
 * A new lambda on each read; any detailInfo except IssueDateInfo, null included, yields the
 * driver's license title.
 */
val documentTitle: (AmlEddState) -> String
    get() = { state ->
        if (state.form.detailInfo is DetailInfo.IssueDateInfo) {
            "주민등록증"
        } else {
            "운전면허증"
        }
    }
