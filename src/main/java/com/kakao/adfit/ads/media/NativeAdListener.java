package com.kakao.adfit.ads.media;

import com.kakao.adfit.ads.AdListener;

/**
 * Extends AdListener with image, receive, state and mute callbacks. onAdImageLoaded is deprecated
 * but still abstract, so implementers must define it. The meaning of the state values passed to
 * onAdStateChanged is not given here.
 */
public interface NativeAdListener extends AdListener {

    /**
     * 광고 로드에 성공했을 때 호출됩니다.
     *
     * <p>
     * It's called when the ad is successfully loaded.
     * </p>
     */
    @Override
    void onAdLoaded();

    /**
     * 광고 노출에 실패했을 때 호출됩니다.
     *
     * <p>
     * It's called when the ad fails.
     * </p>
     *
     * @param errorCode 노출 실패 시 오류 코드.
     * @param errorCode Error code when failed to expose an ad.
     */
    @Override
    void onAdFailed(int errorCode);

    /**
     * 광고 클릭에 성공했을 때 호출됩니다.
     *
     * <p>
     * The interface is called when the ad is clicked.
     * </p>
     */
    @Override
    void onAdClicked();

    /**
     * 광고 이미지 로드에 성공했을 때 호출됩니다.
     *
     * <p>
     * It's called when the ad image is loaded.
     * </p>
     */
    @Deprecated
    void onAdImageLoaded();

    /**
     * 광고 수신에 성공했을 때 호출됩니다.
     *
     * <p>
     * The interface is called when the ad is received.
     * </p>
     */
    void onAdReceived();

    /**
     * 광고 상태 변경되었을 때 호출됩니다.
     *
     * <p>
     *     The interface is called when the ad state changes.
     * </p>
     *
     * @param state 현재 상태.
     */
    void onAdStateChanged(int state);

    /**
     * 광고 음소거 상태가 변경되었을 때 호출됩니다.
     *
     * <p>
     * The interface is called when the ad mute changed.
     * </p>
     *
     * @param isMute 광고 음소거 여부
     */
    void onMuteChanged(boolean isMute);
}
