/*
 * Reports which game classify type was picked, with its list position.
 */
package app.download

import com.tellerel.core.beans.ClassifyType

/**
 * 点击游戏类型的监听
 */
interface ClassifyTypeListener {
    fun onClassifySelected(position: Int, classifyType: ClassifyType)
}
