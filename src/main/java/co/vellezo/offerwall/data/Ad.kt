/*
 * Holds one offerwall ad, with Gson annotations naming the JSON keys that some properties map to,
 * and turns its display text and eligibility rules into ready-to-use values. Text getters such as
 * title, rewardText and callToAction run stored text through replaceMacro or replaceMacro2, which
 * swap reward placeholders for amounts, names and units from RewardTypeStore and OfferwallSdk2.
 * Visibility flows from isVisible through isAvaialble and isFiltered into four filter checks,
 * which read the filter data plus the user's gender, birth year, OS version and installed
 * packages. Status and time values are kept as raw JSON values and converted on every read.
 */
package co.vellezo.offerwall.data

import app.offerwall.Gender
import app.offerwall.OfferwallSdk2
import util.AmlEddForm
import app.ui5.RewardTypeStore
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

open class Ad {

    companion object {
        /**
         * Shared form of the macro expansion for callers with no Ad instance, such as SortType.
         * With ad null every reward amount is formatted from null, so only name and unit tokens
         * give useful output. Reward names come from the store's top-priority reward type, falling
         * back to the SDK defaults. Null input returns null and blank input is returned unchanged.
         * Unlike the instance version, it has no small option and leaves {REWARD} in place.
         */
        fun replaceMacro(str: String?, ad: Ad? = null): String? {
            var res: String? = null
            if (str != null) {

                var colorCode = ""
                try {
                    // Drops the alpha byte of an ARGB colour: 0xFFFF5500 gives "ffff5500", and
                    // characters 2 to 8 give "#ff5500". A six-digit value such as 0x00FF5500 gives
                    // "ff5500" and is used whole.
                    val colorHex = Integer.toHexString(OfferwallSdk2.highLightTextColor)
                    if (colorHex.length > 6) {
                        colorCode = "#${colorHex.substring(2, 8)}"
                    } else {
                        colorCode = "#$colorHex"
                    }
                } catch (ex: Exception) {}

                var rewardName: String? = OfferwallSdk2.rewardTypeName
                var unitName: String? = OfferwallSdk2.rewardUnitName
                val rewardType = RewardTypeStore.getTopPriorityRewardType()
                if (rewardType != null) {
                    rewardName = rewardType.name
                    unitName = rewardType.unit
                }
                if (str.isNotBlank()) {
                    // When name and unit are equal the name is left out, so the text starts with a
                    // space. For example, name "Cash", unit "C" and reward 1500 give "Cash
                    // 1,500C", while name "P", unit "P" give " 1,500P".
                    val rewardStrMark = String.format("<font color='$colorCode'>${if (rewardName == unitName) "" else rewardName} %,d$unitName</font>", ad?.reward)
                    res = str.replace("{REWARD_STR_MARK}", rewardStrMark)

                    val rewardStrUnitMark = String.format("<font color='$colorCode'>%,d$unitName</font>", ad?.reward)
                    res = res.replace("{REWARD_STR_UNIT_ONLY_MARK}", rewardStrUnitMark)
                        .replace("<mark>", "<font color='$colorCode'>")
                        .replace("</mark>", "</font>")

                    val rewardStr = String.format("${if (rewardName == unitName) "" else rewardName} %,d$unitName", ad?.reward)
                    res = res.replace("{REWARD_STR}", rewardStr)
                    val rewardUnitStr = String.format("%,d$unitName", ad?.reward)
                    res = res.replace("{REWARD_STR_UNIT_ONLY}", rewardUnitStr)
                        .replace("<mark>", "<font color='$colorCode'>")
                        .replace("</mark>", "</font>")
                        .replace("{REWARD_NAME}", "$rewardName")
                        .replace("{REWARD_UNIT}", "$unitName")
                        .replace("{UNIT}", "$rewardName")
                } else {
                    res = str
                }
            }
            return res
        }
    }

    /**
     * URL of the image shown as the ad's thumbnail.
     */
    var thumbImage: String? = null
    var iconImage: String? = null
    var titleBar: String? = null
    var title: String? = null
        get() = replaceMacro(field)
    var subtitle: String? = null
    var subtitle2: String? = null
        get() = replaceMacro(subtitle, true)
    var subtitle3: String? = null
        get() = replaceMacro(subtitle)
    var subtitle4: String? = null
        get() = replaceMacro2(subtitle)
    var packageName: String? = ""
    var deeplink: String? = null
    var id = 0
    var campaignId = 0
    var completed = 0
    val isCompleted: Boolean
        get() = completed > 0
    var reward = 0
    val accumulableReward: Int
        get() = if (isCompleted) 0 else reward

    var rewardTypeId = -1
    var rewardType: RewardType? = null
        get() = RewardTypeStore.getRewardTypeWithId(rewardTypeId)

    var rewardText: String? = null
        get() = replaceMacro(field)

    var parsedRewardText: String? = null
        get() = replaceMacro(rewardText, true)

    var callToAction: String? = null
        get() {
            field?.let {
                // Unlike title, a null callToAction stays null instead of becoming "".
                return replaceMacro(it)
            }
            return null
        }

    var adTypeCode: String? = null

    var callToActionEnabled =
        true
    val isCallToActionEnabled: Boolean
        get() = callToActionEnabled

    @SerializedName("ignore_serialized_ad_status")
    var adStatus = AdStatus.NONE
        get() = AdStatus.fromValue(adStatusValue)
        set(value) {
            field = value
            adStatusValue = value.value
        }
    @SerializedName("ad_status")
    private var adStatusValue: Int = AdStatus.NONE.value

    var timers: Timer? = null
    var startAt: Date? = null

    @SerializedName("delay_complete_time")
    var delayCompleteStr: String? = null
    var delayCompleteAt: Long = 0
        get() = try {
            if (delayCompleteStr != null) {
            // Parses timestamps like "2000-01-31T09:00:00+0900". A missing or unparsable string
            // reads as 0. Because the getter reads only the string, a value set here comes back
            // with its milliseconds dropped.
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(delayCompleteStr!!).time
        } else {
            0
        }
        } catch (e: Exception) {
            0
        }
        set(value) {
            field = value
            delayCompleteStr = try {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                dateFormat.format(field)
            } catch (e: Exception) {
                null
            }
        }

    @SerializedName("next_participate_time")
    var nextParticipateStr: String? = null
    var nextParticipateAt: Long = 0
        get() = try {
            if (nextParticipateStr != null) {
            // Same conversion as delayCompleteAt: a null or unparsable string gives 0, and setting
            // a value rewrites the string at whole-second precision.
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(nextParticipateStr).time
        } else {
            0
        }
        } catch (e: Exception) {
            0
        }
        set(value) {
            field = value
            nextParticipateStr = try {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                dateFormat.format(field)
            } catch (e: Exception) {
                null
            }
        }

    var viewUrl: String? = null
    val isNativeView: Boolean
        get() = viewUrl?.startsWith("vellezo://offerwall") ?: false

    @SerializedName("view_items")
    var viewItemsInfo: ViewItemsInfo? = null
        get() {
            // Expanded text is written back into the held ViewItemsInfo, so later reads get
            // already-expanded text and find no placeholders left.
            return field?.let {
                it.title = replaceMacro(it.title)
                it.subtitle = replaceMacro(it.subtitle)
                it.callToAction = replaceMacro(it.callToAction)
                it.eventNotice = replaceMacro(it.eventNotice)
                it.noticeDetail = replaceMacro(it.noticeDetail)
                it
            }
        }

    @SerializedName("new_badge")
    private var newBadge = 0
    var isNew: Boolean
        get() = newBadge == 1
        @JvmName("setIsNew")
        set(isNew) {
            newBadge = if (isNew) 1 else 0
        }
    var progress: Progress? = null
    var showStatus = 0

    @SerializedName("filters")
    var filter: FiltersInfo? = null

    @JsonAdapter(RandomPriorityAdapter::class)
    var priority = 0f
    var tabId = 0

    var tagIds = ArrayList<Int>()

    var disableAllList: String? = null

    fun showOnAllTab(): Boolean {
        // A missing value counts as "0", so the ad shows on the all tab. Any other integer hides
        // it, and a non-numeric string throws NumberFormatException.
        return (disableAllList ?: "0").toInt() == 0
    }

    fun isAvaialble(gender: Gender = Gender.UNKNOWN, birthYear: Int): Boolean {
        return !isFiltered(gender, birthYear)
    }

    private fun isPassedTargetOsVer(): Boolean {
        filter?.let {
            var osVer = it.targetMinOsVer
            // A blank minimum version imposes no limit and falls through to return true. Otherwise
            // Version objects are compared with >=, and the device's OS version must be non-null.
            if (osVer.isNullOrBlank()) {
            } else {
                val myOsVer = OfferwallSdk2.params.osVersion
                val myOsVerVer = Version(myOsVer!!)
                val targetOsVer = Version(osVer)
                return myOsVerVer >= targetOsVer
            }
        }
        return true
    }

    private fun isPassedTargetAge(birthYear: Int): Boolean {
        try {
            var ages: Array<AgeFilter> = filter?.targetAges ?: arrayOf()
            if (ages.isEmpty()) {
                return true
            }

            // Age is the current calendar year minus birthYear, checked against inclusive ranges.
            // A year difference of 30 passes a 20..39 range, and if no range matches the ad is
            // filtered. Any exception also fails the check.
            val age: Int = Calendar.getInstance().get(Calendar.YEAR) - birthYear
            for (targetAge in ages) {
                val from: Int = targetAge.from
                val to: Int = targetAge.to
                if (age in from..to) {
                    return true
                }
            }
        } catch (e: Exception) {
        }
        return false
    }
    private fun isPassedDeTargetGender(gender: Gender): Boolean {
        try {
            filter?.detargetGenders?.let {
                // Only an explicit match between the user's gender value and a listed de-targeted
                // gender fails. An absent or empty list, or any exception, passes.
                if (it.isNotEmpty() && it.contains(gender.value)) {
                    return false
                }
            }
            return true
        } catch (e: Exception) {
            return true
        }
    }
    fun isPassedTargetPackages() : Boolean {
        filter?.let { filter ->
            val expr = filter.targetPackages
            if (expr.isNullOrBlank()) { return true }

            try {
                // Matches placeholders such as {com.example.app}: letters, digits and underscores,
                // optionally with dots.
                val pattern = Pattern.compile("""\{[a-zA-Z0-9_]+([.a-zA-Z0-9_])*\}""")
                val matcher = pattern.matcher(expr)

                var res: String = expr

                // each {package} placeholder becomes 1.0 when installed, 0.0 otherwise
                while (matcher.find()) {
                    val pkgSquiggly = matcher.group()
                    val pkg = pkgSquiggly.replace("{", "").replace("}", "")
                    // The first match replaces every copy of that placeholder at once, because
                    // matching runs over the unchanged expr while res is edited.
                    res = res.replace(pkgSquiggly, if (OfferwallSdk2.isInstalled(pkg)) "1.0" else "0.0")
                }

                // The filled-in expression passes only when AmlEddForm.eval returns exactly 1.0.
                // Any exception from compiling, checking packages or evaluating fails the check.
                return AmlEddForm.eval("$res") == 1.0
            } catch (e: Exception) {
                return false
            }
        }
        return true
    }

    fun isFiltered(gender: Gender = Gender.UNKNOWN, birthYear: Int): Boolean {
        // Checks run in order and stop at the first failure: OS version, packages, gender, then
        // age.
        return !isPassedTargetOsVer() ||!isPassedTargetPackages() || !isPassedDeTargetGender(gender) || !isPassedTargetAge(birthYear)
    }
    fun isVisible(gender: Gender = Gender.UNKNOWN, birthYear: Int): Boolean {
                // 광고 보여주는 상태
        return  (showStatus == 0 && ( isAvaialble(gender, birthYear) || isCompleted)) ||
                // 마감된 상태 && 보여주는 상태
                (showStatus == 1 && isCompleted) ||
                // 광고 가려진 상태
                (showStatus == -1 && OfferwallSdk2.isTester && (isAvaialble(gender, birthYear) || isCompleted))
    }

    fun isVisible() : Boolean{
        // Uses the gender and birth year held in the SDK parameters.
        return isVisible(OfferwallSdk2.params.gender, OfferwallSdk2.params.birthYear)
    }

    val isAttendable: Boolean
        get() = callToActionEnabled

    override fun equals(other: Any?): Boolean {
        // Identity is the ad id alone, so two objects with the same id are equal and collide in
        // sets and maps. hashCode returns the id to match.
        return other != null && other is Ad && id == other.id
    }

    override fun hashCode(): Int {
        return id
    }

    @SerializedName("opt_out_option")
    var optOutOption: OptOutOption? = null

    /**
     * Expands reward placeholders in str using this ad's reward and its own reward type, falling
     * back to the SDK's default name and unit. A null str gives "" and a blank str is returned as
     * is. {REWARD} becomes the grouped amount only, so reward 12000 gives "12,000".
     */
    fun replaceMacro(str: String?, small: Boolean = false): String? {
        var res = ""
        if (str != null) {

            var colorCode = ""
            try {
                var colorHex = Integer.toHexString(OfferwallSdk2.highLightTextColor)
                if (colorHex.length > 6) {
                    colorCode = "#${colorHex.substring(2, 8)}"
                } else {
                    colorCode = "#$colorHex"
                }
            } catch (ex: Exception) {}

            var tempStr = str
            if (small && str.endsWith("{REWARD_STR_MARK}")) {
                // With small set, only a trailing {REWARD_STR_MARK} is removed; copies elsewhere
                // in the text are still expanded below.
                tempStr = str.removeSuffix("{REWARD_STR_MARK}")
            }

            var rewardName: String? = OfferwallSdk2.rewardTypeName
            var unitName: String? = OfferwallSdk2.rewardUnitName
            val rewardType = RewardTypeStore.getRewardTypeWithId(this.rewardTypeId)
            if (rewardType != null) {
                rewardName = rewardType.name
                unitName = rewardType.unit
            }
            if (str.isNotBlank()) {
                val rewardStrMark = String.format("<font color='$colorCode'>${if (rewardName == unitName) "" else rewardName} %,d$unitName</font>", this.reward)
                res = tempStr.replace("{REWARD_STR_MARK}", rewardStrMark)

                val rewardStrUnitMark = String.format("<font color='$colorCode'>%,d$unitName</font>", this.reward)
                res = res.replace("{REWARD_STR_UNIT_ONLY_MARK}", rewardStrUnitMark)
                    .replace("<mark>", "<font color='$colorCode'>")
                    .replace("</mark>", "</font>")

                val rewardStr = String.format("${if (rewardName == unitName) "" else rewardName} %,d$unitName", this.reward)
                res = res.replace("{REWARD_STR}", rewardStr)
                val rewardUnitStr = String.format("%,d$unitName", this.reward)
                res = res.replace("{REWARD_STR_UNIT_ONLY}", rewardUnitStr)
                    .replace("<mark>", "<font color='$colorCode'>")
                    .replace("</mark>", "</font>")
                    .replace("{REWARD}", String.format("%,d", this.reward))
                    .replace("{REWARD_NAME}", "$rewardName")
                    .replace("{REWARD_UNIT}", "$unitName")
                    .replace("{UNIT}", "$rewardName")
            } else {
                res = tempStr
            }
        }
        return res
    }

    /**
     * Same steps as replaceMacro except for {REWARD_STR_MARK}: for unit "C" and reward 1500 it
     * yields the highlighted "1,500C" with no reward name.
     */
    fun replaceMacro2(str: String?, small: Boolean = false): String? {
        var res = ""
        if (str != null) {

            var colorCode = ""
            try {
                var colorHex = Integer.toHexString(OfferwallSdk2.highLightTextColor)
                if (colorHex.length > 6) {
                    colorCode = "#${colorHex.substring(2, 8)}"
                } else {
                    colorCode = "#$colorHex"
                }
            } catch (ex: Exception) {}

            var tempStr = str
            if (small && str.endsWith("{REWARD_STR_MARK}")) {
                tempStr = str.removeSuffix("{REWARD_STR_MARK}")
            }

            var rewardName: String? = OfferwallSdk2.rewardTypeName
            var unitName: String? = OfferwallSdk2.rewardUnitName
            val rewardType = RewardTypeStore.getRewardTypeWithId(this.rewardTypeId)
            if (rewardType != null) {
                rewardName = rewardType.name
                unitName = rewardType.unit
            }
            if (str.isNotBlank()) {
                val rewardStrMark = String.format("<font color='$colorCode'>%,d$unitName</font>", this.reward)
                res = tempStr.replace("{REWARD_STR_MARK}", rewardStrMark)

                val rewardStrUnitMark = String.format("<font color='$colorCode'>%,d$unitName</font>", this.reward)
                res = res.replace("{REWARD_STR_UNIT_ONLY_MARK}", rewardStrUnitMark)
                    .replace("<mark>", "<font color='$colorCode'>")
                    .replace("</mark>", "</font>")

                val rewardStr = String.format("${if (rewardName == unitName) "" else rewardName} %,d$unitName", this.reward)
                res = res.replace("{REWARD_STR}", rewardStr)
                val rewardUnitStr = String.format("%,d$unitName", this.reward)
                res = res.replace("{REWARD_STR_UNIT_ONLY}", rewardUnitStr)
                    .replace("<mark>", "<font color='$colorCode'>")
                    .replace("</mark>", "</font>")
                    .replace("{REWARD}", String.format("%,d", this.reward))
                    .replace("{REWARD_NAME}", "$rewardName")
                    .replace("{REWARD_UNIT}", "$unitName")
                    .replace("{UNIT}", "$rewardName")
            } else {
                res = tempStr
            }
        }
        return res
    }

    enum class SortType(val filterName: String, val value: Int) {
        /**
         * The BIG and SMALL labels contain {REWARD_NAME}, which getParsedName fills in.
         */
        RECOMMAND("추천순", 0), RECENT("최신순", 1), BIG("{REWARD_NAME}많은순", 2), SMALL("{REWARD_NAME}적은순", 3);

        fun getParsedName(): String {
            // A nested enum has no Ad instance, so this calls the companion replaceMacro. It uses
            // the top-priority reward type's name, and the result is non-null for these labels.
            return replaceMacro(filterName)!!
        }

        companion object {
            fun fromValue(value: Int): SortType {
                for (e in values()) {
                    if (e.value == value) {
                        return e
                    }
                }
                // Any unknown value falls back to RECOMMAND.
                return SortType.RECOMMAND
            }
        }
    }

    enum class AdStatus(var value: Int) {
        NONE(-1),
        NORMAL(0),
        EXCEED_TIME_CAP(1),
        END(2);

        companion object {
            fun fromValue(value: Int): AdStatus {
                // Any unknown value maps to NONE, the same status used before one is set.
                return AdStatus.values().filter{ it.value == value }.firstOrNull() ?: AdStatus.NONE
            }
        }
    }

    fun isCostPerInstall(): Boolean {
        // Case-insensitive: "cpi" and "CPI" both match, and a null adTypeCode returns false.
        return adTypeCode?.uppercase() =="CPI"
    }

}
