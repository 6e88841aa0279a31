/*
 * Converts a remote CarDto into the Car domain model, mapping the nested model, manufacturer and
 * error through private helpers and turning coded fields into enums or defaults.
 */
package user.model

import com.kakao.t.library.user.data.model.remote.CarDto

fun CarDto.toCar(): Car {
    val dtoModel = model

    val model = dtoModel?.toModel()
    // Only the exact codes "A" and "M" are recognised; any other value gives a null transmission
    // type instead of failing.
    val transmissionType = when(transmission_type) {
        "A" -> Car.TransmissionType.AUTOMATIC
        "M" -> Car.TransmissionType.MANUAL
        else -> null
    }
    // Falls back to the manufacturer's logo when the car has no image of its own
    val imageUrl = image_url ?: dtoModel?.manufacturer?.mycar_logo
    val error = error?.toError()
    // A missing no_model flag defaults to true, so its absence is read as the car having no model.
    val noModel = no_model ?: true
    return Car(
        id = id,
        model = model,
        display_name = display_name,
        transmission_type = transmissionType,
        seater = seater,
        number = number,
        image_url = imageUrl,
        identity_verified = identity_verified,
        error = error,
        noModel = noModel,
        subDisplayName = sub_display_name
    )
}

private fun CarDto.ErrorDto.toError(): Car.Error {
    val errorCode = when(this.code) {
        CarDto.ErrorCode.INFO -> Car.ErrorCode.INFO
        CarDto.ErrorCode.NUMBER -> Car.ErrorCode.NUMBER
    }
    return Car.Error(this.message, errorCode)
}

private fun CarDto.ManufacturerDto.toManufacturer(): Car.Manufacturer {
    return Car.Manufacturer(
        this.id,
        this.name
    )
}

private fun CarDto.ModelDto.toModel(): Car.Model {
    return Car.Model(
        this.id,
        this.manufacturer.toManufacturer()
    )
}
