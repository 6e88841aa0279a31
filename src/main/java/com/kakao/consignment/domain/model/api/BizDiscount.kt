/*
 * Holds one integer discount amount; unlike BizDiscountInfo, it is not Parcelable.
 */
package com.kakao.consignment.domain.model.api

data class BizDiscount(val discount: Int)
