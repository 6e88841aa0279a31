/*
 * Gson deserializer that assembles BookingResp.DetailUnit by hand. deserialize reads booking_id
 * and vertical from the root, hands the nested booking, billing_field and status objects to the
 * context through the three single-type helpers, and then builds vertical_detail. The "vertical"
 * string chooses which VerticalItem subtype and pick class are used for vertical_detail. Missing
 * keys are not defaulted: an absent member comes back null from JsonObject.get and the following
 * as-conversion throws.
 */
package com.brisavik.navi.vertical.composite.data.api.jsonadapter

import booking2.BookingResp
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import app.vertical2.ElectroPickResp
import app.vertical2.ParkingPickResp
import app.vertical2.ValetPickResp
import app.vertical2.VerticalItem
import app.vertical2.VerticalPlaceResp

class VerticalDetailUnitAdapter : JsonDeserializer<BookingResp.DetailUnit> {

    private fun deserializeBookingField(context: JsonDeserializationContext, booking: JsonElement) =
            context.deserialize<BookingResp.DetailUnit.Booking>(booking, BookingResp.DetailUnit.Booking::class.java)

    private fun deserializeBillingField(context: JsonDeserializationContext, billingField: JsonElement) =
            context.deserialize<BookingResp.BillingField>(billingField, BookingResp.BillingField::class.java)

    private fun deserializeStatusField(context: JsonDeserializationContext, status: JsonElement) =
            context.deserialize<BookingResp.Status>(status, BookingResp.Status::class.java)

    /**
     * vertical must match "VALET", "PARKING" or "CAR_ELECTRO" exactly, including case; any other
     * value throws IllegalStateException. For example, "PARKING" produces VerticalItem.Parking
     * with place read as VerticalPlaceResp and vertical_field read as ParkingPickResp.
     */
    private fun deserializeVerticalDetail(context: JsonDeserializationContext, verticalDetail: JsonElement, vertical: String): VerticalItem {
        val verticalJson = verticalDetail.asJsonObject
        // The shared fields are read before branching, so every subtype gets the same id,
        // timestamps and status, and a missing one fails for any vertical.
        val id = verticalJson.get("id").asLong
        val createAt = verticalJson.get("create_at").asString
        val updateAt = verticalJson.get("update_at").asString
        val status = verticalJson.get("status").asString
        // vertical_field and place stay raw JSON here; their target classes are picked per branch
        // below.
        val pick = verticalJson.get("vertical_field")
        val place = verticalJson.get("place")
        return when (vertical) {
            "VALET" -> VerticalItem.Valet(
                    id,
                    createAt,
                    updateAt,
                    status,
                    context.deserialize(place, VerticalPlaceResp::class.java),
                    context.deserialize(pick, ValetPickResp::class.java)
            )
            "PARKING" -> VerticalItem.Parking(
                    id,
                    createAt,
                    updateAt,
                    status,
                    context.deserialize(place, VerticalPlaceResp::class.java),
                    context.deserialize(pick, ParkingPickResp::class.java)
            )
            "CAR_ELECTRO" -> VerticalItem.Electro(
                    id,
                    createAt,
                    updateAt,
                    status,
                    context.deserialize(place, VerticalPlaceResp::class.java),
                    context.deserialize(pick, ElectroPickResp::class.java)
            )
            else -> throw IllegalStateException()
        }
    }

    override fun deserialize(json: JsonElement?, typeOf: Type?, context: JsonDeserializationContext?): BookingResp.DetailUnit {
        // A null or non-object root throws instead of returning null.
        val root = json?.asJsonObject ?: throw NullPointerException("Response Json String is null")
        // A context is required because every nested field is delegated through it.
        if (context == null) throw IllegalStateException()
        // booking_id is read as an Int, while the nested detail id is read as a Long.
        val bookingId = root.get("booking_id").asInt
        val vertical = root.get("vertical").asString
        val booking = deserializeBookingField(context, root.get("booking"))
        val billingField = deserializeBillingField(context, root.get("billing_field"))
        val status = deserializeStatusField(context, root.get("status"))
        // Uses the root-level vertical value, so the subtype of vertical_detail follows that
        // field, not anything inside vertical_detail itself.
        val verticalDetail = deserializeVerticalDetail(context, root.get("vertical_detail"), vertical)
        return BookingResp.DetailUnit(
                bookingId,
                vertical,
                booking,
                billingField,
                status,
                verticalDetail
        )
    }

    companion object
}
