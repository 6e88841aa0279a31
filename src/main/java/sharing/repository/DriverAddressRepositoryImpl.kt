/*
 * Implements AddressRegister by forwarding each registration to SharingApi as a DriverAddressDTO.
 */
package sharing.repository

import app.sharing.api.SharingApi
import app.sharing.repository.AddressRegister
import com.kakao.rentcar.sharing.data.entity.DriverAddressDTO

internal class DriverAddressRepositoryImpl(
    private val sharingApi: SharingApi
) : AddressRegister {
    override suspend fun registerAddress(basicAddress: String, detailAddress: String?) {
        // detailAddress may be null and is passed into the DTO unchanged.
        sharingApi.registerAddress(DriverAddressDTO(basicAddress, detailAddress))
    }
}
