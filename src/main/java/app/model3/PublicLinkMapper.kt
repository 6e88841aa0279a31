/*
 * Converts a remote link DTO into the PublicLink model, passing its url through unchanged.
 */
package app.model3

import com.kakao.galnemex.data.model.remote.PublicLinkDto

internal fun PublicLinkDto.toPublicLink(): PublicLink {
    return PublicLink(
        url = url
    )
}
