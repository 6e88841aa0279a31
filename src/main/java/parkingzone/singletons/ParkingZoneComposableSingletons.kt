/*
 * Holds four stored composable lambdas, each rendering ParkingZoneSection with a fixed sample
 * ParkingZone. The samples differ only in zone type, and each lambda also passes its own
 * button-enabled, QR-icon and warning arguments. All samples share the same id, title, region,
 * zero coordinates and 09:00–12:00 event time window, so any visual difference comes from the type
 * and those flags alone. Every click handler is an empty lambda, so pressing the button has no
 * effect.
 */
package parkingzone.singletons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ParkingZone

/**
 * Each lambda is created once, when the object is first accessed, and takes no parameters, so it
 * renders identical content on every invocation.
 */
internal object ParkingZoneComposableSingletons {
    /**
     * NORMAL zone with the button disabled and the QR icon shown; this is the only variant that
     * passes a non-null warning message.
     */
    internal val lambda1: @Composable () -> Unit = {
        ParkingZoneSection(
            parkingZone = ParkingZone(
                id = "1",
                title = "title",
                type = ParkingZone.Type.NORMAL,
                timeZoneInformation = ParkingZone.EventZoneTime("09:00", "12:00"),
                location = Location(0.0, 0.0),
                regionId = "1",
                isCluster = false
            ),
            buttonText = "대여하기",
            showQrIcon = true,
            isButtonEnabled = false,
            warningMessage = "기기 반납시 주차사진을 꼭 찍어주세요. 바이크 정상 운행 기기 반납에 한해 즉시 적립이 됩니다",
            onButtonClick = {},
            modifier = Modifier.fillMaxWidth()
        )
    }

    /**
     * TIME_PARKING_ZONE_PROMOTION zone; this is the only variant with the button enabled, and it
     * passes no warning.
     */
    internal val lambda2: @Composable () -> Unit = {
        ParkingZoneSection(
            parkingZone = ParkingZone(
                id = "1",
                title = "title",
                type = ParkingZone.Type.TIME_PARKING_ZONE_PROMOTION,
                timeZoneInformation = ParkingZone.EventZoneTime("09:00", "12:00"),
                location = Location(0.0, 0.0),
                regionId = "1",
                isCluster = false
            ),
            buttonText = "대여하기",
            showQrIcon = true,
            isButtonEnabled = true,
            warningMessage = null,
            onButtonClick = {},
            modifier = Modifier.fillMaxWidth()
        )
    }


    /**
     * PROMOTION zone with the QR icon shown, the button disabled and a null warning.
     */
    internal val lambda3: @Composable () -> Unit = {
        ParkingZoneSection(
            parkingZone = ParkingZone(
                id = "1",
                title = "title",
                type = ParkingZone.Type.PROMOTION,
                timeZoneInformation = ParkingZone.EventZoneTime("09:00", "12:00"),
                location = Location(0.0, 0.0),
                regionId = "1",
                isCluster = false
            ),
            buttonText = "대여하기",
            showQrIcon = true,
            isButtonEnabled = false,
            warningMessage = null,
            onButtonClick = {},
            modifier = Modifier.fillMaxWidth()
        )
    }

    /**
     * UNKNOWN zone; this is the only variant that hides the QR icon, and it also keeps the button
     * disabled with no warning.
     */
    internal val lambda4: @Composable () -> Unit = {
        ParkingZoneSection(
            parkingZone = ParkingZone(
                id = "1",
                title = "title",
                type = ParkingZone.Type.UNKNOWN,
                timeZoneInformation = ParkingZone.EventZoneTime("09:00", "12:00"),
                location = Location(0.0, 0.0),
                regionId = "1",
                isCluster = false
            ),
            buttonText = "대여하기",
            showQrIcon = false,
            isButtonEnabled = false,
            warningMessage = null,
            onButtonClick = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
}
