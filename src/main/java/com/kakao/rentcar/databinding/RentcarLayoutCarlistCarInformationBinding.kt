/*
 * Wraps an already inflated car information view instead of inflating one. bind resolves four
 * children under the given root, throwing IllegalArgumentException at bind time if one is missing,
 * and the private constructor leaves bind as the only way to build it.
 */
package com.kakao.rentcar.databinding

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.kakao.taxi.R

/**
 * The car model block of the older car list screen (layout rentcar_layout_carlist_car_information).
 */
class RentcarLayoutCarlistCarInformationBinding private constructor(val root: View) {
    val groupInfo: View = root.requireViewById<View>(R.id.group_info)
    val textCarName: TextView = root.requireViewById<TextView>(R.id.text_car_name)
    val textInclude: TextView = root.requireViewById<TextView>(R.id.text_include)
    val buttonInfo: ImageButton = root.requireViewById<ImageButton>(R.id.button_info)

    companion object {
        fun bind(root: View): RentcarLayoutCarlistCarInformationBinding = RentcarLayoutCarlistCarInformationBinding(root)
    }
}
