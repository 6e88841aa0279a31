/*
 * Registers a basic address, with an optional detail part, through one suspending call.
 */
package app.sharing.repository

interface AddressRegister {
    suspend fun registerAddress(basicAddress: String, detailAddress: String?)
}
