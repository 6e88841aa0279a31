package com.kakao.taxi.common.network;

import com.kakao.taxi.dispatch.ApiRequest;

/**
 * The start-up call: the server's app properties (banners, notices) under "properties".
 */
public class ApiTask extends ApiRequest {
    public ApiTask() {
        super("GET", "/init");
    }
}
