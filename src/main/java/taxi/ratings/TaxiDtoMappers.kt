/*
 * Converts transfer objects into serializable models field by field, and the list extensions map
 * each element in order, so nested rating items and emergency types go through them.
 */
package taxi.ratings

import com.kakao.taxi.model.DriverRatingAttributesDto
import com.kakao.taxi.model.RatingItemDto
import com.kakao.taxi.model.TaxiEmergencyDto
import com.kakao.taxi.model.TaxiEmergencyTypesDto

fun DriverRatingAttributesDto.toDriverRatingAttributes() : DriverRatingAttributes{
    return DriverRatingAttributes(this.is_rated, this.driver_name, this.driver_image_url, this.rating_items.toRatingItem(), this.is_enable_tip)
}

fun List<RatingItemDto>.toRatingItem() : List<RatingItem>{
    return map { it.toRatingItem() }
}

fun TaxiEmergencyDto.toTaxiEmergency() : TaxiEmergency{
    // The nested types list is converted through the list mapper below.
    return TaxiEmergency(this.title, this.visible, this.types.toTaxiEmergencyTypes())
}

fun TaxiEmergencyTypesDto.toTaxiEmergencyType() : TaxiEmergencyTypes{
    // The selected value is passed through as it is, so the model's false default does not apply
    // here.
    return TaxiEmergencyTypes(this.type, this.description, this.message, this.selected)
}

fun List<TaxiEmergencyTypesDto>.toTaxiEmergencyTypes() : List<TaxiEmergencyTypes>{
    return map { it.toTaxiEmergencyType() }
}

fun RatingItemDto.toRatingItem() : RatingItem{
    return RatingItem(this.exposing_rating_level, this.item_type, this.item_description, this.item_active_image_url, this.item_inactive_image_url)
}
