package com.kakao.consignment.presentation.viewmodel

import androidx.annotation.IdRes

/**
 * 아이콘 리소스를 아이콘 로드 폴백 순서대로 가지고 있는 데이터 모델
 */
@Deprecated("사용 상 헷갈릴 여지가 있어 사용하지 말아주세요")
sealed class IconSource {
  /**
   * 1순위: 그냥 원본 url
   * 2순위: fallback 아이콘
   */
  data class Url(val url: String, val fallback: Int?) : IconSource()

  /**
   * 1순위: resource 번들에 저장된 아이콘 리소스
   */
  data class Resource(@IdRes val resId: Int) : IconSource()
}
