/*
 * Binds the item detail sheet. The constructor resolves the sheet's image and text views from
 * root, then wraps the delivery_partnership_layout view in the nested DeliveryPartnershipBinding,
 * which runs its own lookup inside that subview. Any missing id throws IllegalStateException from
 * checkNotNull while the binding is built, so a half-filled binding never exists.
 */
package com.kakao.logistics.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.kakao.taxi.R

/**
 * The older item detail sheet (layout r5logi2_dialog_item_detail): the views the detail dialog
 * looks up, with the delivery partnership block as its own binding.
 */
class LogisticsDialogItemDetailBinding(val root: View) {

    val containerCl: View = checkNotNull(root.findViewById<View>(R.id.container_cl))
    val itemIv: ImageView = checkNotNull(root.findViewById<ImageView>(R.id.item_iv))
    val itemNameTv: TextView = checkNotNull(root.findViewById<TextView>(R.id.item_name_tv))
    val itemContentTv: TextView = checkNotNull(root.findViewById<TextView>(R.id.item_content_tv))
    val infoTv: TextView = checkNotNull(root.findViewById<TextView>(R.id.info_tv))
    val infoContentTv: TextView = checkNotNull(root.findViewById<TextView>(R.id.info_content_tv))
    /**
     * The nested binding is built after the fields above. Its lookup for terms_and_conditions2_tv
     * is limited to the partnership view, so a view with the same id elsewhere in the sheet is
     * never picked up.
     */
    val deliveryPartnershipLayout: DeliveryPartnershipBinding =
        DeliveryPartnershipBinding(checkNotNull(root.findViewById<View>(R.id.delivery_partnership_layout)))

    /**
     * The delivery partnership notice with its terms link.
     */
    class DeliveryPartnershipBinding(val root: View) {
        val termsAndConditions2Tv: TextView = checkNotNull(root.findViewById<TextView>(R.id.terms_and_conditions2_tv))
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LogisticsDialogItemDetailBinding =
            LogisticsDialogItemDetailBinding(
                inflater.inflate(R.layout.r5logi2_dialog_item_detail, parent, attachToParent)
            )
    }
}
