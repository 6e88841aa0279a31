/*
 * Models a car with optional model, transmission, seat count and number, plus an optional Error
 * that decides validity; every nested type is Serializable so a whole Car can be serialized.
 */
package user.model

import java.io.Serializable

data class Car(
    val id: String,
    val model: Model?,
    val display_name: String?,
    val transmission_type: TransmissionType?,
    val seater: Int?,
    val number: String?,
    val image_url: String? = null,
    val identity_verified: Boolean = false,
    val error: Error?,
    val noModel: Boolean,
    val subDisplayName: String? = null
) : Serializable {
    /**
     * Validity rests only on error being null; the error's message and code are not looked at.
     */
    fun isValid() = error == null
    fun isInvalid() = !isValid()

    data class Error(
        val message: String,
        val code: ErrorCode
    ): Serializable

    enum class ErrorCode {
        INFO, NUMBER
    }

    data class Manufacturer(
        val id: String,
        val name: String
    ): Serializable

    data class Model(
        val id: String,
        val manufacturer: Manufacturer
    ): Serializable

    enum class TransmissionType {
        AUTOMATIC, MANUAL
    }
}
