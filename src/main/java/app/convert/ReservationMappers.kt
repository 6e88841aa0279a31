/*
 * Converts a package-option response tree into PackageOptions domain objects, one extension per
 * nested response type, each delegating to the mapper of its children. Missing drop-off and date
 * lists become empty lists, a missing return-date flag becomes false, and a missing reservation
 * unit becomes "DAY"; a missing optionItems stays null.
 */
package app.convert

import app.navi.text.toZonedDates
import app.option.PackageOptions
import app.order.PackageOptionResp

fun PackageOptionResp.toDomain(): PackageOptions = PackageOptions(
    packageId = packageId,
    options = options.map {
        it.toDomain()
    }
)

fun PackageOptionResp.OptionResp.toDomain(): PackageOptions.Option =
    PackageOptions.Option(
        productId = productId,
        vertical_code = vertical_code,
        optionItems = optionItems?.toDomain(),
    )

fun PackageOptionResp.OptionResp.OptionItemResp.toDomain(): PackageOptions.Option.OptionItem =
    PackageOptions.Option.OptionItem(
        returnDate = returnDate ?: false,
        dropOffs = dropOffs?.map { it.toDomain() } ?: emptyList(),
        visitDate = visitDate?.toDomain() ?: PackageOptions.Option.OptionItem.VisitDate(
            emptyList(),
            emptyList(),
            "DAY"
        ),
    )

fun PackageOptionResp.OptionResp.OptionItemResp.DropOff.toDomain(): PackageOptions.Option.OptionItem.DropOff =
    PackageOptions.Option.OptionItem.DropOff(
        id = id,
        name = name
    )

fun PackageOptionResp.OptionResp.OptionItemResp.VisitDate.toDomain(): PackageOptions.Option.OptionItem.VisitDate =
    PackageOptions.Option.OptionItem.VisitDate(
        availableDates = availableDates?.toZonedDates() ?: emptyList(),
        unavailableDates = unavailableDates?.toZonedDates() ?: emptyList(),
        reservationUnit = reservationUnit ?: "DAY"
    )
