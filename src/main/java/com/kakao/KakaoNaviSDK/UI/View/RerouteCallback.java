/*
 * Receives the result of restarting guidance toward the destination after the via-limit dialog. An
 * error goes to the navigation view's handleRouteError; success needs no action here.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import naviengine.internal.core.api.listener.CompletionListener;
import naviengine.internal.core.api.model.SdkError;

class RerouteCallback implements CompletionListener {
    final AddViaConfirmListener confirmListener;

    RerouteCallback(AddViaConfirmListener confirmListener){
        this.confirmListener = confirmListener;
    }
    @Override
    public void Completion(SdkError error) {
        if(error != null)
            this.confirmListener.completion.navView.handleRouteError(error);
    }
};
