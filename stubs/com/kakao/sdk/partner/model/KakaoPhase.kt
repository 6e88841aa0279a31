/*
 * Stand-in for the account login SDK's partner part (com.kakao.sdk.partner, not served by the
 * registry): the server phase the SDK uses.
 */
package com.kakao.sdk.partner.model

import com.kakao.sdk.common.model.ServerHosts

enum class KakaoPhase { PRODUCTION, SANDBOX }

fun ServerHosts.Companion.withPhase(phase: KakaoPhase): ServerHosts = ServerHosts(phase.name.lowercase())
