/*
 * Runs when a via-point request completes, but only if the route container is present. It counts
 * the current guide via points, treating a null list as zero. At three or more it shows a
 * two-button dialog that cannot be dismissed by backing out: confirm goes to AddViaConfirmListener
 * to guide straight to the destination, and cancel does nothing. Below three it registers
 * destination as a via point and reroutes with the add-via retry type, reporting to
 * RerouteCompletion.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.DialogInterface;

import naviengine.internal.core.api.listener.CompletionCallback;
import i.f.a.a.b.RouteDestination;
import i.f.a.b.b.RgrpContainer;
import i.f.a.b.b.RouteGuidanceManager;
import rg.DialogUtils;

import java.util.ArrayList;

class AddViaCompletion implements CompletionCallback {
	final KNNavigationView navView;
	final RouteDestination destination;

	AddViaCompletion(KNNavigationView navView, RouteDestination destination) {
		this.navView = navView;
		this.destination = destination;
	}
	
	@Override
	public void Completion() {
		RouteGuidanceManager rgManager = RouteGuidanceManager.getInstance();
		RgrpContainer rgRouteProvider = rgManager.rgrpContainer;
		if (rgRouteProvider != null) {
			ArrayList<RouteDestination> guidePoiList = rgRouteProvider.getGuideViaPoi();

			int guidePoiCount = (guidePoiList == null) ? 0 : guidePoiList.size();
			if(guidePoiCount >= 3) {
				// The message states that at most three via points can be added; the buttons offer
				// guidance to the destination or cancel.
				DialogUtils.showStyledAlertTwoButtonDialog(navView.context, null, 0, "경유지는 최대 3개까지 추가할 수 있습니다", 0, "목적지로 길안내", "취소", new AddViaConfirmListener(this), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}, 0, true).setCancelable(false);
			} else {
				rgRouteProvider.setAroundViaAdd(destination);
				RouteGuidanceManager.getInstance().reRouteNoMentWithRetryType(RouteGuidanceManager.RetryType.KNRetryType_AddViaType, new RerouteCompletion(this));
			}
		}
	}
}
