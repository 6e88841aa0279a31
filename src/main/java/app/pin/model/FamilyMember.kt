/*
 * Holds one family member with its PIN, membership and account states as enums.
 */
package app.pin.model

data class FamilyMember(
    val id: Int,
    val pinState: FamilyMemberPinState,
    val sleeping: Boolean,
    val type: FamilyMemberType,
    val userId: Int,
    val userState: FamilyMemberUserState
) {
    /**
     * Each value holds the exact server string that toFamilyMember compares against; the constant
     * names differ, so matching goes by value.
     */
    enum class FamilyMemberPinState(val value: String) {
        Normal("NORMAL"),
        Locked("LOCKED")
    }

    enum class FamilyMemberType(val value: String) {
        Representative("REPRESENTATIVE"),
        Member("MEMBER")
    }

    enum class FamilyMemberUserState(val value: String) {
        Normal("NORMAL"),
        Deregister("DEREGISTER"),
        Banned("BANNED")
    }
}
