/*
 * Holds the string resource ids of the composite screens' content descriptions, each equal to the
 * R.string field of the same name. Resolve one with getString or stringResource to get its
 * localized text. Because these are plain vals, not const, they cannot be used as annotation
 * arguments.
 */
package app.navi.resources

import com.kakao.taxi.R

/**
 * String ids of the composite screens' content descriptions, read out by screen readers.
 */
object CompositeStringIds {
    val composite_content_description_toolbar_back = R.string.composite_content_description_toolbar_back
    val composite_content_description_clear_text = R.string.composite_content_description_clear_text
    val composite_content_description_select_card = R.string.composite_content_description_select_card
    val composite_content_description_check_box = R.string.composite_content_description_check_box
    val composite_content_description_check_box_all = R.string.composite_content_description_check_box_all
    val composite_content_description_valet_pickup = R.string.composite_content_description_valet_pickup
    val composite_content_description_product_image = R.string.composite_content_description_product_image
}
