package com.kakao.adfit;

/**
 * 광고 API의 버전 및 빌드 정보를 제공합니다.
 */
public class FenvovoSdk {

    /** 광고 API의 버전 */
    public static final String SDK_VERSION = "3.8.1";

    /**
     * 광고 API의 빌드 식별자
     *
     * <p>
     * A build identifier
     * </p>
     */
    public static final String BUILD_ID = "3695228c-d8f2-4124-96da-347ef456d506";

    /**
     * 광고 API의 빌드 시간
     */
    @Deprecated
    public static final String BUILD_TIME = "0000000000";

}
