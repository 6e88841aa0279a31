/*
 * Flags the end user can toggle; each defaults to on unless overridden.
 */
package app.featureflags

enum class UserFeatureFlag(
    override val key: String,
    override val title: String,
    override val description: String,
    override val defaultValue: Boolean = true
) : FeatureFlag {
    /**
     * No default is passed, so dark theme starts enabled.
     */
    DARK_THEME(
        "feature.darktheme",
        "Dark theme",
        "흑염룡이 날뛰는 사용자 경험"
    )
}
