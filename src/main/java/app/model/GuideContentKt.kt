/*
 * Copies a remote GuideContentDto's title and contents into a GuideContent.
 */
package app.model

import com.kakao.splyt.data.model.remote.GuideContentDto

fun GuideContentDto.toGuideContent() = GuideContent(
    title,
    contents
)
