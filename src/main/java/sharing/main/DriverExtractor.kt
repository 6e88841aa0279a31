/*
 * Pulls the nullable driver from a driver registration state by invoking its driverAsync value.
 */
package sharing.main

import com.kakao.rentcar.common.domain.entity.Driver
import com.kakao.rentcar.common.presentation.verify.RegisterDriverInfoState

internal object DriverExtractor : (RegisterDriverInfoState) -> Driver? {
    override fun invoke(state: RegisterDriverInfoState): Driver? {
        return state.driverAsync.invoke()
    }
}
