/*
 * Maps a GateData into a Gate, keeping the name and packing latitude and longitude, in that order,
 * into a single Point.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.policy.GateData
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.domain.model.policy.Gate

class GateMapper : Mapper<GateData, Gate> {

    override fun map(input: GateData): Gate = Gate(
        name = input.name,
        point = Point(input.latitude, input.longitude)
    )


}
