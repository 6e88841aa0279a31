package app.security2

import com.kakao.kamos.Kamos
import org.json.JSONObject

/**
 * The local Kamos device check (DRun): a positive "ret" means a threat (debugger, tampering) was
 * found on this device.
 */
class AntiDebugDetector(private val kamos: Kamos) {

    fun detect(): Boolean {
        // A non-numeric "ret" counts as 0, meaning no finding.
        val ret = JSONObject(kamos.DRun()).optString("ret")
        return (ret.toIntOrNull() ?: 0) > 0
    }
}
