/*
 * Copies each status field one-to-one into RegularStatus.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.RegularStatus

fun RegularStatusDto.toRegularStatus() =
    RegularStatus(
        isAvailable = isAvailable,
        title = title,
        message = message,
    )
