/*
 * Thin setters and getters over Compose state holders. Each setter writes its value into the
 * holder passed in, and each getter reads one back, so any composable that reads that holder
 * recomposes with the new value. Nothing here keeps state of its own; the holders belong to the
 * caller.
 */
package app.reservation.dialog

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.usecase5.RideStartFailure
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.Reservation

/**
 * Every Boolean setter in this file does the same assignment. Only the name says which flag the
 * caller means, so passing the wrong holder flips the wrong flag with no error.
 */
internal fun setSelectedState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setCancelDialogVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setComplainDialogVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setImmediateCancelDialogVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setDeviceNotFoundDialogVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setCouponPassConflictDialogVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setPassApplyDialogVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setStartTripGuideDialogVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setToggleValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setFlagValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Null is an accepted value and clears the failure, as it clears the location in the setter below.
 */
internal fun setRideStartFailure(state: MutableState<RideStartFailure?>, value: RideStartFailure?) {
    state.value = value
}

internal fun setLocationState(state: MutableState<Location?>, value: Location?) {
    state.value = value
}

/**
 * Goes through longValue, the unboxed accessor of MutableLongState, so the Long is never boxed on
 * write or, in the getter below, on read.
 */
internal fun setLongValue(state: MutableLongState, value: Long) {
    state.longValue = value
}

internal fun getLongValue(state: MutableLongState): Long = state.longValue

internal fun getOnReservationAction(state: State<(Reservation) -> Unit>): (Reservation) -> Unit = state.value
