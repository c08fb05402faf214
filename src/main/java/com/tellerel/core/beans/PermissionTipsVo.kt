/*
 * Permission tip data whose fields all default: null drawable, empty strings, type 0.
 */
package com.tellerel.core.beans

import android.graphics.drawable.Drawable

data class PermissionTipsVo(
        val imageDrawable: Drawable? = null,
        val title: String = "",
        val contentTips: String = "",
        val permissionType: Int = 0
)
