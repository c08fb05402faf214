// Stand-in for Anko commons (org.jetbrains.anko, not served by any registry): the intent behind startActivity.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

object AnkoInternals {
    /** Starts [activity] with each pair as an extra of its value's type. */
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) =
        ctx.startActivity(Intent(ctx, activity).putExtras(bundleOf(*params)))
}
