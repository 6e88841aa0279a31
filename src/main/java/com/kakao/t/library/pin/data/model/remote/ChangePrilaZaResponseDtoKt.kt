@file:JvmName("ChangePrilaZaResponseDtoKt")

package com.kakao.t.library.pin.data.model.remote

import m00.ChangePrilaZaResponse

fun ChangePrilaZaResponseDto.toChangePrilaZaResponse(): ChangePrilaZaResponse {
    // Members keep their order; an empty list maps to an empty list.
    return ChangePrilaZaResponse(family_members.map { it.toFamilyMember() }, id, name)
}
