/*
 * Receives the result of the reroute that adds a via point. An error goes to the navigation view's
 * handleRouteError; on success, the map view, when present, is asked to redraw through
 * postInvalidateMap.
 */
package com.kakao.KakaoNaviSDK.UI.View;

import naviengine.internal.core.api.listener.CompletionListener;
import naviengine.internal.core.api.model.SdkError;

class RerouteCompletion implements CompletionListener {
    final AddViaCompletion completion;

    RerouteCompletion(AddViaCompletion completion){
        this.completion = completion;
    }
    @Override
    public void Completion(SdkError error) {
        if(error != null)
            this.completion.navView.handleRouteError(error);
        else {
            if (this.completion.navView.components.mapView != null)
                this.completion.navView.components.mapView.postInvalidateMap();
        }
    }
}
