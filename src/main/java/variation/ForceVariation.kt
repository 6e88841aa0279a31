package variation

/**
 * The variation the A/B test debug screen forces; DEFAULT leaves the bucketing alone.
 */
enum class ForceVariation {
    DEFAULT,
    A,
    B,
    C,
    D,
}
