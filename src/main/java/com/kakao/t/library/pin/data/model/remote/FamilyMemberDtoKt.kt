@file:JvmName("FamilyMemberDtoKt")

package com.kakao.t.library.pin.data.model.remote

import model.FamilyMember

/**
 * Each enum is matched on its value field. An unmatched code falls back to Locked, Member or
 * Normal, so mapping never throws.
 */
fun FamilyMemberDto.toFamilyMember(): FamilyMember {
    return FamilyMember(
        familyId = id,
        stateForHistory = FamilyMember.HistoryState.values().find { it.value == pin_state } ?: FamilyMember.HistoryState.Locked,
        sleeping = sleeping,
        typeForSearch = FamilyMember.SearchResultState.values().find { it.value == type } ?: FamilyMember.SearchResultState.Member,
        user_id = user_id,
        user_state = FamilyMember.DefaultPinDialog.values().find { it.value == user_state } ?: FamilyMember.DefaultPinDialog.Normal
    )
}
