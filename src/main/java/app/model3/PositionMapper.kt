/*
 * Converts between the remote position DTO and Position, treating a -1.0 bearing as none.
 */
package app.model3

import com.kakao.galnemex.data.model.remote.PositionDto

// bearing 값 -1.0 은 방향 정보 없음으로 본다.
fun PositionDto.toPosition() = Position(
    latitude = latitude,
    longitude = longitude,
    bearing = if (bearing == -1.0) {
        null
    } else {
        bearing
    }
)

/**
 * A null bearing is passed through as null, not turned back into -1.0.
 */
fun Position.toPositionDTO() = PositionDto(latitude = latitude, longitude = longitude, bearing = bearing)
