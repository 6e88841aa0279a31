/*
 * Models a registered payment card and derives the label shown for it. getDisplayName prefers a
 * non-blank nickname and otherwise joins a corporate prefix, the card company name and the leading
 * digits of the bin. Equality and hashing cover every field, private ones included.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.math.min

/**
 * 등록 카드 모델
 */
@Suppress("EqualsOrHashCode")
data class Card(
  @SerializedName("autopay_card_key")
  val autopayCardKey: String,

  @SerializedName("corp_display_name")
  private val corpDisplayName: String,

  @SerializedName("bin")
  private val bin: String,

  @SerializedName("user_type")
  private val userType: UserType,

  @SerializedName("nickname")
  private val nickName: String?,

  @SerializedName("card_corp_image_small")
  val cardCorpImageSmall: String?
) : Serializable {
  // 카드 번호 앞 최대 4자리
  private fun getNumber() = bin.substring(startIndex = 0, endIndex = min(bin.length, 4))
  /**
   * Yields the prefix, trailing space included, only for Corporation, so a personal card's label
   * starts directly with the company name.
   */
  private fun getUserTypeString(): String {
    return if (userType == UserType.Corporation) "법인 " else ""
  }

  /**
   * For example, a corporate card with a blank nickname, company name A and bin 123456 becomes "법인
   * A 1234"; min in getNumber keeps a bin shorter than four characters, such as "12", from
   * throwing.
   */
  fun getDisplayName(): String {
    return when {
      nickName.isNullOrBlank() -> { getUserTypeString() + corpDisplayName + " " + getNumber() }
      else -> nickName
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Card) return false

    if (autopayCardKey != other.autopayCardKey
        || corpDisplayName != other.corpDisplayName
        || bin != other.bin
        || userType != other.userType
        || nickName != other.nickName
        || cardCorpImageSmall != other.cardCorpImageSmall
    ) return false

    return true
  }

  override fun hashCode(): Int {
    var result = autopayCardKey.hashCode()
    result = 31 * result + corpDisplayName.hashCode()
    result = 31 * result + bin.hashCode()
    result = 31 * result + userType.hashCode()
    result = 31 * result + (nickName?.hashCode() ?: 0)
    result = 31 * result + (cardCorpImageSmall?.hashCode() ?: 0)
    return result
  }

  enum class UserType {
    @SerializedName("personal")
    Personal,

    @SerializedName("corporation")
    Corporation
  }
}
