/*
 * Models each launch destination as a Parcelable value in a sealed hierarchy, so a `when` over
 * LaunchTarget can be exhaustive and every case exposes an optional referrer. GroupList carries
 * nullable search parameters plus vehicle-type and insurance filters. Its nested enum converts
 * between domain SegmentGroup values and short string codes. Its companion builds comma-joined
 * filter strings from an InventoryCarFilter.
 */
package app.rental.launch

import android.os.Parcel
import android.os.Parcelable
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.domain.entity.SegmentGroup
import com.kakao.t.library.core.model.LatLng
import kotlinx.parcelize.Parcelize
import java.time.ZonedDateTime

sealed interface LaunchTarget: Parcelable {

    /**
     * Declared on the interface so callers can read the referrer without matching the concrete
     * type; every implementation allows null.
     */
    val referrer: String?

    @Parcelize
    data class Home(
        val action: HomeAction?,
        override val referrer: String?,
    ) : LaunchTarget {

        // HomeAction is itself Parcelable so it can travel inside Home; JEJU is a data object,
        // giving it equality and toString without fields.
        @Parcelize
        sealed class HomeAction(

        ) : Parcelable {

            @Parcelize
            data object JEJU : HomeAction()
        }
    }

    @Parcelize
    data class Booking(val id: String, override val referrer: String?) : LaunchTarget

    /**
     * 위치/기간/운전자 나이 등이 포함될 수 있어 null 허용 필드를 가진다.
     */
    @Parcelize
    data class GroupList(
        val lat: Double?,
        val lng: Double?,
        val duration: Int?,
        val pickupDateTime: ZonedDateTime?,
        val dropoffDateTime: ZonedDateTime?,
        val age: Int?,
        val poi: String?,
        val address: String?,
        val filter: List<GroupListVehicleType>,
        val insuranceFilters: List<String>,
        val isCached: Boolean,
        val isSpecialOffer: Boolean,
        override val referrer: String?,
    ) : LaunchTarget {
        /**
         * Each entry pairs with a string code used in filter values; UNKNOWN absorbs any code that
         * matches no other entry.
         */
        enum class GroupListVehicleType(val value: String) {

            SEDAN_S("sedanS"),

            SEDAN_M("sedanM"),

            SEDAN_L("sedanL"),

            SUV_S("suvS"),

            SUV_M("suvM"),

            SUV_L("suvL"),

            VAN("van"),

            LUXURY("luxury"),

            RECREATIONAL("recreational"),

            // 위 중에 포함 안되는 모든 케이스.
            UNKNOWN("unknown"),
            ;

            companion object {
                /**
                 * Linear, case-sensitive search over entries by code; an unmatched string such as
                 * "SedanS" yields UNKNOWN instead of throwing.
                 */
                fun fromValue(value: String) =
                    entries.firstOrNull { it.value == value } ?: UNKNOWN

                /**
                 * Puts LUXURY first when isPremium is set, then each segment's code in the
                 * filter's order, skipping UNKNOWN; e.g. premium with SEDAN_SMALL and CAMPER gives
                 * "luxury,sedanS,recreational", and repeated segments repeat their codes.
                 */
                fun generateDeeplinkGroupFilterValue(inventoryCarFilter: InventoryCarFilter): String {
                    val value = mutableListOf<String>()
                    if (inventoryCarFilter.isPremium) {
                        value.add(LUXURY.value)
                    }
                    inventoryCarFilter.segmentGroupFilters.forEach {
                        // Used as an expression without else, so the when must cover every
                        // SegmentGroup value and a new one fails compilation until mapped here.
                        val vehicleType = when (it) {
                            SegmentGroup.SEDAN_SMALL -> SEDAN_S
                            SegmentGroup.SEDAN_MEDIUM -> SEDAN_M
                            SegmentGroup.SEDAN_BIG -> SEDAN_L
                            SegmentGroup.SUV_SMALL -> SUV_S
                            SegmentGroup.SUV_MEDIUM -> SUV_M
                            SegmentGroup.SUV_BIG -> SUV_L
                            SegmentGroup.VAN -> VAN
                            SegmentGroup.CAMPER -> RECREATIONAL
                            SegmentGroup.UNKNOWN -> UNKNOWN
                        }
                        if (vehicleType != UNKNOWN) {
                            value.add(vehicleType.value)
                        }
                    }
                    return value.joinToString(",")
                }

                /**
                 * Joins each insurance's code with commas in list order, without filtering or
                 * removing repeats.
                 */
                fun generateDeeplinkInsuranceFilterValue(inventoryCarFilter: InventoryCarFilter): String =
                    inventoryCarFilter.insurances.joinToString(",") { it.code }

            }

            /**
             * True exactly for entries that toSegmentGroup maps to a real segment; LUXURY is
             * instead driven by isPremium when building the group value.
             */
            val isSegmentGroupFilter
                get() = when (this) {
                    SEDAN_S,
                    SEDAN_M,
                    SEDAN_L,
                    SUV_S,
                    SUV_M,
                    SUV_L,
                    VAN,
                    RECREATIONAL,
                    -> true

                    LUXURY,
                    UNKNOWN,
                    -> false
                }

            /**
             * Inverse of the mapping used for the group value; LUXURY and UNKNOWN both become
             * SegmentGroup.UNKNOWN, so check isSegmentGroupFilter first to tell them apart.
             */
            fun toSegmentGroup() = when (this) {
                SEDAN_S -> SegmentGroup.SEDAN_SMALL
                SEDAN_M -> SegmentGroup.SEDAN_MEDIUM
                SEDAN_L -> SegmentGroup.SEDAN_BIG
                SUV_S -> SegmentGroup.SUV_SMALL
                SUV_M -> SegmentGroup.SUV_MEDIUM
                SUV_L -> SegmentGroup.SUV_BIG
                VAN -> SegmentGroup.VAN
                LUXURY -> SegmentGroup.UNKNOWN
                RECREATIONAL -> SegmentGroup.CAMPER
                UNKNOWN -> SegmentGroup.UNKNOWN
            }
        }
    }

    @Parcelize
    data class DeliveryMain(
        override val referrer: String?,
    ) : LaunchTarget

    /**
     * Both location fields default to null, so a SharingMain can be built from a referrer alone.
     */
    @Parcelize
    data class SharingMain(
        val latLng: LatLng? = null,
        val destStationId: String? = null,
        override val referrer: String?,
    ) : LaunchTarget
}
