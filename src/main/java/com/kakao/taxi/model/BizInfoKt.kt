/*
 * Converts a BizGroup2 into a new BizInfo.Group by copying four of its values.
 */
package com.kakao.taxi.model

import com.kakao.wheel.api.model.receive.id

import app.biz2.BizGroup2

fun BizGroup2.convertGroup(): BizInfo.Group {
    // Named arguments make this call independent of the constructor's parameter order.
    return BizInfo.Group(
        id = this.id,
        name = this.name,
        isRequiredUseCode = this.isRequiredUseCode,
        useCodeDescription = this.useCodeDescription
    )
}
