/*
 * Turns the trip service's stream of raw trip records into domain trips. The returned flow wraps
 * the upstream, and each collection collects the upstream anew with a collector that handles one
 * record at a time. For each record it may first push Bluetooth connection data to the smart lock
 * service. It then gathers the display name, pause support, battery image and brand from the
 * properties service and emits the built trip downstream.
 */
package app.usecase5

import com.brisavik.newbike.data.model.TripVO
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Trip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import repository2.PropertiesService
import repository2.SmartLockService
import repository2.TripService

class TripBrandResolver(
    private val tripRepository: TripService,
    private val propertiesRepository: PropertiesService,
    private val smartLockRepository: SmartLockService
) {

    operator fun invoke(): Flow<Trip> {
        return TripFlow(tripRepository.tripFlow, this)
    }

    /**
     * Matches the partner name exactly against the partner properties and attaches the image URL
     * stored under that name, which may be null. With no match it throws IllegalStateException,
     * which propagates out of emit and ends the collection.
     */
    private suspend fun findBrand(partnerName: String?): Brand {
        val partners = propertiesRepository.getPartnersProperties()
        val mappedBrand = partners
            .find { it.name == partnerName }
            ?.let {
                it.toBrand(
                    imageUrl = propertiesRepository.getBrandImageUrls()[it.name]
                )
            }

        if (mappedBrand == null) {
            throw IllegalStateException("파트너사를 조회할 수 없습니다.")
        }

        return mappedBrand
    }

    private class TripFlow(
        private val upstream: Flow<TripVO>,
        private val resolver: TripBrandResolver
    ) : Flow<Trip> {

        override suspend fun collect(collector: FlowCollector<Trip>) {
            upstream.collect(TripCollector(collector, resolver))
        }
        private class TripCollector(
            private val downstream: FlowCollector<Trip>,
            private val resolver: TripBrandResolver
        ) : FlowCollector<TripVO> {

            override suspend fun emit(value: TripVO) {
                val tripVO = value
                // Only a riding, unpaused trip whose partner is null or KAKAO and that carries a
                // Bluetooth password updates the smart lock connection data.
                if (tripVO.status == "RIDING"
                    && tripVO.pause_start_dt == null
                    && tripVO.partner in listOf(null, "KAKAO")
                    && tripVO.bluetooth_pw != null
                ) {
                    // Failures are swallowed so that a failed lock update does not stop the trip
                    // from being mapped and emitted.
                    try {
                        val type = tripVO.device.getSmartLockKind()
                        val id = tripVO.device.id

                        resolver.smartLockRepository.updateConnectionData(
                            type,
                            tripVO.bluetooth_mac_addr,
                            id,
                            tripVO.bluetooth_pw
                        )
                    } catch (e: Exception) {
                        // ignore
                    }
                }

                // An unknown device type leaves the display name null, which becomes an empty
                // string in the trip.
                val kickboardDisplayName = resolver.propertiesRepository.getDeviceTypes().find { it.type == tripVO.device.device_type }?.display_name
                val supportPause = resolver.propertiesRepository.isSupportPause(tripVO.partner, tripVO.device)
                val batteryUrl = resolver.propertiesRepository.getBatteryUrl(tripVO.device.battery)
                val brand = resolver.findBrand(tripVO.partner)
                val trip = tripVO.toTrip(
                    batteryImageUrl = batteryUrl,
                    brand = brand,
                    displayName = kickboardDisplayName ?: "",
                    isSupportPause = supportPause
                )
                return downstream.emit(trip)
            }
        }

    }

}
