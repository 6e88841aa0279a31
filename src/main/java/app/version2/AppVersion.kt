/*
 * Holds the version name read once from BuildInfo and checks it against a required minimum by
 * comparing dot-separated numbers left to right.
 */
package app.version2

import app.location5.BuildInfo
import timber.log.Timber

/**
 * 应用版本信息
 *
 * 封装 BuildInfo，提供版本比较功能
 */
class AppVersion(buildInfo: BuildInfo) {

    /** 构建版本号（从 BuildInfo 获取） */
    val buildVersion: String

    init {
        var tempVersion = ""
        try {
            tempVersion = buildInfo.versionName
        } catch (e: Exception) {
            Timber.w(e)
        }
        buildVersion = tempVersion
    }

    /**
     * 比较最低版本
     * 格式假定为 x.y.z 形式,目前并未做防护.
     * @param minVersion 最低版本, 如"1.0.4"
     * @return true=通过,false=不通过
     */
    fun checkMinVersion(minVersion: String?): Boolean {
        if (minVersion.isNullOrEmpty()) {
            return true
        }
        return try {
            val minVerArray = minVersion.split(".").map { it.toInt() }
            val curVerArray = buildVersion.split(".").map { it.toInt() }
            // Only the minimum's parts are walked: 1.2.0 against 1.3.1 passes at the second part,
            // 1.4 against 1.3.9 fails there, and an equal prefix passes.
            for (i in minVerArray.indices) {
                if (minVerArray[i] < curVerArray[i]) {
                    return true
                } else {
                    if (minVerArray[i] > curVerArray[i]) {
                        return false
                    }
                }
            }
            true
        } catch (e: Exception) {
            // Non-numeric parts or a current version with fewer parts count as passing.
            true
        }
    }
}
