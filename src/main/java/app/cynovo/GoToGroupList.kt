/*
 * Dispatcher action bundling pickup and drop-off information, location info and an initial
 * inventory car filter into one value, with equality by value.
 */
package app.cynovo

import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.rental.domain.entity.BookingPreparingData
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import com.kakao.rentcar.rental.presentation.screendispatcher.DispatcherAction

/**
 * useInitialCache has no default, so every caller must set it; hcode, filter and referrerAppScheme
 * default to null.
 */
data class GoToGroupList(
    val pickupInfo: BookingPreparingData.Information,
    val dropOffInfo: BookingPreparingData.Information,
    val initialInventoryCarFilter: InventoryCarFilter,
    val locationInfo: LocationInfo,
    val hcode: Hcode? = null,
    val filter: InventoryCarFilter? = null,
    val useInitialCache: Boolean,
    override val referrerAppScheme: String? = null
) : DispatcherAction
