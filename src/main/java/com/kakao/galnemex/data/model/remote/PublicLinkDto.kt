/*
 * Holds a single URL string as a remote data model.
 */
package com.kakao.galnemex.data.model.remote

data class PublicLinkDto(val url: String)
