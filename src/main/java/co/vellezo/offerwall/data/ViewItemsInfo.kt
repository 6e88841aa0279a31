package co.vellezo.offerwall.data

/**
 * Texts and images of an ad's native detail page ("view_items"). The texts may hold reward
 * macros, which Ad.viewItemsInfo replaces on read.
 */
class ViewItemsInfo {
    var titleBar: String? = null
    var title: String? = null
    var subtitle: String? = null
    var image: String? = null
    var callToAction: String? = null
    var callToActionEnabled: Boolean = true
    var eventNotice: String? = null
    var eventNoticeImage: String? = null
    var noticeDetail: String? = null
}
