/*
 * Factory that builds an ImageView, sets a drawable resource as its background and starts that
 * animation before returning the view.
 */
package app.coupon.cards

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import app.belvero.res.DrawableIds

@PublishedApi
internal object LoadingAnimationView : (Context) -> ImageView {

    override fun invoke(context: Context): ImageView {
        return ImageView(context).apply {
            // The cast on the next line throws ClassCastException unless this resource inflates to
            // an AnimationDrawable.
            setBackgroundResource(DrawableIds.integrated_search_loading_anim)
            (background as AnimationDrawable).start()
        }
    }
}
