// Stand-in for Anko commons' intentFor (Anko is not served by a registry): an intent for activity T with extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

inline fun <reified T : Activity> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    Intent(this, T::class.java).putExtras(bundleOf(*params))
