/*
 * Models verticals as a parcelable sealed type with fixed objects for POI, parking, valet and
 * car-electro, plus Other for any other name. The companion maps a raw string or a VerticalCode
 * onto these.
 */
package app.vertical3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Vertical2(open val name: String) : Parcelable {

    @Parcelize
    object Poi2 : Vertical2("POI")

    @Parcelize
    object Parking : Vertical2("PARKING")

    @Parcelize
    object Valet : Vertical2("VALET")

    @Parcelize
    object CarElectro : Vertical2("CAR_ELECTRO")


    @Parcelize
    data class Other(override val name: String) : Vertical2(name)

    companion object {

        /**
         * Upper-cases the input before matching, so "parking" gives Parking; unmatched input
         * becomes Other with its original casing, e.g. Other("wash").
         */
        fun get(value: String): Vertical2 {
            return when (value.uppercase()) {
                Parking.name -> Parking
                Valet.name -> Valet
                Poi2.name -> Poi2
                CarElectro.name -> CarElectro

                else -> {
                    Other(value)
                }
            }
        }

        /**
         * Only PARKING, VALET and CAR_ELECTRO map; every other code, including NO_DEFINE, gives
         * null, and no code gives Poi2.
         */
        fun get(verticalCode: VerticalCode) = when (verticalCode) {
            VerticalCode.PARKING -> Parking
            VerticalCode.VALET -> Valet
            VerticalCode.CAR_ELECTRO -> CarElectro
            else -> null
        }
    }
}
