/*
 * Answers questions about the user's ongoing calls by querying the repository afresh on every
 * call, optionally narrowed by a product code or ride item type. Whether any call exists is
 * decided by the mapper, while the list methods return calls directly or filter out reservation
 * states.
 */
package app.ongoingcall

import app.call.repository2.TaxiHomeRepository
import com.kakao.taxi.model.OnGoingCall
import com.kakao.taxi.model.TaxiCall
import ride.mapping.HasOnGoingCallMapper

class OnGoingCallUseCase(private val onGoingCallRepository: TaxiHomeRepository, private val onGoingCallMapper: HasOnGoingCallMapper) {

    suspend fun existCall(productCode: String? = null): Boolean? {
        // A null list from the repository becomes an empty list before mapping, so the mapper
        // never receives null, though the result may still be null.
        return onGoingCallMapper.map(onGoingCallRepository.getOnGoingCallList(productCode).orEmpty())
    }

    suspend fun getAllList(rideItemType: String? = null): List<OnGoingCall>? {
        return onGoingCallRepository.getOnGoingCallList(rideItemType)
    }

    // Ongoing calls without the reservation states.
    suspend fun getOnDemandList(rideItemType: String? = null): List<OnGoingCall>? {
        // A null repository list yields an empty list here, never null, despite the nullable
        // return type.
        return onGoingCallRepository.getOnGoingCallList(rideItemType).let { list ->
            mutableListOf<OnGoingCall>().apply {
                list?.forEach {
                    when (it.state) {
                        // Return@forEach only skips this element and goes on to the next, so a
                        // call in RESERVING, RESERVED or RESERVATION_APPROACHING is left out while
                        // every other state is kept.
                        TaxiCall.Status.RESERVING,
                        TaxiCall.Status.RESERVED,
                        TaxiCall.Status.RESERVATION_APPROACHING -> return@forEach
                        else -> add(it)
                    }
                }
            }
        }
    }
}
