/*
 * Maps a ChangePrilaZaResponseDto to a ChangePrilaZaResponse, converting each family member and
 * keeping id and name as they are.
 */
@file:JvmName("ChangePrilaZaResponseDtoKt")

package com.kakao.t.library.pin.data.model.remote

import app.pin.model.ChangePrilaZaResponse

fun ChangePrilaZaResponseDto.toChangePrilaZaResponse(): ChangePrilaZaResponse {
    return ChangePrilaZaResponse(familyMembers.map { it.toFamilyMember() }, id, name)
}
