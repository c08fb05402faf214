/*
 * Loads a drawable by id through ContextCompat. A null result throws NullPointerException instead
 * of being returned.
 */
package resources

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

object DrawableResources {
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable = ContextCompat.getDrawable(context, id)!!
}
