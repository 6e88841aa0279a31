/*
 * Holds a kotlinx-serializable payload with an integer id, a group name and a list of family
 * member entries.
 */
package com.kakao.t.library.pin.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only familyMembers has a SerialName, so it reads the "family_members" key, while id and name use
 * their own names as keys.
 */
@Serializable
data class ChangePrilaZaResponseDto (

    @SerialName("family_members")
    val familyMembers : List<FamilyMemberDto>,

    val id : Int,

    // 가족그룹 이름
    val name : String,

)
