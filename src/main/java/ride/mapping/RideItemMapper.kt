/*
 * Turns a ride item response into grouped display data. It filters the raw items by visibility and
 * by business or personal use, builds id lists by demand type and surge eligibility, and wraps the
 * kept items into at most one WrappedRideItem per ride type. Wrapping walks the visible items in
 * display order, so wrapper order follows the first visible item of each type. Along the way it
 * sets flags on the RideItem objects themselves (business, reservation, smart), folds SMART items
 * into the NORMAL wrapper for personal calls, and picks combination items for a fixed-order top
 * area.
 */
package ride.mapping

import app.reservation.ServiceMarker
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.RideItemMappedData
import com.kakao.taxi.model.RideItemRequestData
import com.kakao.taxi.model.TaxiServiceKind
import com.kakao.taxi.model.WrappedRideItem

class RideItemMapper : Mapper<RideItemRequestData, RideItemMappedData> {

    /**
     * An item counts as BLACK when the parsed category id equals BLACK's ordinal plus one, so the
     * id is one-based while the enum is zero-based. toInt throws if the id is not numeric, and
     * with no ride items the id is never parsed.
     */
    override fun map(input: RideItemRequestData): RideItemMappedData {
        // The category id is only parsed once an item actually needs it
        val isBlack by lazy { input.categoryId.toInt() == TaxiServiceKind.BLACK.ordinal + 1 }

        // For BLACK, HIDDEN items are kept too and business or personal use is ignored. Otherwise
        // an item is dropped if it is neither SHOW nor DIMMED, or if its zenriRaType does not
        // match the call: BUSINESS for a biz call, PERSONAL otherwise.
        val rideItems = input.rideItems.rideItems
            .filterNot { item ->
                if (isBlack) {
                    item.visibleType !in arrayOf("SHOW", "DIMMED", "HIDDEN")
                } else {
                    val isNotVisible = item.visibleType !in arrayOf("SHOW", "DIMMED")
                    val isNotTargetBizType = if (input.isBizCall) {
                        item.zenriRaType != RideItem.ZenriRaType.BUSINESS
                    } else {
                        item.zenriRaType != RideItem.ZenriRaType.PERSONAL
                    }
                    isNotVisible || isNotTargetBizType
                }
            }

        // groupBy keeps keys in first-appearance order, and each group holds every kept item of
        // its type, including HIDDEN items and items whose demand type matches none of the lists
        // below.
        val allRideTypeRideItemsMap = rideItems
            .groupBy { it.rideItemType }

        val wrappedRideItems = mutableListOf<WrappedRideItem>()

        // On-demand ids require SHOW, while reservation and time-plan ids accept any kept
        // visibility, DIMMED included.
        val onDemandItemIds = rideItems
            .filter { it.visibleType == "SHOW" && it.demandType == "ON_DEMAND" }
            .map { it.id }
        val reservationItemIds = rideItems
            .filter { it.demandType == "RESERVATION" }
            .map { it.id }
        val timePlanItemIds = rideItems
            .filter { it.demandType == "TIME_PLAN" }
            .map { it.id }
        // surgeAble is nullable, so comparing it with true treats null as not surgeable. For BLACK
        // any surgeable item counts; otherwise it must also be available and on demand.
        val surgeItemIds = rideItems
            .filter {
                if (isBlack) {
                    it.surgeAble == true
                } else {
                    it.surgeAble == true && it.available && it.demandType == "ON_DEMAND"
                }
            }
            .map { it.id }
        val reservationSurgeItemIds = rideItems
            .filter {
                it.surgeAble == true && it.demandType in arrayOf("RESERVATION", "TIME_PLAN")
            }
            .map { it.id }
        // This list sets the order in which ride types are wrapped below: SHOW on-demand items
        // first (every kept item for BLACK), then SHOW reservation and time-plan items, then
        // DIMMED items of any demand type. For BLACK the first pass already holds the later ones,
        // so items can repeat.
        val visibleRideItems = rideItems
            .filter {
                if (isBlack) {
                    it.visibleType in arrayOf(
                        "SHOW",
                        "DIMMED",
                        "HIDDEN"
                    )
                } else {
                    it.visibleType == "SHOW" && it.demandType == "ON_DEMAND"
                }
            }
            .toMutableList()
        visibleRideItems.addAll(rideItems.filter { it.visibleType == "SHOW" && it.demandType in arrayOf("RESERVATION", "TIME_PLAN") })
        visibleRideItems.addAll(rideItems.filter { it.visibleType == "DIMMED" })

        val allRideItems = visibleRideItems.toList()
        val topRideItems = mutableListOf<RideItem>()
        val topAreaRideItems = mutableListOf<RideItem>()
        val smartFlagRideItems = mutableListOf<RideItem>()

        var combinationRideItemIds = emptyList<Int>()
        var combinationItemVisibleTypes = emptyList<String>()

        // Only the first combination item supplies the ids and visible types. With none, both
        // lists stay empty and nothing reaches topRideItems.
        allRideItems.find { it.isCombinationItem() }?.run {
            combinationRideItemIds = this.displayAttribute?.combination?.rideItemIds ?: emptyList()
            combinationItemVisibleTypes = this.displayAttribute?.combination?.visibleTypes ?: emptyList()
        }

        // The flatMap result is discarded; the loop runs only for its effects on the lists above
        // and on the items.
        allRideItems
            .flatMap { allRideItem ->
                allRideTypeRideItemsMap.keys.map rideTypeMap@{ rideType ->
                    if (allRideItem.rideItemType == rideType) {
                        // Only wrapped types are skipped. A type that returns early (SMART) or
                        // fails the reservation check below is processed again for each later item
                        // of that type, repeating its additions to topRideItems and
                        // smartFlagRideItems.
                        if (wrappedRideItems.any { it.rideItemType == rideType }) return@rideTypeMap

                        // This is a fresh mutable copy of the group, so the removal below leaves
                        // allRideTypeRideItemsMap untouched.
                        val rideItems = allRideTypeRideItemsMap[rideType]?.toMutableList()?.let {
                            val iterator = it.listIterator()

                            // Only the first combination item of each ride type is taken
                            while (iterator.hasNext()) {
                                val rideItem = iterator.next()
                                val isTopRideItem = combinationRideItemIds.contains(rideItem.id) && combinationItemVisibleTypes.contains(rideItem.visibleType)

                                if (isTopRideItem == true) {
                                    topRideItems.add(rideItem)
                                    break
                                }
                            }

                            it
                        }

                        // For personal calls, SMART items get no wrapper of their own; they are
                        // gathered here and merged into the NORMAL wrapper after the loop.
                        if (allRideItem.rideItemType == "SMART" && input.isBizCall.not() && rideItems != null) {
                            smartFlagRideItems.addAll(rideItems.toList())
                            return@rideTypeMap
                        }

                        if (input.isBizCall) {
                            allRideItem.isBizItem = true
                        }

                        val isOffline = rideItems?.any { it.paymentLocationType == RideItem.PaymentLocationType.OFFLINE } ?: false
                        val hasReservationVehicle = rideItems?.any { it.demandType in arrayOf("RESERVATION", "TIME_PLAN") } ?: false
                        var hasOnDemandVehicle = rideItems?.any { it.demandType == "ON_DEMAND" } ?: false

                        // When a type has both kinds, the first DIMMED on-demand item is dropped
                        // and the type counts as reservation-only, even if SHOW on-demand items
                        // remain. For example, [ON_DEMAND SHOW, ON_DEMAND DIMMED, RESERVATION]
                        // becomes [ON_DEMAND SHOW, RESERVATION] with hasOnDemandVehicle false.
                        if (hasReservationVehicle && hasOnDemandVehicle) {
                            rideItems?.find { it.demandType == "ON_DEMAND" && it.visibleType == "DIMMED" }
                                ?.let {
                                    rideItems?.remove(it)
                                    hasOnDemandVehicle = false
                                }
                        }

                        allRideItem.apply {
                            hasReservationItem = hasReservationVehicle
                            isOnlyReservationItem = hasReservationVehicle && hasOnDemandVehicle.not()
                        }

                        // onEach flags every item of the group, on-demand ones too, before the
                        // list is narrowed to reservation and time-plan items. All items in a
                        // group share rideType, so the biz filter keeps either all of them or
                        // none.
                        val filteredRideItems = if (hasReservationVehicle) {
                            rideItems
                                ?.onEach { it.hasReservationItem = true }
                                ?.filter { it.demandType in arrayOf("RESERVATION", "TIME_PLAN") }
                        } else {
                            emptyList()
                        }?.let { reservationItems ->
                            if (input.isBizCall && input.bizRideItemType != null) {
                                reservationItems.filter { it.rideItemType == input.bizRideItemType }
                            } else {
                                reservationItems
                            }
                        }

                        // Without a reservation marker, every type is wrapped with its whole
                        // group. With a marker, a type is wrapped only if it still has reservation
                        // items, and those become its display list, which is why the !! holds.
                        if ((input.isReservationItem != null && filteredRideItems.isNullOrEmpty().not())
                            || input.isReservationItem == null) {
                            val displayRideItems = if (input.isReservationItem != null) {
                                filteredRideItems
                            } else {
                                rideItems
                            }!!

                            // With a marker, this picks the first RESERVATION item for
                            // ServiceMarker.Reservation and the first TIME_PLAN item for any other
                            // marker, and it is null when the list lacks that demand type. Without
                            // a marker it is the group's first item.
                            val value1 = if (input.isReservationItem != null) {
                                filteredRideItems?.let { reservationRideItems ->
                                    if (reservationRideItems.isEmpty()) {
                                        null
                                    } else {
                                        if (input.isReservationItem is ServiceMarker.Reservation) {
                                            reservationRideItems.find { it.demandType == "RESERVATION" }
                                        } else {
                                            reservationRideItems.find { it.demandType == "TIME_PLAN" }
                                        }
                                    }
                                }
                            } else {
                                rideItems?.get(0)
                            }

                            // The flag is read from the first list element, which need not be
                            // allRideItem, the only item whose isOnlyReservationItem was set in
                            // this pass; a null flag becomes false.
                            val isOnlyReservationVehicle = if (input.isReservationItem != null) {
                                filteredRideItems?.get(0)?.isOnlyReservationItem
                            } else {
                                rideItems?.get(0)?.isOnlyReservationItem
                            } ?: false

                            wrappedRideItems.add(
                                WrappedRideItem(
                                    rideType,
                                    displayRideItems,
                                    value1,
                                    isOffline,
                                    isOnlyReservationVehicle
                                )
                            )
                        }
                    }
                }
            }

        val wrappedRideItem = wrappedRideItems
            .find { it.rideItemType == "NORMAL" && !input.isBizCall }

        // For personal calls, SMART items are appended to the NORMAL wrapper's list and every item
        // there, NORMAL ones included, is marked hasSmart. If there is no NORMAL wrapper, the
        // SMART items end up in no wrapper.
        wrappedRideItem?.let { normalWrapper ->
            mutableListOf<RideItem>()
                .apply { addAll(normalWrapper.rideItem) }
                .also { tempList ->
                    if (smartFlagRideItems.isNotEmpty()) {
                        tempList.addAll(smartFlagRideItems)
                        tempList.forEach { rideItem ->
                            rideItem.hasSmart = true
                        }
                        normalWrapper.rideItem = tempList.toList()
                        normalWrapper.displayRideItem?.hasSmart = true
                    }
                }
        }

        // The top area holds at most one combination item per type, in the fixed order BLUE, VAN,
        // DELUXE, BLACK; combination items of other types are left out.
        if (topRideItems.size > 0) {
            topRideItems.find { it.rideItemType == "BLUE" }?.let { topAreaRideItems.add(it) }
            topRideItems.find { it.rideItemType == "VAN" }?.let { topAreaRideItems.add(it) }
            topRideItems.find { it.rideItemType == "DELUXE" }?.let { topAreaRideItems.add(it) }
            topRideItems.find { it.rideItemType == "BLACK" }?.let { topAreaRideItems.add(it) }
        }

        // The id lists come from all kept items, so they can include ids that appear in no
        // wrapper.
        return RideItemMappedData(
            onDemandItemIds,
            reservationItemIds,
            timePlanItemIds,
            surgeItemIds,
            reservationSurgeItemIds,
            wrappedRideItems,
            topAreaRideItems.toList()
        )
    }
}
