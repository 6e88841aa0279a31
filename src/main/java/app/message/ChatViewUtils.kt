/*
 * Helpers shared by the chat view holders.
 */
package app.message

import android.content.Context
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView

internal fun getViewContext(viewHolder: RecyclerView.ViewHolder): Context {
    return viewHolder.itemView.context
}

/**
 * 썸네일(type=thumb, opt=R240x0) 이미지 URL 을 만듭니다
 */
internal fun String.toThumbnailUrl(): String {
    // Example: "a.jpg?x=1" becomes "a.jpg?x=1&type=thumb&opt=R240x0". Existing parameters are
    // kept, not replaced.
    return Uri.parse(this).buildUpon()
        .appendQueryParameter("type", "thumb")
        .appendQueryParameter("opt", "R240x0")
        .build()
        .toString()
}
