/*
 * Notified with the Renqi object each time one is updated.
 */
package app.download

import com.tellerel.core.beans.Renqi

/**
 * 人气更新监听接口
 */
interface RenqiListener {
    fun onRenqiUpdate(renqi: Renqi)
}
