/*
 * Boolean callback that ignores its flag and reports an onsite popup click to the view model.
 */
package parking.home.ui

class OnsitePopupClickHandler(
    private val deepLinkViewModel: ParkingDeepLinkViewModel
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        deepLinkViewModel.clickOnsitePopup()
    }
}
