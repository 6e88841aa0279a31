/*
 * Copies a widget response's id, image, name and year into the ElectroWidget domain model.
 */
package app.charging.mapper

import app.electro2.ElectroWidgetResp
import app.electro5.ElectroWidget

fun ElectroWidgetResp.toDomainModel(): ElectroWidget {
    return ElectroWidget(
        id = id,
        image = image,
        name = name,
        year = year
    )
}
