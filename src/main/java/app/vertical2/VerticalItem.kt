/*
 * Represents a listed item as Parking, Electro or Valet, all sharing id, timestamps, status and
 * place; each variant carries its own typed verticalField, so an exhaustive when over the sealed
 * class reaches that data without casts.
 */
package app.vertical2

sealed class VerticalItem {
    abstract val id: Long
    /**
     * Timestamps stay as strings; nothing here parses them.
     */
    abstract val createAt: String
    abstract val updateAt: String
    abstract val status: String
    abstract val place: VerticalPlaceResp

    data class Parking(
        override val id: Long,
        override val createAt: String,
        override val updateAt: String,
        override val status: String,
        override val place: VerticalPlaceResp,
        val verticalField: ParkingPickResp
    ): VerticalItem()

    data class Electro(
        override val id: Long,
        override val createAt: String,
        override val updateAt: String,
        override val status: String,
        override val place: VerticalPlaceResp,
        val verticalField: ElectroPickResp
    ): VerticalItem()

    data class Valet(
        override val id: Long,
        override val createAt: String,
        override val updateAt: String,
        override val status: String,
        override val place: VerticalPlaceResp,
        val verticalField: ValetPickResp
    ): VerticalItem()
}
