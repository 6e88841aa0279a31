/*
 * Enumerates support-menu entries, and the constant order fixes each entry's ordinal.
 */
package support.menu

enum class SupportMenuType {
    NOTIFICATION,
    MANAGE_BLOCKED_USER,
    USAGE_GUIDE,
    INTRO_TUTORIAL,
    USAGE_POLICY,
    INQUIRY
}
