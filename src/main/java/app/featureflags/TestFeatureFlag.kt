/*
 * Test-only flags shown with a title and description; each is off unless it passes its own
 * default.
 */
package app.featureflags

enum class TestFeatureFlag(
    override val key: String,
    override val title: String,
    override val description: String,
    override val defaultValue: Boolean = false
) : FeatureFlag {
    /**
     * Only entry that passes true, so strict mode is on by default.
     */
    STRICT_MODE(
        "test.strict_mode",
        "Strict mode",
        "엄격 근엄 진지",
        true
    ),
    GOOGLE_MAP(
        "test.google_map",
        "Google Map",
        "카카오는 히트맵을 못해"
    ),
    NO_CACHE(
        "test.no_cache",
        "No OkHttp cache",
        "현금 없음"
    ),
    /**
     * Its value comes from providers like any other flag; FeatureFlagManager does not read it
     * itself.
     */
    FIREBASE_PROVIDER(
        "test.enable_firebase_provider",
        "Firebase feature flag provider",
        "설정 시 Firebase Remote Config 값이 테스트 설정의 값보다 우선합니다"
    )
}
