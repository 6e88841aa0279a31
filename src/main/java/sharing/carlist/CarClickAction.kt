/*
 * Binds one car to a car-click handler as a no-argument callback.
 */
package sharing.carlist

import com.kakao.rentcar.sharing.domain.entity.SharingCar

private class CarClickAction(
    private val onClick: (SharingCar) -> Unit,
    private val car: SharingCar,
) : (() -> Unit) {

    override fun invoke() = onClick(car)
}
