/*
 * A serializable guide entry: a title paired with its contents text.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable

data class GuideContent(
    val title: String,
    val contents: String
):Serializable
