/*
 * Submits a reply typed on the post detail screen; input that is empty or only whitespace is
 * ignored.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

internal class CommentSubmitHandler(
    private val activity: NowHereCommunityDetailActivity
) : Function1<String, Unit> {
    override fun invoke(comment: String) {
        if (comment.trim().isNotEmpty()) {
            activity.showProgressDialog()
            activity.logEvent("지금여기_게시글상세_댓글_작성")
            // The untrimmed text goes to both actions, and PostReplyAfterWriteAction later
            // dismisses the progress dialog shown above.
            activity.feedWriter().writeFeedAvailable(
                PostReplyAction(activity, comment),
                PostReplyAfterWriteAction(activity, comment)
            )
        }
    }
}
