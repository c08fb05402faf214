// Stand-in for LitePal (org.litepal.guolindev): only the members this app calls.
package org.litepal

import android.content.Context
import org.litepal.crud.Rows

object LitePal {
    @JvmStatic
    fun initialize(context: Context) = Rows.init(context, "litepal.db")

    @JvmStatic
    fun where(vararg conditions: String): FluentQuery = FluentQuery(arrayOf(*conditions))

    /** Every row of the class. */
    @JvmStatic
    fun <T> findAll(modelClass: Class<T>): List<T> = Rows.query(modelClass, null, null, 0)
}
