/*
 * Converts a parking deep link into a JSON string that names a target page and carries that page's
 * parameters, or returns null when the link has no path or the path is not recognised. All query
 * values are read up front. Each branch of the `when` on the path fills its own map and serialises
 * it with JSONObject. Only the "/pick_status" branch can suspend: it may resolve a missing id from
 * the token through a use case taken from the Koin root scope.
 */
package app.parking.mapper

import app.links.DeepLink
import parking7.Pick
import app.result.Result2
import app.runtime.AppRuntime
import app.garrivex.CallIdByTokenUseCase
import org.json.JSONObject
import timber.log.Timber

suspend fun convertTParkingDeeplink(deepLink: DeepLink): String? {

    val link = deepLink.path ?: return null
    val parkingLotId = deepLink.query["parking_lot_id"]
    // Values that are not numbers, or are zero or negative, become null and are left out of the
    // output. For example, "37.5" is written back as "37.5", while "0" and "-1" are dropped.
    val destLat = deepLink.query["dest_lat"]?.toDoubleOrNull()?.let { if (it > 0.0) it else null }
    val destLng = deepLink.query["dest_lng"]?.toDoubleOrNull()?.let { if (it > 0.0) it else null }
    val placeId = deepLink.query["placeId"]
    val placeType = deepLink.query["placeType"]
    val destName = deepLink.query["dest_name"]
    val destAddress = deepLink.query["dest_address"]
    val date = deepLink.query["date"]
    val type = deepLink.query["type"]
    var id = deepLink.query["id"]
    val token = deepLink.query["token"]
    val pickUserId = deepLink.query["auto_pick_user_id"]
    // When both "ref" and "referrer" are present, "ref" wins.
    val ref = deepLink.query["ref"] ?: deepLink.query["referrer"]

    val params = mutableMapOf<String, String>()

    return when (link) {
        "/pick_status" -> {
            params["page"] = "PICK_STATUS"
            // The lookup runs only when there is no id but there is a token. If the result is not
            // a success, id stays null and the JSON carries only the page and the ref.
            if (id == null && token != null) {
                // `token`으로 id를 얻기 위해 `CallIdByTokenUseCase` 사용
                val getCallIdByTokenUseCase: CallIdByTokenUseCase = AppRuntime.koinInstance.scopeRegistry.rootScope.get<CallIdByTokenUseCase>()
                val result = getCallIdByTokenUseCase(token)

                if (result is Result2.Success) {
                    // A null Pick also leaves id as null.
                    val call = result.result as Pick?
                    id = call?.id?.toString()
                }
            }
            id?.let { params["id"] = it }
            ref?.let { params["ref"] = it }
            JSONObject(params.toMap()).toString()
        }

        "/set", "/recommend" -> {
            params["page"] = "SEARCH"
            destLat?.let { params["dest_lat"] = it.toString() }
            destLng?.let { params["dest_lng"] = it.toString() }
            // The assignment inside `let` yields Unit, not null, so the address fills "dest_name"
            // only when "dest_name" itself is absent.
            destName?.let { params["dest_name"] = it } ?: destAddress?.let { params["dest_name"] = it }
            type?.let { params["type"] = it }
            date?.let { params["date"] = it }

            ref?.let { params["ref"] = it }

            JSONObject(params.toMap()).toString()
        }

        "/season_ticket" -> {

            params["page"] = "SEASON_TICKET_BILL"
            token?.let { params["token"] = it }
            ref?.let { params["ref"] = it }

            JSONObject(params.toMap()).toString()
        }

        "/parking_pass" -> {

            params["page"] = "REGISTER"
            ref?.let { params["ref"] = it }

            JSONObject(params.toMap()).toString()
        }

        "/poi_detail", "/parking_ticket", "/parkinglot" -> {

            // "placeId" takes priority over "parking_lot_id", and "placeType" falls back to
            // "parking", so this page always carries a placeType.
            params["page"] = "POI_DETAIL"
            (placeId ?: parkingLotId)?.let { params["placeId"] = it }
            (placeType ?: "parking").let { params["placeType"] = it }
            ref?.let { params["ref"] = it }

            JSONObject(params.toMap()).toString()
        }


        else -> {
            // Unknown paths are logged and produce null instead of JSON.
            Timber.w("else path=" + link)
            null
        }
    }
}
