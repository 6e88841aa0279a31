package guide

/** Which screen's guide lines GuideDescriptions gives. */
enum class GuideType {
    ON_SITE_PICK,
}
