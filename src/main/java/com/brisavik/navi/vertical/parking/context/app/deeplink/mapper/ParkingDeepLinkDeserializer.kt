/*
 * Gson deserializer that turns a deep-link JSON object into the ParkingRequest subtype named by
 * its page field. The page value is upper-cased and mapped to a concrete class. For SEARCH, the
 * destination keys that are present decide between keyword search and location search. The chosen
 * class is handed back to Gson's context, which fills in the fields.
 */
package com.brisavik.navi.vertical.parking.context.app.deeplink.mapper

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import parking4.ParkingRequest
import java.lang.reflect.Type

/**
 * JsonObject -> ParkingRequest
 * JsonObject `page` 에 해당하는 값으로 parsingJson할 class를 가져온다.
 *
 * ParkingRequest.SearchByKeyword: page=SEARCH, dest_name 파라미터 O, dest_lat, dest_lng 파라미터 X
 * ParkingRequest.SearchByLocation: page=SEARCH, 그 외의 경우
 *
 */
class ParkingDeepLinkDeserializer : JsonDeserializer<ParkingRequest> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ParkingRequest? {
        val jsonObject = json?.asJsonObject ?: return null
        // Upper-casing makes the match case-insensitive, so page=search selects the SEARCH branch;
        // a missing page key returns null before any class is chosen.
        val startPage = jsonObject["page"]?.asString?.uppercase() ?: return null

        val parsingClass  = when (startPage) {
            "HOME" -> ParkingRequest.Home::class.java
            "PICK_STATUS" -> ParkingRequest.PickStatus::class.java
            "POI_DETAIL" -> ParkingRequest.PoiDetail::class.java
            "PRODUCT_DETAIL" -> ParkingRequest.ProductDetail::class.java
            "SEASON_TICKET" -> ParkingRequest.GarriVex::class.java
            "SEARCH" -> {
                val destLat = jsonObject["dest_lat"]
                val destLng = jsonObject["dest_lng"]
                val destName = jsonObject["dest_name"]
                // Keyword search needs a name with both coordinate keys absent, so dest_name plus
                // only dest_lat still goes to location search; a key present with JSON null counts
                // as present.
                if (destName != null && destLat == null && destLng == null) {
                    ParkingRequest.SearchByKeyword::class.java
                } else {
                    ParkingRequest.SearchByLocation::class.java
                }
            }
            "SEASON_TICKET_WAITING_LIST" -> ParkingRequest.GarriVexWaitingList::class.java
            "SEASON_TICKET_BILL" -> ParkingRequest.GarriVexBill::class.java
            "SEASON_TICKET_DETAIL" -> ParkingRequest.GarriVexDetail::class.java
            "REGISTER" -> ParkingRequest.ParkingPassRegister::class.java
            "PARKING_LOT" -> ParkingRequest.ParkingLot::class.java
            "PARKINGPASS_BOTTOM_SHEET" -> ParkingRequest.ParkingPassBottomSheet::class.java
            "PARKINGPASS_INFO" -> ParkingRequest.ParkingPassInfo::class.java
            else -> null
        }

        // A failure while parsing into the chosen class becomes null, and a null context also
        // gives null; an unknown page reaches this call with a null class.
        return kotlin.runCatching {
            context?.deserialize<ParkingRequest>(json, parsingClass)
        }.getOrNull()
    }
}
