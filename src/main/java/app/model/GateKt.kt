/*
 * Maps GateDto objects to Gate, packing latitude and longitude into a Point2 and keeping list
 * order.
 */
package app.model

import com.kakao.splyt.data.model.remote.GateDto

fun GateDto.toGate(): Gate = Gate(
    name = this.name,
    point = Point2(latitude, longitude)
)

fun List<GateDto>.toGates(): List<Gate> = mutableListOf<Gate>().also { list ->
    this.forEach {
        list.add(it.toGate())
    }
}
