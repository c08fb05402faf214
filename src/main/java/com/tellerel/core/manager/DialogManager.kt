/*
 * Shows queued dialogs one at a time. addDialog only enqueues. showNext displays the head of the
 * queue when nothing is showing, and dismissCurrent closes the current dialog and moves on to the
 * next. All three lock the DialogManager class object, so the queue and the current dialog change
 * together.
 */
package com.tellerel.core.manager

import android.app.Dialog
import com.tellerel.core.utils.LogUtils2
import java.util.LinkedList
import java.util.Queue

class DialogManager {

    // 对话框队列
    private val dialogQueue: Queue<Dialog> = LinkedList()

    // 当前正在显示的对话框
    @Volatile
    private var currentDialog: Dialog? = null

    /**
     * 单例
     */
    companion object {
        private val lazyInstance = lazy {
            DialogManager()
        }

        fun getInstance() = lazyInstance.value
    }

    // 添加对话框到队列
    fun addDialog(dialog: Dialog) {
        synchronized(DialogManager::class.java) {
            dialogQueue.add(dialog)
        }
    }

    // 关闭当前对话框
    fun dismissCurrent() {
        try {
            synchronized(DialogManager::class.java) {
                currentDialog?.dismiss()
                showNext()
            }
        } catch (e: Exception) {
            // Exceptions from dismiss or show are logged and swallowed, and the queue stays as it
            // was at that point.
            LogUtils2.e("dialogManager dismissDialog error", e.message)
        }
    }

    // 显示下一个对话框
    fun showNext() {
        try {
            synchronized(DialogManager::class.java) {
                // The queue is only polled when the slot is free. On an empty queue, poll returns
                // null, which clears the slot.
                if (currentDialog == null || !currentDialog!!.isShowing) {
                    currentDialog = dialogQueue.poll()
                    currentDialog?.show()
                }
            }
        } catch (e: Exception) {
            LogUtils2.e("dialogManager error", e.message)
        }
    }
}
