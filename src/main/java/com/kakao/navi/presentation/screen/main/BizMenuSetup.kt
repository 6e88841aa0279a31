/*
 * When a ZenriRa profile is created or connected and has at least one group, inflates the biz
 * menu, makes its action view open a confirmation dialog on click, and requests the tooltip state.
 */
package com.kakao.navi.presentation.screen.main

import android.view.Menu
import app.biz.convert.BizService as BizRepository
import app.biz.dialog.createGoToBizHomeConfirmDialog
import app.biz2.ZenriRa
import app.rx.throttleSec
import analytics2.AnalyticsAdapter
import com.kakao.taxi.R.menu as MenuResources
import com.kakao.taxi.R.id as ResourceIds
import com.jakewharton.rxbinding3.view.clicks

internal class BizMenuSetup(
    private val activity: MainActivity,
    private val menu: Menu
) : (ZenriRa) -> Unit {
    override fun invoke(it: ZenriRa) {
        // An empty group list, or any other status, leaves the menu untouched.
        if ((it.status == ZenriRa.ProfileStatus.CREATED || it.status == ZenriRa.ProfileStatus.CONNECTED) &&
            it.groups.isNotEmpty()
        ) {
            activity.menuInflater.inflate(MenuResources.main_menu_no_biz, menu)
            // If the item or its action view is missing, the click wiring is skipped, but the
            // tooltip request below still runs.
            menu.findItem(ResourceIds.button_goto_biznavi)?.actionView?.clicks()?.throttleSec(500L)
                ?.subscribe {
                    activity.bizTooltipViewModel.setIsShowBizToolTipFalse(activity.isBizMode)
                    createGoToBizHomeConfirmDialog(
                        activity,
                        activity.getKoin().scopeRegistry.rootScope.get(BizRepository::class, null, null),
                        activity.getKoin().scopeRegistry.rootScope.get(AnalyticsAdapter::class, null, null),
                        "\ub0b4\ube44"
                    ).show()
                }
            activity.bizTooltipViewModel.requestIsShowBizTooltip(activity.isBizMode)
        }
    }
}
