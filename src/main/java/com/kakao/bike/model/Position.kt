/*
 * Map rectangle given by its top-left and bottom-right corner coordinates.
 */
package com.kakao.bike.model

import com.kakao.bike.model.api.Coord

data class Position(
        val topLeft: Coord,
        val bottomRight: Coord
)
