/*
 * Resource lookups written as extensions on resource ids, each resolved through the application
 * instance. JvmName wrappers are added for Java callers. Only the dimension lookup accepts a
 * caller's Context.
 */
package app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.tellerel.core.MyApplication

object ResourceExtensions {

    /*get方法*/
    fun @receiver:ColorRes Int.getColor(): Int {
        // Resolution uses the application context, not an activity's.
        return ContextCompat.getColor(MyApplication.instance, this)
    }

    /**
     * The wrapper and Int.getColor both compile to getColor(int), so JvmName renames this one to
     * color for Java.
     */
    @JvmName("color")
    fun getColor(@ColorRes id: Int): Int = id.getColor()

    fun @receiver:DrawableRes Int.getDrawable(): Drawable? {
        return ContextCompat.getDrawable(MyApplication.instance, this)
    }

    fun @receiver:IntegerRes Int.getInteger(): Long {
        // The Int from getInteger is widened to Long, e.g. 5 becomes 5L.
        return MyApplication.instance.resources.getInteger(this).toLong()
    }


    fun @receiver:DimenRes Int.getDimensionPixelSize(context: Context? = null): Int {
        // A given context's resources take precedence, so a caller can pass an activity with its
        // own configuration; a null context falls through to the application's resources.
        context?.resources?.let {
            return it.getDimensionPixelSize(this)
        }
        return MyApplication.instance.resources.getDimensionPixelSize(this)
    }


    /**
     * Both this and the extension compile to (int, Context), so the JvmName avoids the clash.
     */
    @JvmName("dimensionPixelSize")
    fun getDimensionPixelSize(@DimenRes id: Int, context: Context? = null): Int = id.getDimensionPixelSize(context)

    fun @receiver:StringRes Int.getStringRes(): String {
        return MyApplication.instance.getString(this)
    }
    /*get方法*/
}
