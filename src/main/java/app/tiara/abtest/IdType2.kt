/*
 * Names identifier kinds, each carrying its lowercase string form in value.
 */
package app.tiara.abtest

enum class IdType2(val value: String) {
    UUID("uuid"),
    ACCOUNT_ID("account_id"),
    APP_USER_ID("app_user_id"),
    INTERNAL_USER_ID("internal_user_id")
}
