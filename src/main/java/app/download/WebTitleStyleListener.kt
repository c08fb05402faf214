/*
 * Passes a WebLeftTitleStyle to the receiver when a title style is reported.
 */
package app.download

import com.tellerel.core.beans.WebLeftTitleStyle

/**
 * 回调标题样式的接口
 */
interface WebTitleStyleListener {
    fun onTitleStyle(style: WebLeftTitleStyle)
}
