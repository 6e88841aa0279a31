/*
 * Converts FrontPopup objects and their nested enums into FrontPopupUIData types field by field.
 * FrontPopup.toUI calls the PopupContents and enum mappers, and ?. keeps null source fields null
 * instead of giving them defaults. Each enum when has no else branch, so a new source constant
 * must be mapped before the code compiles.
 */
package app.popup.mapper

import app.popup3.FrontPopup
import com.brisavik.navi.component.ui.view.popup.FrontPopupUIData

fun FrontPopup.toUI() = FrontPopupUIData(
    id = id,
    popupType = popupType?.toUI(),
    contents = contents?.map { it.toUI() }
)

fun FrontPopup.PopupContents.toUI() = FrontPopupUIData.PopupContents(
    contentsType = contentsType?.toUI(),
    contentImgUrl = contentImgUrl,
    contentLinkType = contentLinkType?.toUI(),
    contentLink = contentLink,
    btnActionCount = btnActionCount,
    actionTxtColor = actionTxtColor,
    btnBgColor = btnBgColor.toUI(),
    btn1Url = btn1Url,
    btn1Txt = btn1Txt,
    btn2Url = btn2Url,
    btn2Txt = btn2Txt,
    description = description
)

fun FrontPopup.ColorType.toUI() = when (this) {
    FrontPopup.ColorType.BLACK -> FrontPopupUIData.ButtonBgColor.BLACK
    FrontPopup.ColorType.WHITE -> FrontPopupUIData.ButtonBgColor.WHITE
}

fun FrontPopup.PopupType.toUI() = when (this) {
    FrontPopup.PopupType.PART -> FrontPopupUIData.PopupType.PART
    FrontPopup.PopupType.ROLL -> FrontPopupUIData.PopupType.ROLL
}

fun FrontPopup.ContentType.toUI() = when (this) {
    FrontPopup.ContentType.IMAGE -> FrontPopupUIData.ContentsType.IMAGE
}

fun FrontPopup.LinkType.toUI() = when (this) {
    FrontPopup.LinkType.IN_APP -> FrontPopupUIData.ContentLinkType.IN_APP
    FrontPopup.LinkType.WEB_BROWSER -> FrontPopupUIData.ContentLinkType.WEB_BROWSER
}
