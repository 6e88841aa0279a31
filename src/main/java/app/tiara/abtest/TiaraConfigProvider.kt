/*
 * Exposes a TiaraABConfig that implementations may leave null, so callers must handle its absence.
 */
package app.tiara.abtest

import com.kakao.tiara.ab.config.TiaraABConfig

interface TiaraConfigProvider {
    val config: TiaraABConfig?
}
