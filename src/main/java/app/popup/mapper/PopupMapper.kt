package app.popup.mapper

import app.popup3.FrontPopup
import com.brisavik.navi.component.ui.view.popup.FrontPopupData

fun FrontPopup.toUI() = FrontPopupData(
    id = id,
    popupType = popupType?.toUI(),
    contents = contents?.map { it.toUI() }
)

/**
 * Nullable enum fields map to null; btnBgColor is converted without a null check.
 */
fun FrontPopup.PopupContents.toUI() = FrontPopupData.PopupContents(
    contentsType = contentsType?.toUI(),
    contentImgUrl = contentImgUrl,
    contentLinkType = contentLinkType?.toUI(),
    contentLink = contentLink,
    btnActionCount = btnActionCount,
    actionTxtColor = actionTxtColor,
    buttonBgColor = btnBgColor.toUI(),
    button1Link = btn1Url,
    button1Text = btn1Txt,
    button2Link = btn2Url,
    button2Text = btn2Txt,
    description = description
)

/**
 * These `when` expressions list every constant with no else, so adding a constant to a source enum
 * stops compilation until it is mapped here.
 */
fun FrontPopup.ColorType.toUI() = when (this) {
    FrontPopup.ColorType.BLACK -> FrontPopupData.ButtonBgColor.BLACK
    FrontPopup.ColorType.WHITE -> FrontPopupData.ButtonBgColor.WHITE
}

fun FrontPopup.PopupType.toUI() = when (this) {
    FrontPopup.PopupType.PART -> FrontPopupData.PopupType.PART
    FrontPopup.PopupType.ROLL -> FrontPopupData.PopupType.ROLL
}

fun FrontPopup.ContentType.toUI() = when (this) {
    FrontPopup.ContentType.IMAGE -> FrontPopupData.ContentsType.IMAGE
}

fun FrontPopup.LinkType.toUI() = when (this) {
    FrontPopup.LinkType.IN_APP -> FrontPopupData.ContentLinkType.IN_APP
    FrontPopup.LinkType.WEB_BROWSER -> FrontPopupData.ContentLinkType.WEB_BROWSER
}
