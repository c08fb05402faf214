package com.tellerel.core.helpers

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.tellerel.core.activities.WebActivity
import com.tellerel.core.beans.JumperBean
import com.tellerel.core.manager.JumpManager

/** Opens the home feed's links. */
class Router private constructor() {

    /** A link by its type and parameter, as JumpManager navigates them (a web page for other types). */
    fun open(activity: Activity, type: Int, target: String) =
        JumpManager.instance.navigate(activity as FragmentActivity, false, type, "", target)

    /** Type 2 opens the bean's H5 page. */
    fun jump(activity: Activity, type: Int, bean: JumperBean) {
        if (type == 2) WebActivity.startWeb(activity, bean.h5Url)
    }

    companion object {
        val instance by lazy { Router() }
    }
}
