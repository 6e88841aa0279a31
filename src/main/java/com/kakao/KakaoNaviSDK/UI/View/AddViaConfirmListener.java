/*
 * Handles the via-limit dialog's confirm button. It resets the around-info category, restarts
 * guidance to the stored destination with the result going to RerouteCallback, clears the around
 * menu's code selection when that menu exists, and then tells the navigation view the route
 * restarted.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import android.content.DialogInterface;

import i.f.a.b.b.RouteGuidanceManager;

class AddViaConfirmListener implements DialogInterface.OnClickListener {
	final AddViaCompletion completion;
	
	AddViaConfirmListener(AddViaCompletion completion) {
		this.completion = completion;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		completion.navView.components.aroundInfoView.setAroundInfoViewCategory(null, true, null, null);
		
		RouteGuidanceManager.getInstance().reStartWithCompletion(completion.destination, completion.navView, new RerouteCallback(this));

		if(completion.navView.components.aroundMenuView != null)
			completion.navView.components.aroundMenuView.initCodeSelect();		
		
		this.completion.navView.onRouteRestarted();
	}
}
