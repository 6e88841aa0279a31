package com.kakao.navi.presentation.screen.main

import android.view.Menu
import bizdata.BizRepository
import bizdialog.createGoToBizHomeConfirmDialog
import zenrira.ZenriRa
import common.ThrottleObserverAdapter
import common.throttleSec
import logging.LoggingObserver
import naviresources.MenuResources
import naviresources.ResourceIds
import viewclicks.clicks

internal class BizMenuSetup(
    private val activity: MainActivity,
    private val menu: Menu
) : (ZenriRa) -> Unit {
    override fun invoke(it: ZenriRa) {
        // The menu is added only for a CREATED or CONNECTED profile with at least one group;
        // otherwise it is left untouched.
        if ((it.status == ZenriRa.ZenriRaStatus.CREATED || it.status == ZenriRa.ZenriRaStatus.CONNECTED) &&
            it.groups.isNotEmpty()
        ) {
            activity.menuInflater.inflate(MenuResources.main_menu_no_biz, menu)
            // Repeated clicks are throttled so one tap opens one dialog; a missing item or action
            // view skips the subscription.
            menu.findItem(ResourceIds.button_goto_biznavi)?.actionView?.clicks()?.throttleSec(500L)
                ?.subscribe(ThrottleObserverAdapter {
                    activity.bizTooltipViewModel.setIsShowBizToolTipFalse(activity.isBizMode)
                    createGoToBizHomeConfirmDialog(
                        activity,
                        activity.koin.scopeRegistry.rootScope.get(BizRepository::class, null, null),
                        activity.koin.scopeRegistry.rootScope.get(LoggingObserver::class, null, null),
                        "\ub0b4\ube44"
                    ).show()
                })
            // The tooltip is requested even when no click subscription was made.
            activity.bizTooltipViewModel.requestIsShowBizTooltip(activity.isBizMode)
        }
    }
}
