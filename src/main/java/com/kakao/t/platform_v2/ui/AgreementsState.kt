package com.kakao.t.platform_v2.ui

import agreement.Agreement
import e8.b1_2
import e8.b_2
import e8.s_2

/**
 * Both check flags start false, so nothing counts as agreed until items are checked.
 */
data class AgreementsState(
    val agreements: b_2<List<Agreement>> = b1_2,
    val isSuccessAgreements: b_2<Boolean> = b1_2,
    // 모든 항목 체크 (필수 + 선택)
    val areAllItemsChecked: Boolean = false,
    // 필수 항목만 체크
    val areRequiredAllItemsChecked: Boolean = false,
) : s_2
