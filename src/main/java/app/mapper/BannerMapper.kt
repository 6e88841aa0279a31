/*
 * Maps an EventBannerModel to EventBanner2 by position, so argument order must match the
 * constructor's parameters.
 */
package app.mapper

import app.electro2.EventBannerModel
import app.electro5.EventBanner2

fun EventBannerModel.toDomainModel(): EventBanner2 {

    return EventBanner2(
        id, bgColor, imageUrl, imgLinkUrl, order, productName, productNameColor, subTitle, subTitleColor,
        title, titleColor
    )
}
