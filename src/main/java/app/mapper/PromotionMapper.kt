/*
 * Maps an EventTopBannerModel to EventTopBanner by position, so argument order must match the
 * constructor's parameters.
 */
package app.mapper

import app.electro2.EventTopBannerModel
import app.electro5.EventTopBanner

fun EventTopBannerModel.toDomainModel(): EventTopBanner {

    return EventTopBanner(
        id, kind, badge, title, subTitle, titleSoft, landingUrl, keyImgUrl, bgImgUrl, lottieImgUrl, order, tab, highlight_color
    )
}
