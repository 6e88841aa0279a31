/*
 * Converts a PackageOptions tree into the matching CompositePackageOptions tree, with one
 * extension per nesting level. Each level builds its own node and calls toParking on its children:
 * the package maps its options, an option maps its optionItems, and an option item maps its
 * dropOffs and visitDate. Kotlin picks the right overload from the receiver type.
 */
package app.parking.mapper

import app.option.PackageOptions
import parking.CompositePackageOptions

internal fun PackageOptions.toParking(): CompositePackageOptions {
    return CompositePackageOptions(
            packageId = this.packageId,
            options = this.options.map { it.toParking() }
        )
}

/**
 * A null optionItems stays null through the safe call instead of becoming an empty item.
 */
internal fun PackageOptions.Option.toParking(): CompositePackageOptions.Option {
    return CompositePackageOptions.Option(
            productId = this.productId,
            vertical_code = this.vertical_code,
            optionItems = this.optionItems?.toParking(),
        )
}

/**
 * dropOffs are mapped in order, one output per input.
 */
internal fun PackageOptions.Option.OptionItem.toParking(): CompositePackageOptions.Option.OptionItem {
    return CompositePackageOptions.Option.OptionItem(
            returnDate = this.returnDate,
            dropOffs = this.dropOffs.map { it.toParking() },
            visitDate = this.visitDate.toParking(),
        )
}

internal fun PackageOptions.Option.OptionItem.DropOff.toParking(): CompositePackageOptions.Option.OptionItem.DropOff {
    return CompositePackageOptions.Option.OptionItem.DropOff(
            id = this.id,
            name = this.name,
        )
}

internal fun PackageOptions.Option.OptionItem.VisitDate.toParking(): CompositePackageOptions.Option.OptionItem.VisitDate {
    return CompositePackageOptions.Option.OptionItem.VisitDate(
            availableDates = this.availableDates,
            unavailableDates = this.unavailableDates,
            reservationUnit = this.reservationUnit,
        )
}
