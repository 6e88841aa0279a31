/*
 * Builds a fixed sample electric bike, creating a new Device.Bike on every invoke.
 */
package app.reservation.dialog

import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.DeviceFare
import com.brisavik.newbike.domain.model.Location

/**
 * 샘플 전동 바이크 데이터.
 */
internal object SampleBike : () -> Device.Bike {
    /**
     * Arguments are positional and unnamed, so reordering Device.Bike's parameters could silently
     * shift same-typed values; the brand has empty strings in every field but a few.
     */
    override fun invoke(): Device.Bike = Device.Bike(
        "21123491412",
        "IA0005",
        Device.Version.TBIT,
        Device.Status.IDLE,
        90,
        null,
        false,
        50,
        Location(37.39450, 127.11070, null),
        "https://cdn.example/pin/ebike/ebike_70_100.png",
        null,
        DeviceFare(420, 0, 120, 60),
        false,
        Brand("", "", null, "", "", "", false, emptyList(), null, null, "예시 브랜드"),
        Device.Type.EB,
        "전동 바이크",
        null,
        listOf(
            Device.Feature("최고 속도"),
            Device.Feature("폰 거치대"),
        ),
        true,
        "",
        null,
        null,
        80,
        null,
    )
}
