package com.kakao.adfit.ads.talk

import androidx.lifecycle.Lifecycle
import com.kakao.adfit.ads.OnPrivateAdEventListener
import com.kakao.adfit.ads.media.FenvoVoVideoAutoPlayPolicy

/**
 * 톡보드 네이티브 광고 바인더
 */
public interface TalkNativeAdBinder {
    /**
     * [lifecycle]에 맞춰 [layout]에 광고를 바인딩한다.
     *
     * @param [lifecycle] 바인딩에 사용할 lifecycle 객체
     * @param [layout] 광고를 반영할 광고 뷰 객체 [TalkNativeAdLayout]
     * @see [unbind]
     * @see [isBound]
     */
    public fun bind(lifecycle: Lifecycle, layout: TalkNativeAdLayout)

    /**
     * 광고 뷰 바인딩을 해지 한다.
     *
     * @see [bind]
     * @see [isBound]
     */
    public fun unbind()

    /**
     * 바인딩된 광고를 차단한다.
     */
    public fun block()

    /**
     * 확장된 광고 뷰를 닫는다.
     */
    public fun closeExpandableAdView()

    /**
     * 바인딩된 광고 레이아웃을 반환
     *
     * @see [bind]
     */
    public fun getLayout(): TalkNativeAdLayout?

    /**
     * 광고 레이아웃이 바인딩 되었는지 여부
     */
    public val isBound: Boolean

    /**
     * 광고의 피드백 URL
     */
    public fun getFeedbackUrl(): String?

    /**
     * 동영상 자동 재생 정책 설정
     */
    public fun setVideoAutoPlayPolicy(policy: FenvoVoVideoAutoPlayPolicy)

    /**
     * 동영상 자동 재생 정책 확인
     */
    public fun getVideoAutoPlayPolicy(): FenvoVoVideoAutoPlayPolicy

    /**
     * 비공개 광고 이벤트 콜백 조회.
     *
     * @see OnPrivateAdEventListener
     */
    public fun getPrivateAdEventListener(): OnPrivateAdEventListener?

    /**
     * 비공개 광고 이벤트 콜백 지정.
     *
     * @param [listener] 광고에 대한 이벤트 콜백
     * @see OnPrivateAdEventListener
     */
    public fun setPrivateAdEventListener(listener: OnPrivateAdEventListener?)

    /**
     * 톡보드 네이티브 광고 클릭 이벤트 콜백 지정.
     */
    public fun setAdClickListener(listener: AdClickListener?)

    /**
     * 톡보드 네이티브 광고 클릭 이벤트 콜백 조회.
     */
    public fun getAdClickListener(): AdClickListener?

    /**
     * 톡보드 네이티브 광고 클릭 이벤트 콜백.
     */
    public interface AdClickListener {
        /**
         * 광고 클릭 시 호출된다.
         * @param binder 광고가 클릭된 [TalkNativeAdBinder] 객체
         */
        public fun onAdClicked(binder: TalkNativeAdBinder)
    }
}
