package app.pin.model

/**
 * Domain form of ChangePrilaZaResponseDto; members are already mapped to FamilyMember.
 */
data class ChangePrilaZaResponse(
    val familyMembers: List<FamilyMember>,
    val id: Int,
    val name: String
)
