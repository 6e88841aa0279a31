/*
 * Maps a FamilyMemberDto to FamilyMember, resolving each state string to its enum by exact value
 * match.
 */
package app.pin.model

import com.kakao.t.library.pin.data.model.remote.FamilyMemberDto

fun FamilyMemberDto.toFamilyMember(): FamilyMember {
    // Strings that do not match, including those that differ only in case, fall back: pinState to
    // Locked, type to Member, userState to Normal.
    return FamilyMember(
        id = id,
        pinState = FamilyMember.FamilyMemberPinState.entries.firstOrNull { it.value == pinState }
            ?: FamilyMember.FamilyMemberPinState.Locked,
        sleeping = sleeping,
        type = FamilyMember.FamilyMemberType.entries.firstOrNull { it.value == type }
            ?: FamilyMember.FamilyMemberType.Member,
        userId = userId,
        userState = FamilyMember.FamilyMemberUserState.entries.firstOrNull { it.value == userState }
            ?: FamilyMember.FamilyMemberUserState.Normal
    )
}
