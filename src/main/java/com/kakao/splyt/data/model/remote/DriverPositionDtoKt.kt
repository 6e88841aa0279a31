/*
 * Builds a DriverPosition by converting the wrapped position with toPosition.
 */
package com.kakao.splyt.data.model.remote

import app.model.DriverPosition

fun DriverPositionDto.toDriverPosition(): DriverPosition {
    return DriverPosition(
        driverPosition = this.position.toPosition()
    )
}
