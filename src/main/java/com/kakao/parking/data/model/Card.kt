package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 카드 정보
 *
 * @param autopayCardKey 자동결제 카드 key
 * @param corpDisplayName 카드사 명칭
 * @param bin 빈 번호
 * @property userType 법인 유무<br/>
 * Personal 개인<br/>
 * Corporation 법인<br/>
 * @property nickName 사용자 닉네임
 * @property cardCorpImageSmall 카드사 소형 이미지
 */
data class Card(
  @SerializedName("autopay_card_key") val autopayCardKey: String,
  @SerializedName("corp_display_name") private val corpDisplayName: String,
  @SerializedName("bin") private val bin: String,
  @SerializedName("user_type") private val userType: UserType,
  @SerializedName("nickname") private val nickName: String?,
  @SerializedName("card_corp_image_small") val cardCorpImageSmall: String?
) : Serializable {
  enum class UserType {
    @SerializedName("personal") Personal,
    @SerializedName("corporation") Corporation
  }
  /**
   * Keeps at most the first four bin characters; a shorter bin is used whole.
   */
  private val number: String
    get() = bin.substring(0, if (bin.length > 4) 4 else bin.length)
  private val userTypeString: String
    get() = if (this.userType == UserType.Corporation) "법인 " else ""
  /**
   * A missing or blank nickname falls back to a built name: a corporation card with
   * corpDisplayName "AB" and bin "123456" shows "법인 AB 1234".
   */
  val displayName: String
    get() = if ((nickName == null || nickName.isBlank())) userTypeString + "$corpDisplayName $number" else nickName
}
