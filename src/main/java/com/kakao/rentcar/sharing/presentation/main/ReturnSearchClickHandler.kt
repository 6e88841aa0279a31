/*
 * Logs the return-search click, then opens the location search screen through the fragment's
 * station result launcher. It passes the home usage stage, the flag and a localized place hint.
 */
package com.kakao.rentcar.sharing.presentation.main

import app.resources6.StringIds
import app.location2.SearchLocationArgs
import app.sharing.tiara.SharingTiaraLogger.MainScreenActions
import app.sharing.tiara.SharingTiaraLogger.UsageStage

class ReturnSearchClickHandler(
    private val fragment: SharingMainFragment,
) : (Boolean) -> Unit {
    /**
     * The same flag goes both to the click log and into the search arguments.
     */
    override fun invoke(isExistFenteVia: Boolean) {
        MainScreenActions.clickReturnSearch(isExistFenteVia)
        fragment.stationResultLauncher.launch(
            SearchLocationArgs(
                null,
                null,
                UsageStage.HOME,
                isExistFenteVia,
                fragment.getString(StringIds.sharing_destination_address_search_place_hint),
            ),
        )
    }
}
