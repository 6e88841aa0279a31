/*
 * Maps a data-layer AdditionalProduct into a Parcelable CarWash display model, resolving every
 * label through UiResources string lookups with named placeholders. The mapper builds a title,
 * three icon-plus-text description rows, optional photo URIs and the confirm-dialog texts, then
 * passes them all to the CarWash constructor. The nested Description and Dialog types are
 * Parcelable too, so the whole model can be written into a Bundle.
 */
package com.kakao.parking.domain.model

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize
import com.kakao.parking.data.model.AdditionalProduct
import com.kakao.taxi.R
import app.result2.UiResources
import app.resources8.DrawableResources
import app.res.StringResourceIds
import app.lorbeto.toNumberFormatStr

fun AdditionalProduct.toCarWash(contextProvider: UiResources): CarWash {
    // This average-time text is used twice, as the start of the title and as the clock row, so
    // both always show the same wording.
    val reserveInfoTimes = contextProvider.getString(StringResourceIds.parking_wash_ticket_ticket_reserve_info_times, "times" to averageTime)
    val id = id
    val displayName = displayName
    // The formatted string shadows the product's price; the dialog below reaches the raw number
    // through this.price instead.
    val price = contextProvider.toPriceFormat(price)
    val title = "$reserveInfoTimes \ua490 $productDetail"
    // Rows come in a fixed order (clock, terms, ticket), and the ticket row concatenates the
    // usage-count and period texts.
    val descriptions = listOf(
        CarWash.Description(
            imageRes = DrawableResources.ic_24_clock,
            text = reserveInfoTimes,
        ),
        CarWash.Description(
            imageRes = DrawableResources.ic_24_terms,
            text = productDetail
        ),
        CarWash.Description(
            imageRes = R.drawable.ic_24_ticket,
            text = contextProvider.getString(StringResourceIds.parking_wash_ticket_reserve_info_times, "times" to numberOfTimes) +
                " \ua490 " +
                contextProvider.getString(StringResourceIds.parking_wash_ticket_reserve_info_days, "days" to periodOfUse)
        )
    )
    // A null photo string leaves imageUri null; a non-null string is passed to Uri.parse
    // unchanged.
    val useagePhotoUri = this.useagePhoto?.let { Uri.parse(it) }
    val companyName = this.companyName
    val companyPhotoUri = this.companyPhoto?.let { Uri.parse(it) }
    // trimIndent removes the shared indentation, so guideText ends up with one description per
    // line, in the order 1, 5, 2, 3, 4.
    val dialog = CarWash.Dialog(
        title = contextProvider.getString(
            StringResourceIds.parking_picked_display_ticket_price,
            "ticket_name" to displayName,
            "ticket_price" to this.price.toNumberFormatStr()
        ),
        date = contextProvider.getString(StringResourceIds.parking_wash_ticket_reserve_info_days, "days" to periodOfUse),
        guideText = """
                ${contextProvider.getString(StringResourceIds.parking_wash_ticket_reserve_description_1)}
                ${contextProvider.getString(StringResourceIds.parking_wash_ticket_reserve_description_5)}
                ${contextProvider.getString(StringResourceIds.parking_wash_ticket_reserve_description_2)}
                ${contextProvider.getString(StringResourceIds.parking_wash_ticket_reserve_description_3)}
                ${contextProvider.getString(StringResourceIds.parking_wash_ticket_reserve_description_4)}
            """.trimIndent()
    )
    // The first five arguments are positional, so they must stay in the constructor's parameter
    // order.
    return CarWash(
        id,
        displayName,
        price,
        title,
        descriptions,
        imageUri = useagePhotoUri,
        companyName = companyName,
        companyImageUri = companyPhotoUri,
        dialog = dialog
    )
}

/**
 * A car-wash ticket offered with a parking lot: [price] is already formatted for display, and
 * [dialog] holds the texts of the reservation confirm dialog.
 */
@Parcelize
data class CarWash(
    val id: String,
    val displayName: String,
    val price: String,
    val title: String,
    val descriptions: List<Description>,
    val imageUri: Uri?,
    val companyName: String,
    val companyImageUri: Uri?,
    val dialog: Dialog,
) : Parcelable {

    @Parcelize
    data class Description(
        @DrawableRes val imageRes: Int,
        val text: String,
    ) : Parcelable

    @Parcelize
    data class Dialog(
        val title: String,
        val date: String,
        val guideText: String,
    ) : Parcelable
}
