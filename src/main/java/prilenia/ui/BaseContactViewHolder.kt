/*
 * Base holder for contact-chooser list rows; each subclass binds one ContactOptionVo subtype.
 */
package prilenia.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.kakao.t.library.contactchooserdialog.model.ContactOptionVo

abstract class BaseContactViewHolder<T : ContactOptionVo>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: T)
}
