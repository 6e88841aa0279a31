/*
 * Stateless singleton action that always calls ParkingNavigator.goToBack when invoked.
 */
package parking.home.ui

import parking.launcher.ParkingNavigator

// 뒤로 이동 액션
internal object GoBackAction : () -> Unit {
    override fun invoke() {
        ParkingNavigator.goToBack()
    }
}
