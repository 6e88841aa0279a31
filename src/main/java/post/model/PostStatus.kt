/*
 * Lists the six states that a post can be in.
 */
package post.model

enum class PostStatus {
    NORMAL,
    USER_DELETED,
    ADMIN_DELETED,
    USER_BLOCKED,
    SAFE_BOT_BLOCKED,
    UNAVAILABLE,
}
