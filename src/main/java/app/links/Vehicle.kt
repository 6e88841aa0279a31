/*
 * Models a vehicle with its model, maker and number details, plus an optional error that marks it
 * invalid.
 */
package app.links

data class Vehicle(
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
        val subModelName: String? = null) {
    /**
     * Set once at construction, so a vehicle is valid only when it was created without an error.
     */
    val isValid = error == null

    // Vehicles are identified by id alone
    override fun equals(other: Any?) = (other as? Vehicle)?.id == id

    /**
     * Uses only the id to match equals, so vehicles with the same id count as duplicates in sets
     * and map keys.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    data class Error(val message: String, val code: ErrorCode) {

    }

    enum class ErrorCode {
        INFO,
        NUMBER
    }
}
