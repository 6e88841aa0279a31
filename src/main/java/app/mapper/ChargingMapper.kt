/*
 * Maps a BriteRioDetailResp to a BriteRioDetail, turning the connector code into a display label
 * and picking a card name.
 */
package app.mapper

import app.electro2.BriteRioDetailResp
import briterio.BriteRioDetail

fun BriteRioDetailResp.toDomain(): BriteRioDetail{
    // Any connector code not listed gets a fallback label, and the card name uses the method name
    // message only when it is non-null.
    return BriteRioDetail(
        id = this.id,
        number = this.plate_number,
        rapidConnector = when(this.connector_type){
            "ccs_type1" -> "DC 콤보"
            "iec62196" -> "AC3상"
            "chademo" -> "DC 차데모"
            else -> "알수없음"
        },
        rapidConnectorType = this.connector_type,
        cardKey = this.card_key,
        cardName = this.payment_meta_response.display_method_name_message ?: this.payment_meta_response.display_name,
        cardImage = this.payment_meta_response.image_url
    )
}
