/*
 * Maps the remote DTO to ChangePrilaZaResponse, converting each family member with toFamilyMember
 * and keeping their order.
 */
package app.pin.model

import com.kakao.t.library.pin.data.model.remote.ChangePrilaZaResponseDto

fun ChangePrilaZaResponseDto.toChangePrilaZaResponse(): ChangePrilaZaResponse {
    return ChangePrilaZaResponse(
        familyMembers = familyMembers.map { it.toFamilyMember() },
        id = id,
        name = name
    )
}
