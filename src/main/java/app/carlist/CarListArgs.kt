/*
 * Packs the inputs that open a car list into one immutable value; @Parcelize makes it Parcelable
 * so it can travel in a Bundle, and it fulfils ReferrerInfo through two overridden properties.
 */
package app.carlist

import android.os.Parcel
import android.os.Parcelable
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.rental.domain.entity.BookingPreparingData
import com.kakao.rentcar.rental.domain.entity.Inventory
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import com.kakao.rentcar.rental.domain.entity.Region
import kotlinx.parcelize.Parcelize

@Parcelize
data class CarListArgs(
    val carModel: Inventory.CarModel,
    val bookingPreparingData: BookingPreparingData,
    val timePolicy: LocationInfo.TimePolicy,
    val initialFilters: InventoryCarFilter,
    val region: Region,
    val hcode: Hcode?,
    override val referrerAppScheme: String? = null,
    override val referrerPage: TiaraTracker.HomeSection? = null
) : ReferrerInfo, Parcelable
