/*
 * Maps the remote family-member DTO to the app's FamilyMember model, copying id, sleeping and
 * userId unchanged.
 */
@file:JvmName("FamilyMemberDtoKt")

package com.kakao.t.library.pin.data.model.remote

import app.pin.model.FamilyMember

fun FamilyMemberDto.toFamilyMember(): FamilyMember {
    // An unmatched pinState, type or userState becomes Locked, Member or Normal respectively,
    // rather than failing the conversion.
    return FamilyMember(
        id = id,
        pinState = FamilyMember.FamilyMemberPinState.values().find { it.value == pinState } ?: FamilyMember.FamilyMemberPinState.Locked,
        sleeping = sleeping,
        type = FamilyMember.FamilyMemberType.values().find { it.value == type } ?: FamilyMember.FamilyMemberType.Member,
        userId = userId,
        userState = FamilyMember.FamilyMemberUserState.values().find { it.value == userState } ?: FamilyMember.FamilyMemberUserState.Normal
    )
}
