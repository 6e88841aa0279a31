/*
 * Mutable per-session values: the signed-in user, a verified phone number, recent vehicle
 * selections and the last token send time.
 */
package app.session

import app.util.PhoneNumber
import user.model.User

interface SessionState {
    var user: User?
    var verifiedPhoneNumber: PhoneNumber?

    var lastVehicleDriver: String?
    var lastVehicleParking: String?
    var lastVehicleNavi: String?
    var lastVehicleMyCar: String?
    var lastRegisteredVehicleId: String?

    var lastTokenSentTime: Long
}
