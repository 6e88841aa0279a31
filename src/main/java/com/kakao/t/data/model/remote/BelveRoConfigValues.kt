/*
 * Carries the list of guide texts that BelveRoConfig parses from its JSON.
 */
package com.kakao.t.data.model.remote

data class BelveRoConfigValues(
    val guide_text: List<BelveRoBoxText>
)
