/*
 * Builds a fixed sample Device.Bike from placeholder values: an idle status, a zero location and
 * an empty feature list. Each call constructs new objects.
 */
package neglect

import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.Location

object SampleBikeFactory : () -> Device.Bike {
    override fun invoke(): Device.Bike {
        val apiVersion = Device.Version.ATEC
        val status = Device.Status.IDLE
        // Coordinates 0.0, 0.0 with a null third argument give a fixed placeholder location.
        val location = Location(0.0, 0.0, null)
        val deviceBrand = Brand(
            "예시",
            "EXAMPLE",
            null,
            "",
            "",
            "",
            false,
            emptyList(),
            null,
            null,
            "예시 서비스",
        )
        val deviceType = Device.Type.EB
        val typeDesignation = "전동 바이크"
        val deviceFeatures = listOf<Device.Feature>()

        // All arguments are positional, so their order must match the Device.Bike constructor
        // exactly, and adding a parameter there shifts every value below.
        return Device.Bike(
            "0012301230210",
            "DA1234",
            apiVersion,
            status,
            null,
            null,
            false,
            0,
            location,
            null,
            null,
            null,
            false,
            deviceBrand,
            deviceType,
            typeDesignation,
            null,
            deviceFeatures,
            false,
            "",
            null,
            null,
            0,
            null,
        )
    }
}
