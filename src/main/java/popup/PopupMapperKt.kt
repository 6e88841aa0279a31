/*
 * Maps a popup response to the domain FrontPopup. Raw type, link and color fields go through
 * FrontPopup's converters, and the other fields are copied unchanged.
 */
package popup

import app.popup.FrontPopupResp
import app.popup3.FrontPopup

fun FrontPopupResp.toDomain(): FrontPopup {
    return FrontPopup(
        this.id,
        FrontPopup.convertPopupType(this.popupType),
        this.popupTypeContents?.filterNotNull()?.map { content ->
            FrontPopup.PopupContents(
                FrontPopup.convertContentType(content.contentsType),
                content.imageUrl,
                FrontPopup.convertLinkType(content.linkType),
                content.linkUrl,
                content.call2actionButtonAmount,
                content.call2actionTextColor,
                FrontPopup.convertColorType(content.call2actionBackgroundColor),
                content.call2actionButton1Url,
                content.call2actionButton1Text,
                content.call2actionButton2Url,
                content.call2actionButton2Text,
                content.description
            )
        }
    )
}
