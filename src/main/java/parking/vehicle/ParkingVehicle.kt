/*
 * Holds one parking vehicle's details as a Parcelable value, with an optional error that marks it
 * invalid. Identity rests on id alone, so it can match a Vehicle with the same id.
 */
package parking.vehicle

import android.os.Parcelable
import app.links.Vehicle
import kotlinx.parcelize.Parcelize

@Parcelize
data class ParkingVehicle(
    val id: String,
    val name: String,
    val modelId: String?,
    val modelName: String,
    val manufacturerId: String?,
    val manufacturerName: String?,
    val imageUrl: String? = null,
    val identityVerified: Boolean = false,
    val error: Error?,
    val number: String?,
    val noModel: Boolean,
    val subModelName: String? = null
) : Parcelable {
    /**
     * Set once in the class body from error, so it is not parcelled and is recomputed when the
     * object is rebuilt from a parcel.
     */
    val isValid: Boolean = error == null

    @Parcelize
    data class Error(val message: String, val code: ErrorCode) : Parcelable

    enum class ErrorCode {
        INFO, NUMBER
    }

    // Equality is by id only, against other parking vehicles or vehicles.
    override fun equals(other: Any?): Boolean {
        if (other is ParkingVehicle) return this.id == other.id
        // A null or any object that is neither type gives a null id, which never equals the
        // non-null id, so the result is false.
        return this.id == (other as? Vehicle)?.id
    }

    /**
     * Hashes id only, so objects that equals treats as equal get the same hash.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
