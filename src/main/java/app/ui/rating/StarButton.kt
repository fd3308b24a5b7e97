/*
 * A frame view that inflates the star button layout into itself and shows or hides its full star
 * image by opacity, finding children through a lazily built id cache.
 */
package app.ui.rating

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import melmelio.snack.video.player.R

import java.util.HashMap

class StarButton(context: Context): FrameLayout(context) {
    var viewCache: HashMap<Int, View?>? = null
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.star_button_layout, this, true)
    }

    // Looks a child view up by id once and serves later lookups from the cache
    fun <T : View> getCachedView(resId: Int): T {
        if(viewCache == null)
            viewCache = HashMap()
        // A null lookup result is stored but never served, because the elvis falls through and
        // searches again.
        return (viewCache!![resId] ?: findViewById<T>(resId).also {
            view -> viewCache!![resId] = view
        }) as T
    }

    fun setFullStarAlpha(on: Boolean): StarButton {
        // Alpha is 1 when on and 0 when off; returning this lets calls chain.
        getCachedView<AppCompatImageView>(R.id.fullStarImage).alpha = if(on) 1f else 0f
        return this
    }
}
