// Stand-in for Anko's view properties (org.jetbrains.anko, not served by any registry): a TextView's text colour.
package org.jetbrains.anko

import android.widget.TextView

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
