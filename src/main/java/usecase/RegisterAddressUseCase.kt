/*
 * Registers a driver's basic and optional detail address with the address service and returns them
 * as a Driver.Address.
 */
package usecase

import app.sharing.repository.AddressRegister
import com.kakao.rentcar.common.domain.entity.Driver

class RegisterAddressUseCase(
    private val addressRepository: AddressRegister
) {
    suspend operator fun invoke(basicAddress: String, detailAddress: String?): Driver.Address {
        addressRepository.registerAddress(basicAddress, detailAddress)
        // Built from the inputs rather than read back from the service, and reached only if
        // registration did not throw.
        return Driver.Address(basicAddress, detailAddress)
    }
}
