/*
 * Checks whether a device can be used to start a trip and builds the TripProperties for it. invoke
 * picks a path by brand code. The "KAKAO" path loads the bike by code, rejects it in
 * verifyBikeDevice, then resolves a pass in getPass, which runs only after the device check
 * succeeds. Every other brand checks distance, device status and the driver license, and never
 * sets a pass. Both paths run inside runCatching and turn GatewayException codes into
 * BikeException types, so callers see one exception family.
 */
package app.usecase5

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.DeviceCodeTarget
import com.brisavik.newbike.domain.model.Pass
import com.brisavik.newbike.domain.model.PassType
import com.brisavik.newbike.domain.model.TripProperties
import com.brisavik.newbike.vertical.BikeException
import app.net.LicenseVerificationApi
import repository2.BikeInfoService
import repository2.PassService
import repository2.PropertiesService
import java.util.concurrent.CancellationException

/**
 * 주행 준비 정보를 가져오는 UseCase
 * - 기기 사용 가능 여부 확인 (이용 중, 점검중, 충전 필요, LOST, 이용 가능)
 * - 사용 가능한 이용권 확인
 * - 스마트락 오픈 여부 확인
 * - 라이선스 확인
 * - 기기의 상태 확인
 */
class PrepareTripUseCase (
    private val deviceRepository: BikeInfoService,
    private val idCardRepository: LicenseVerificationApi,
    private val propertiesRepository: PropertiesService,
    private val passRepository: PassService,
) {
    /**
     * Only the exact code "KAKAO" takes the bike path; any other brand takes the second path,
     * whose result always has pass = null.
     */
    suspend operator fun invoke(
        deviceCode: String,
        brand: Brand,
        isQrCode: Boolean,
        usePass: Boolean?,
        currentLocation: Location
    ): TripProperties = if (brand.code == "KAKAO") {
        runCatching {
            // getOrThrow turns a failed Result into a thrown exception, so the getOrElse mapping
            // below handles device and pass failures the same way as repository errors.
            val bike = verifyBikeDevice(deviceCode, brand, currentLocation, isQrCode).getOrThrow()
            val pass = getPass(usePass, bike).getOrThrow()
            TripProperties(
                deviceCode = deviceCode,
                isQrCode = isQrCode,
                brand = brand,
                pass = pass
            )
        }.getOrElse {
            // CancellationException is replaced by IllegalStateException("prepare trip fail"); any
            // other throwable, including BikeExceptions from the checks, passes through unchanged.
            throw when (it) {
                is GatewayException -> {
                    // Codes not listed rethrow the original GatewayException; 90507 and 92004 are
                    // mapped only on this path.
                    when (it.code) {
                        93019 -> BikeException.ChargingRequiredException
                        93014 -> BikeException.CannotUsingDeviceException
                        93057 -> BikeException.AlreadyUsedDeviceException
                        93058 -> BikeException.RepairingDeviceException
                        93076 -> BikeException.AppUpdateRequiredException
                        90507 -> BikeException.SmartLockAlreadyOpenException(deviceCode)
                        92004 -> BikeException.InvalidCodeException
                        else -> it
                    }
                }
                is CancellationException -> IllegalStateException("prepare trip fail")
                else -> it
            }
        }
    } else {
        runCatching {
            // 먼저 거리 체크를 진행
            val limitDistance = propertiesRepository.getTripLimitMaxDistance()
            val deviceVO = deviceRepository.getDeviceInformationById(deviceCode, brand.code)
            // Builds the device position from element 1 then element 0 of the location list, so
            // the list needs at least two entries. A shorter list throws an index error that the
            // else branch rethrows as is.
            val deviceLocation = com.brisavik.newbike.domain.model.Location(deviceVO.location[1], deviceVO.location[0])
            val distance = currentLocation.toLocation().getDistanceMeter(deviceLocation)
            // The comparison is strict: with a limit of 50, a distance of exactly 50 passes and
            // 50.1 throws. Distance runs before status, so a far-away riding device reports
            // OverDistanceException.
            if (distance > limitDistance) throw BikeException.OverDistanceException(
                deviceCode = deviceCode,
                brand = brand.code
            )

            // For statuses not listed, a null is_need_to_charge counts as not needing a charge.
            when (deviceVO.status) {
                "RIDING" -> throw BikeException.AlreadyUsedDeviceException
                "REPAIR", "PROCESS" -> throw BikeException.RepairingDeviceException
                "LOST" -> throw BikeException.ChargingRequiredException
                else -> if (deviceVO.is_need_to_charge == true) throw BikeException.ChargingRequiredException
            }

            // 킥보드는 라이선스 체크도 추가
            val license = idCardRepository.getDriverLicense()

            // A null license fails the first test and, because null != false, is reported as not
            // registered. An invalid license is reported before registration is checked.
            if (license?.isInvalidLicense() == true) throw BikeException.LicenseNotValidException
            else if (license?.isNotRegistered() != false) throw BikeException.LicenseNotRegisteredException

            TripProperties(
                deviceCode = deviceCode,
                isQrCode = isQrCode,
                brand = brand,
                pass = null
            )
        }.getOrElse {
            throw when (it) {
                is GatewayException -> {
                    when (it.code) {
                        93019 -> BikeException.ChargingRequiredException
                        93014 -> BikeException.CannotUsingDeviceException
                        93057 -> BikeException.AlreadyUsedDeviceException
                        93058 -> BikeException.RepairingDeviceException
                        93076 -> BikeException.AppUpdateRequiredException
                        // 92017 is mapped only on this path.
                        92017 -> BikeException.InvalidKickBoardCodeException
                        else -> it
                    }
                }
                is CancellationException -> IllegalStateException("prepare trip fail")
                else -> it
            }
        }
    }

    /**
     * 이용 가능한 패스를 가져온다
     * @param usePass
     * - null : 패스를 조회하고, 남은 횟수가 있는 횟수권이면 사용 여부 확인을 요구한다
     * - true : 패스를 조회해 사용한다
     * - false : 패스를 사용하지 않으므로 조회하지 않는다
     * @param vehicle 검색하고자 하는 기기 정보
     * @return 사용 가능한 패스 정보 또는 null
     */
    private suspend fun getPass(usePass: Boolean?, vehicle: Device): Result<Pass?> {
        // usePass false skips the pass service entirely.
        if (usePass == false) return Result.success(null)
        return runCatching { passRepository.getValidUserPass() }
            .fold({
                Result.success(it)
            }, {
                // Cancellation is rethrown rather than wrapped in a Result.
                if (it is CancellationException) throw it
                Result.failure(it)
            })
            .let {
                val exception = it.exceptionOrNull()
                // CannotFindValidPassException becomes success(null), meaning no pass. Any other
                // error returns from getPass as a failure at once.
                if (exception != null) {
                    // 유효한 이용권이 없다는 예외는 이용권이 없는 것으로 간주
                    if (exception is BikeException.CannotFindValidPassException) Result.success(null)
                    else return Result.failure(exception)
                } else it
            }
            .map {
                // A pass that is not valid for this vehicle becomes null rather than a failure.
                if (it?.isValidPass(vehicle) == true) it else null
            }
            .map {
                // 사용 여부가 정해지지 않았고 남은 횟수가 있는 횟수권이면 사용 여부 확인을 요청한다
                if (usePass == null && it != null && (it.type == PassType.DAILY_COUNT || it.type == PassType.FIXED_COUNT) && it.remainCount > 0) {
                    // This return exits getPass itself. Example: usePass null with a DAILY_COUNT
                    // pass whose remainCount is 3 fails here with its passId. With remainCount 0,
                    // or with usePass true, the pass is returned.
                    return Result.failure(BikeException.UndefinePassUseStateException(it.passId))
                }
                return Result.success(it)
            }
    }

    private suspend fun verifyBikeDevice(
        deviceCode: String,
        brand: Brand,
        currentLocation: Location,
        isQrCode: Boolean
    ): Result<Device> =
        deviceRepository.getBikeInformationByCode(
            code = deviceCode,
            target = DeviceCodeTarget.CREATE_TRIP,
            latitude = currentLocation.lat,
            longitude = currentLocation.lng,
            isQrCode = isQrCode
        ).run {
            // Service errors from getBikeInformationByCode are thrown, not wrapped, and reach
            // invoke's mapping. Only RIDING, LOST and charge need are rejected here; other
            // statuses go on to the lock check.
            when {
                this.status == "RIDING" -> {
                    return Result.failure(BikeException.AlreadyUsedDeviceException)
                }
                this.status == "LOST" || this.is_need_to_charge == true -> {
                    return Result.failure(BikeException.ChargingRequiredException)
                }
            }

            // The lock check follows the status checks, so a riding bike with an open lock reports
            // AlreadyUsedDeviceException.
            if (checkSmartLockOpened()) {
                return Result.failure(BikeException.SmartLockAlreadyOpenException(deviceCode))
            } else {
                return Result.success(toBikeDevice(brand = brand, displayName = ""))
            }
        }

}
