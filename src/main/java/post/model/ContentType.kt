/*
 * Names the two kinds of post content, feed and reply.
 */
package post.model

enum class ContentType {
    FEED, REPLY
}
