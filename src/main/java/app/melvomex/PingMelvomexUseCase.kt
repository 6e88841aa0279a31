/*
 * Pings the car through BleCarControl and returns the resulting car-state report unchanged.
 */
package app.melvomex

import com.kakao.library.melvomex.ReceiveResult
import app.sharing.repository.BleCarControl

class PingMelvomexUseCase(
    private val melvomexRepository: BleCarControl,
) {
    suspend operator fun invoke(): ReceiveResult.UpdateCarStateReport {
        return melvomexRepository.ping()
    }
}
