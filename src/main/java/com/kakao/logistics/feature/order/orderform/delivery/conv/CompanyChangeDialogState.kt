/*
 * Models the company change dialog as either hidden or shown, and the shown case carries the
 * target company.
 */
package com.kakao.logistics.feature.order.orderform.delivery.conv

import com.kakao.logistics.domain.model.conv.ConvStoreCompany

/**
 * 택배사 변경 다이얼로그 상태
 */
sealed class CompanyChangeDialogState {
  data object Hide : CompanyChangeDialogState()

  data class Show(
    val targetCompany: ConvStoreCompany,
  ) : CompanyChangeDialogState()
}
