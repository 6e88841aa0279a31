@file:JvmName("PositionKt")

package com.kakao.galnemex.domain.model.remote

import com.kakao.galnemex.data.model.remote.PositionDto

// A bearing of -1.0 means no bearing is known
fun PositionDto.toPosition() = Position(latitude, longitude, if (bearing == -1.0) null else bearing)
/**
 * A null bearing is passed on as null, not turned back into -1.0.
 */
fun Position.toPositionDTO() = PositionDto(latitude, longitude, bearing)
