/*
 * Converts the app's server response objects into domain models, turns domain report objects into
 * request DTOs, and converts locations between the core library's type and the domain type. Every
 * function is a stateless extension with no shared state, so they can be called in any order. The
 * conversions build on each other: toTrip picks toBikeDevice or toKickboardDevice, which use
 * toFare and toLocation. Most enum-valued strings fall back to a default constant when they are
 * null or unknown, but getSmartLockKind, toBrand and toPointInformation throw instead.
 */
package app.usecase5

import android.net.Uri
import app.bike.res.DrawableResources
import app.smartlock.SmartLockKindType
import com.kakao.t.library.core.model.SearchResult
import com.brisavik.newbike.data.model.BeepStateVO
import com.brisavik.newbike.data.model.ClusterVO
import com.brisavik.newbike.data.model.DeviceFareVO
import com.brisavik.newbike.data.model.DeviceVO
import com.brisavik.newbike.data.model.FareMessageVO
import com.brisavik.newbike.data.model.KickboardDestinationRegionVO
import com.brisavik.newbike.data.model.KickboardLocationClusterVO
import com.brisavik.newbike.data.model.KickboardRegionVO
import com.brisavik.newbike.data.model.LocationDTO
import com.brisavik.newbike.data.model.LocationVO
import com.brisavik.newbike.data.model.NoticeVO
import com.brisavik.newbike.data.model.ParkingZoneVO
import com.brisavik.newbike.data.model.PointInformationVO
import com.brisavik.newbike.data.model.PropertiesBeepLimitVO
import com.brisavik.newbike.data.model.PropertiesDevicePartVO
import com.brisavik.newbike.data.model.PropertiesPartnerVO
import com.brisavik.newbike.data.model.PropertiesRegionVO
import com.brisavik.newbike.data.model.RecordVO
import com.brisavik.newbike.data.model.ReportBrokenDTO
import com.brisavik.newbike.data.model.ReportNeglectDTO
import com.brisavik.newbike.data.model.TripVO
import com.brisavik.newbike.data.model.UserPropertiesVO
import com.brisavik.newbike.data.model.UserStateVO
import com.brisavik.newbike.domain.model.BeepLimit
import com.brisavik.newbike.domain.model.BeepState
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Cluster
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.DeviceFare
import com.brisavik.newbike.domain.model.DevicePart
import com.brisavik.newbike.domain.model.FareMessage
import com.brisavik.newbike.domain.model.KickboardDestinationRegion
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.LocationInformation
import com.brisavik.newbike.domain.model.Notice
import com.brisavik.newbike.domain.model.EvvaRen
import com.brisavik.newbike.domain.model.ParkingZone
import com.brisavik.newbike.domain.model.PointInformation
import com.brisavik.newbike.domain.model.Record
import com.brisavik.newbike.domain.model.ReportBroken
import com.brisavik.newbike.domain.model.ReportNeglect
import com.brisavik.newbike.domain.model.ServiceRegion
import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.domain.model.UserProperties
import com.brisavik.newbike.domain.model.UserState
import com.brisavik.newbike.vertical.BikeException
import java.time.format.DateTimeFormatter
import com.kakao.t.library.core.model.Location as CoreLocation

/**
 * Both date-time values are copied unchanged, with no parsing or defaulting.
 */
fun BeepStateVO.toBeepState() = BeepState(
    beepAvailableDateTime = beep_available_dt,
    beepProhibitedEndDateTime = beep_prohibited_end_dt
)

/**
 * Picks the lock kind from the raw version string; any version not listed below throws, so callers
 * must handle the exception rather than get a default.
 */
@Throws(BikeException.AppUpdateRequiredException::class)
fun DeviceVO.getSmartLockKind(): SmartLockKindType = when (version) {
    DeviceVO.Version.TBIT.version -> SmartLockKindType.LegacyKind
    DeviceVO.Version.ATEC.version, DeviceVO.Version.ATEC_BASIC.version -> SmartLockKindType.StandardKind
    // This version is recognised, so it maps to UnknownKind instead of throwing.
    DeviceVO.Version.TBIT_HUBLOCK.version -> SmartLockKindType.UnknownKind
    else -> throw BikeException.AppUpdateRequiredException
}

/**
 * Builds a Brand by pulling the QR host, the query parameter that carries the code, and the text
 * around the code out of qr_template. It fails with error() if the host or such a parameter is
 * missing.
 */
fun PropertiesPartnerVO.toBrand(imageUrl: String?): Brand {
    val uri = Uri.parse(qr_template)
    val host = uri.host ?: error("${this.name}의 QR host 가 존재하지 않음")
    // Takes the first query parameter whose value contains the {qrCode} placeholder. Parameters
    // without a value are skipped, so the lookup moves on to the next name.
    val parameterName = uri.queryParameterNames.firstNotNullOfOrNull { name ->
        val value = uri.getQueryParameter(name) ?: return@firstNotNullOfOrNull null
        name.takeIf { value.contains("{qrCode}") }
    } ?: error("${this.name}의 QR parameter 가 존재하지 않음")
    // Reads the chosen parameter again to get its full template value. The check repeats the test
    // above, so the error branch only covers an inconsistent re-read.
    val valueTemplate = uri.getQueryParameter(parameterName)
        .takeIf { it?.contains("{qrCode}") == true }
        ?: error("${this.name}의 QR parameter 가 존재하지 않음")
    // For a value such as "ID-{qrCode}-X", split gives ["ID-", "-X"]; the first piece the value
    // starts with is the prefix "ID-".
    val prefix = valueTemplate.split("{qrCode}").firstOrNull { valueTemplate.startsWith(it) }
    // In the same example, the last piece the value ends with is the suffix "-X". A scanned code
    // can then be taken from between prefix and suffix.
    val postfix = valueTemplate.split("{qrCode}").lastOrNull { valueTemplate.endsWith(it) }
    // Device model types are matched to Device.Type names ignoring case; models with a null or
    // unmatched type are dropped, not defaulted.
    return Brand(
        name = this.display_name,
        code = this.name,
        imageUrl = imageUrl,
        imeTemplate = this.ime_template,
        qrHost = host,
        qrDeviceIdParameter = parameterName,
        hasNotFound = this.has_not_found,
        deviceModels = this.device_models.mapNotNull { vo ->
            vo.device_type?.let { type ->
                Device.Type.values().firstOrNull { type.equals(it.name, true) }
            }
        },
        prefix = prefix,
        suffix = postfix,
        brandName = this.brand_name
    )
}

/**
 * Copies id, order and name straight across.
 */
fun PropertiesDevicePartVO.toDevicePart(): DevicePart = DevicePart(
    id = id,
    order = order,
    name = name
)

/**
 * Renames the fare fields one for one, so base and increment values keep their server units.
 */
fun DeviceFareVO.toFare(): DeviceFare = DeviceFare(
    baseFare = base_fare,
    baseSeconds = base_sec,
    incrementFare = increment_fare,
    incrementSeconds = increment_sec
)

/**
 * Builds a kickboard device. Unlike toBikeDevice, the version is always KICKBOARD, the type is
 * always EK, and a null battery becomes 0. The image URLs default to null when the caller leaves
 * them out.
 */
fun DeviceVO.toKickboardDevice(
    activePinImageUrl: String? = null,
    batteryImageUrl: String? = null,
    brand: Brand,
    displayName: String,
    pinImageUrl: String? = null
): Device = Device.Kickboard(
    id = id,
    code = code,
    version = Device.Version.KICKBOARD,
    status = status?.let {
        // An unrecognised status string becomes UNKNOWN instead of failing the whole mapping, and
        // a null status does the same.
        try {
            Device.Status.valueOf(it)
        } catch (e: IllegalArgumentException) {
            Device.Status.UNKNOWN
        }
    } ?: Device.Status.UNKNOWN,
    battery = battery ?: 0,
    batteryImageUrl = batteryImageUrl,
    isNeedToCharge = is_need_to_charge ?: false,
    availableSec = available_sec,
    location = location.toLocation(),
    pinImageUrl = pinImageUrl,
    activePinImageUrl = activePinImageUrl,
    timeDeviceFare = time_fare?.toFare(),
    isSupportBeep = is_support_beep ?: false,
    brand = brand,
    deviceType = Device.Type.EK,
    displayName = displayName,
    evvaRen = parking_image?.let { EvvaRen(it.id, it.thumbnail, it.source) },
    featureList = device_features?.map { Device.Feature(it.text) } ?: emptyList(),
    showReservation = show_reservation,
    modelName = model_name
)

/**
 * The server location carries no bearing, so bearing is always null here.
 */
fun LocationVO.toLocation(): Location = Location(
    latitude = lat,
    longitude = lng,
    bearing = null,
)

/**
 * Keeps only the title and subtitle of the search result.
 */
fun SearchResult.toLocationInformation(): LocationInformation = LocationInformation(
    title = title,
    subtitle = subtitle
)

/**
 * Builds a bike device. The version is mapped from the server version string, the type is parsed
 * by exact enum name, and BLE password, MAC address, insurance and region are copied; a null
 * insurance fare becomes 0.
 */
fun DeviceVO.toBikeDevice(
    activePinImageUrl: String? = null,
    batteryImageUrl: String? = null,
    brand: Brand,
    displayName: String,
    pinImageUrl: String? = null
): Device = Device.Bike(
    id = id,
    code = code,
    version = when (this.version) {
        // The four known version strings map to the matching domain versions, and any other string
        // becomes NOT_SUPPORT, so this mapping never throws.
        DeviceVO.Version.TBIT.version -> Device.Version.TBIT
        DeviceVO.Version.ATEC.version -> Device.Version.ATEC
        DeviceVO.Version.ATEC_BASIC.version -> Device.Version.ATEC_BASIC
        DeviceVO.Version.TBIT_HUBLOCK.version -> Device.Version.TBIT_HUBLOCK
        else -> Device.Version.NOT_SUPPORT
    },
    status = status?.let {
        // An unknown or null status becomes UNKNOWN, the same as for kickboards.
        try {
            Device.Status.valueOf(it)
        } catch (e: IllegalArgumentException) {
            Device.Status.UNKNOWN
        }
    } ?: Device.Status.UNKNOWN,
    battery = battery,
    batteryImageUrl = batteryImageUrl,
    isNeedToCharge = is_need_to_charge ?: false,
    availableSec = available_sec,
    location = location.toLocation(),
    pinImageUrl = pinImageUrl,
    activePinImageUrl = activePinImageUrl,
    timeDeviceFare = time_fare?.toFare(),
    isSupportBeep = is_support_beep ?: false,
    brand = brand,
    deviceType = device_type?.let {
        // device_type must match a Device.Type name exactly, case included; anything else or null
        // becomes UNKNOWN. toBrand, by contrast, ignores case.
        try {
            Device.Type.valueOf(it)
        } catch (e: IllegalArgumentException) {
            Device.Type.UNKNOWN
        }
    } ?: Device.Type.UNKNOWN,
    displayName = displayName,
    blePassword = ble_password,
    bluetoothMacAddress = bluetooth_mac_addr,
    evvaRen = parking_image?.let { EvvaRen(it.id, it.thumbnail, it.source) },
    insuranceAmount = insurance_fare ?: 0,
    featureList = device_features?.map { Device.Feature(it.text) } ?: emptyList(),
    showReservation = show_reservation,
    modelName = model_name,
    regionId = assigned_region_id
)

/**
 * Bike clusters always get the same fixed brand code that toTrip checks for the bike branch.
 */
fun ClusterVO.toCluster(pinImageUrl: String, deviceType: Device.Type?): Cluster.Bike =
    Cluster.Bike(
        regionId = this.region_id,
        centerLocation = this.center_location.toLocation(),
        pinImageUrl = pinImageUrl,
        deviceType = deviceType,
        brandCode = "KAKAO"
    )

/**
 * Kickboard clusters take the partner name as brand code and are always type EK; unlike bike
 * clusters, they carry no region id.
 */
fun KickboardLocationClusterVO.toCluster(partnerName: String, pinImageUrl: String): Cluster.Kickboard =
    Cluster.Kickboard(
        centerLocation = center_location.toLocation(),
        pinImageUrl = pinImageUrl,
        deviceType = Device.Type.EK,
        brandCode = partnerName,
    )

/**
 * Maps a ride record; each enum field falls back to its own default when the string is null or
 * unknown.
 */
fun RecordVO.toRecord(): Record = Record(
    id = id,
    status = status?.let {
        // A null or unknown status becomes SYSTEMFAIL.
        try {
            Record.Status.valueOf(it)
        } catch (e: IllegalArgumentException) {
            Record.Status.SYSTEMFAIL
        }
    } ?: Record.Status.SYSTEMFAIL,
    isCompleteRating = is_complete_rating,
    canUploadParkingImg = can_upload_parking_img,
    showSkipPhotoButton = !parking_image_mandatory,
    recommendTransferType = recommend_transfer_type?.let {
        // A null or unknown transfer type becomes NONE.
        try {
            Record.RecommendTransferType.valueOf(it)
        } catch (e: IllegalArgumentException) {
            Record.RecommendTransferType.NONE
        }
    } ?: Record.RecommendTransferType.NONE,
    payStatus = pay_status?.let {
        // A null or unknown pay status becomes UNKNOWN.
        try {
            Record.PayStatus.valueOf(it)
        } catch (e: IllegalArgumentException) {
            Record.PayStatus.UNKNOWN
        }
    } ?: Record.PayStatus.UNKNOWN,
    payAmount = pay_amount,
    recommendPass = recommend_pass?.toRecommendPass(),
    detailLandingUrl = detail_landing_url,
    partnerTripInsuranceKey = partner_trip_insurance_key,
    serviceCenterTel = service_center_tel,
    endAreaType = end_area_type?.let {
        // Only an unknown value falls back to SERVICE_AREA; a null end_area_type stays null.
        try {
            Record.AreaType.valueOf(it)
        } catch (e: IllegalArgumentException) {
            Record.AreaType.SERVICE_AREA
        }
    }
)

/**
 * Copies the pass text and id.
 */
fun RecordVO.RecommendPassVO.toRecommendPass(): Record.RecommendPass = Record.RecommendPass(
    text = text,
    passId = pass_id,
)

/**
 * Area type is matched ignoring case, so "parking" matches PARKING; a null or unmatched value
 * throws IllegalStateException instead of using a default.
 */
fun PointInformationVO.toPointInformation(location: Location): PointInformation = PointInformation(
    location = location,
    areaType = area_type?.let { type ->
        PointInformation.AreaType.values().find { type.equals(it.name, true) }
    } ?: throw IllegalStateException("unknown area type"),
    allowParking = allow_parking,
    parkingPrice = parking_price,
    allowRiding = allow_riding
)

/**
 * Copies count, minutes and maximum distance unchanged.
 */
fun PropertiesBeepLimitVO.toBeepLimit(): BeepLimit = BeepLimit(
    count = count,
    minutes = minutes,
    maxDistance = max_distance
)

/**
 * Copies id, content and URL.
 */
fun NoticeVO.toNotice(): Notice = Notice(
    id = id,
    content = content,
    url = url
)

/**
 * Turns each entry of fare_messages into one FareMessage, keeping order; an empty list gives an
 * empty list, and an unknown or null code becomes UNKNOWN.
 */
fun FareMessageVO.toFareMessages(): List<FareMessage> =
    this.fare_messages.map { vo ->
        FareMessage(
            code = vo.code?.let {
                try {
                    FareMessage.FareCode.valueOf(it)
                } catch (e: IllegalArgumentException) {
                    FareMessage.FareCode.UNKNOWN
                }
            } ?: FareMessage.FareCode.UNKNOWN,
            title = vo.title,
            content = vo.message,
        )
    }

/**
 * Maps a parking zone and picks its map pin drawables. The raw type string decides the pins, while
 * the parsed type falls back to UNKNOWN.
 */
fun ParkingZoneVO.toParkingZone(): ParkingZone = ParkingZone(
    id = parking_zone_service_id,
    title = name,
    type = type
        ?.let {
            try {
                ParkingZone.Type.valueOf(it)
            } catch (e: IllegalArgumentException) {
                ParkingZone.Type.UNKNOWN
            }
        }
        ?: ParkingZone.Type.UNKNOWN,
    timeZoneInformation = hot_zone_time?.run {
        // Start and end are formatted as 24-hour "HH:mm", so 2:30 pm reads "14:30"; without
        // hot_zone_time the field is null.
        ParkingZone.EventZoneTime(
            start = start.format(DateTimeFormatter.ofPattern("HH:mm")),
            end = end.format(DateTimeFormatter.ofPattern("HH:mm")),
        )
    },
    reward = reward_point,
    location = Location(
        latitude = location.lat,
        longitude = location.lng,
    ),
    regionId = region_id,
    pins = when (type) {
        "NORMAL" -> mapOf(
            ParkingZone.PinType.NORMAL to if (isPinSizeSmall) DrawableResources.pin_bike_parking_zone_clustering else DrawableResources.pin_bike_parking_zone,
            ParkingZone.PinType.FOCUSED to DrawableResources.pin_bike_parking_zone_active
        )
        "TIME_PARKING_ZONE_PROMOTION" -> mapOf(
            ParkingZone.PinType.NORMAL to if (isPinSizeSmall) DrawableResources.pin_bike_parking_event_zone_point_clustering else DrawableResources.pin_bike_parking_event_zone_point,
            ParkingZone.PinType.FOCUSED to DrawableResources.pin_bike_parking_event_zone_point_active
        )
        "PROMOTION" -> mapOf(
            ParkingZone.PinType.NORMAL to if (isPinSizeSmall) DrawableResources.pin_bike_parking_zone_clustering else DrawableResources.pin_bike_parking_zone_point,
            ParkingZone.PinType.FOCUSED to DrawableResources.pin_bike_parking_zone_point_active
        )
        else -> mapOf(
            ParkingZone.PinType.NORMAL to if (isPinSizeSmall) DrawableResources.pin_bike_parking_zone_clustering else DrawableResources.pin_bike_parking_zone,
            ParkingZone.PinType.FOCUSED to DrawableResources.pin_bike_parking_zone_active
        )
    },
    isCluster = isPinSizeSmall,
)

/**
 * Copies each domain field into the DTO field of the request with the same meaning.
 */
fun ReportBroken.toReportBrokenDTO(): ReportBrokenDTO = ReportBrokenDTO(
    device_code = this.deviceCode,
    content = this.content,
    device_part_ids = this.devicePartIds,
    image_urls = this.imageUrls,
    lat = this.latitude,
    lng = this.longitude,
    is_qrcode = this.isQrcode,
    partner = this.partner,
)

/**
 * Like the broken report, but it also carries the pin coordinates separately from the reporter's
 * coordinates.
 */
fun ReportNeglect.toReportNeglectDTO(): ReportNeglectDTO = ReportNeglectDTO(
    device_code = this.deviceCode,
    content = this.content,
    pin_lat = this.pinLatitude,
    pin_lng = this.pinLongitude,
    lat = this.latitude,
    lng = this.longitude,
    is_qrcode = this.isQrcode,
    image_urls = this.imageUrls,
    partner = this.partner,
)

/**
 * Converts every point of every polygon ring in the three region lists, keeping their nesting and
 * order.
 */
fun KickboardRegionVO.toRegion(): ServiceRegion = ServiceRegion(
    paidOutBound = this.paid_out_bound.map { rings -> rings.map { it.toLocation() } },
    exterior = this.exterior.map { rings -> rings.map { it.toLocation() } },
    interior = this.interior.map { rings -> rings.map { it.toLocation() } },
)

/**
 * Only the no-parking polygons are converted, ring by ring.
 */
fun KickboardDestinationRegionVO.toKickboardDestinationRegion(): KickboardDestinationRegion = KickboardDestinationRegion(
    noParking = this.no_parking.map { rings -> rings.map { it.toLocation() } },
)

/**
 * Copies latitude, longitude and bearing into the core library's location type.
 */
fun Location.toCoreLocation(): CoreLocation = CoreLocation(
    lat = this.latitude,
    lng = this.longitude,
    bearing = this.bearing,
)

/**
 * The reverse of toCoreLocation, keeping bearing.
 */
fun CoreLocation.toLocation(): Location = Location(
    latitude = this.lat,
    longitude = this.lng,
    bearing = this.bearing,
)

/**
 * The DTO has only lat and lng, so bearing is dropped.
 */
fun CoreLocation.toLocationDTO(): LocationDTO = LocationDTO(
    lat = this.lat,
    lng = this.lng
)

/**
 * The server area has a single exterior ring, which is wrapped in a list to fit ServiceRegion.
 * This region type has no paid out-of-bound area, so that field is null.
 */
fun PropertiesRegionVO.toRegion() = ServiceRegion(
    paidOutBound = null,
    exterior = listOf(area.exterior.map { it.toLocation() }),
    interior = area.interior.map { it.map { location -> location.toLocation() } },
)

/**
 * Builds a Trip. The brand code decides which device mapper runs, and the last track point becomes
 * the latest location, or null when there are no tracks.
 */
fun TripVO.toTrip(
    batteryImageUrl: String?,
    brand: Brand,
    displayName: String,
    isSupportPause: Boolean
): Trip {
    // A null distance, pass benefit or model name becomes 0 or an empty string. pass_status must
    // match a PassStatus name exactly, or it becomes NONE.
    return Trip(
        id = id,
        device = if (brand.code.equals("KAKAO")) {
            device.toBikeDevice(
                brand = brand,
                batteryImageUrl = batteryImageUrl,
                displayName = displayName
            )
        } else {
            // Pin image URLs are left at their null defaults in both branches, so trip devices
            // carry no pins.
            device.toKickboardDevice(
                brand = brand,
                batteryImageUrl = batteryImageUrl,
                displayName = displayName
            )
        },
        status = status?.let {
            // An unknown or null trip status becomes SYSTEMFAIL.
            try {
                Trip.Status.valueOf(it)
            } catch (e: IllegalArgumentException) {
                Trip.Status.SYSTEMFAIL
            }
        } ?: Trip.Status.SYSTEMFAIL,
        startLocation = start_loc.toLocation(),
        startTime = start_dt,
        latestLocation = tracks?.lastOrNull()?.toLocation(),
        distance = distance ?: 0,
        penaltyAt = penalty_at,
        currentFare = current_fare,
        currentDuration = current_duration,
        available = available,
        pauseReadyTime = pause_ready_dt,
        pauseStartTime = pause_start_dt,
        isSupportPause = isSupportPause,
        passStatus = Trip.PassStatus.values().firstOrNull { it.name == pass_status } ?: Trip.PassStatus.NONE,
        passBenefitSecond = pass_benefit_sec ?: 0,
        isTransfer = is_transfer,
        deviceModelName = device_model_name ?: "",
        agreeEndType = agreed_end_area_type
            ?.let {
                // A null agreed end area stays null; only an unknown string becomes UNKNOWN.
                try {
                    ServiceAreaType.valueOf(it)
                } catch (e: IllegalArgumentException) {
                    ServiceAreaType.UNKNOWN
                }
            },
        endAgreeAt = end_agreed_at

    )
}

/**
 * A null membership content list becomes an empty list.
 */
fun UserPropertiesVO.toUserProperties(): UserProperties = UserProperties(
    transferExpirationDateTime = next_transfer_due_dt,
    membershipContents =  user_membership_contents?.map {
        // An unknown or null screen name becomes UNKNOWN, and the content is copied as is.
        UserProperties.UserMembershipContent(
            screen = it.screen?.let {
                try {
                    UserProperties.UserMembershipContent.Screen.valueOf(it)
                } catch (e: IllegalArgumentException) {
                    UserProperties.UserMembershipContent.Screen.UNKNOWN
                }
            } ?: UserProperties.UserMembershipContent.Screen.UNKNOWN,
            content = it.content
        )
    } ?: listOf()
)

// Coordinates are stored as [longitude, latitude]
fun List<Double>.toLocation(): Location = Location(
    latitude = this[1],
    longitude = this[0],
)

/**
 * Maps the user state and copies the start, end and cause fields.
 */
fun UserStateVO.toUserState(): UserState = UserState(
    state = state?.let { input ->
        try {
            // A null or unknown state becomes NORMAL.
            UserState.State.valueOf(input)
        } catch (e: IllegalArgumentException) {
            UserState.State.NORMAL
        }
    } ?: UserState.State.NORMAL,
    startDateTime = start_dt,
    endDateTime = end_dt,
    cause = cause,
)
