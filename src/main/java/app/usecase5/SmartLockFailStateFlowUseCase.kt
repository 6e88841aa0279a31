/*
 * Exposes the trip service's smart-lock failure state stream with null values removed, so
 * collectors receive only non-null failure states.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.SmartLockFailState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import repository2.TripService

class SmartLockFailStateFlowUseCase(private val tripRepository: TripService) {

    operator fun invoke(): Flow<SmartLockFailState> = tripRepository.smartLockFailStateFlow.filterNotNull()
}
