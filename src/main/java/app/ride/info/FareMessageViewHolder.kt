/*
 * Looks up the title and content TextViews once per row; the !! turns a missing id into a crash
 * when the holder is built.
 */
package app.ride.info

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bike.res.IdResources

class FareMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById<TextView>(IdResources.title)!!
    val content: TextView = view.findViewById<TextView>(IdResources.content)!!
}
