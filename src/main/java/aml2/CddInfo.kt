/*
 * Pairs job codes with a user profile, and each update returns a new copy.
 */
package aml2

data class CddInfo(val jobCodeContainer: CddJobCodeContainer, val user: UserProfile) {

    fun applyAddress(address: CddAddress?) = copy(user = user.copy(address = address))

    fun dropInvalidEmail() = copy(user = user.dropInvalidEmail())
}
