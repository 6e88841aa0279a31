/*
 * Declares a synchronous car-list view counter and a suspending call that sends a CarSelectionLog.
 */
package app.rental.repository2

import com.kakao.rentcar.rental.domain.entity.CarSelectionLog

interface CarSelectionLogger {
    fun getCarlistViewCount(): Int

    fun increaseCarlistViewCount()

    fun clearCarlistViewCount()

    suspend fun sendCarSelectionLog(carSelectionLog: CarSelectionLog)
}
