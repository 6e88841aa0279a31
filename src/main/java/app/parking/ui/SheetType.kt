package app.parking.ui

/**
 * Where the parking home's bottom sheet stands: the lot list, one lot's detail, or hidden (Hidden2
 * is the second hidden step the sheet passes on its way down from the detail).
 */
enum class SheetType {
    SheetList,
    SheetDetail,
    Hidden,
    Hidden2,
}
