/*
 * Keeps an in-memory history of launched mini games, newest first, with at most one entry per
 * appid. Each addition fires a history-change event delayed by 2000 ms. The list is handed out
 * only while the user is logged in.
 */
package com.tellerel.core.manager

import com.tellerel.core.beans.MiniGameVo
import com.tellerel.core.eventbus.manager.BusProxyFactory
import com.tellerel.core.utils.LoginUtils
import app.event.EventObservables

/**
 * Mini游戏管理器
 */
class MiniGameManager private constructor() {
    private val miniGameList = ArrayList<MiniGameVo>()
    
    fun addMiniGame(miniGameVo: MiniGameVo) {
        try {
            // 1、先遍历移除重复的
            for (vo in miniGameList) {
                // The loop breaks right after the removal, because continuing to iterate a list
                // changed inside for-in would throw ConcurrentModificationException.
                if (vo.appid == miniGameVo.appid) {
                    miniGameList.remove(vo)
                    break
                }
            }
            // 2、最新开始的应用放到最前面
            miniGameList.add(0, miniGameVo)
            // 3、发送事件
            BusProxyFactory.getInstance().create(EventObservables::class.java).historyMiniGameChange().postDelay(true, 2000L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    fun getMiniGameList(): ArrayList<MiniGameVo> {
        if (!LoginUtils.isLogin()) {
            return ArrayList()
        }
        // Returns the internal list itself, so changes made by the caller alter the stored
        // history. The logged-out result is a new empty list.
        return miniGameList
    }
    
    fun setMiniGameList(miniGameList: ArrayList<MiniGameVo>) {
        // The entries are copied in, and the passed list itself is not kept.
        this.miniGameList.clear()
        this.miniGameList.addAll(miniGameList)
    }
    
    companion object {
        private val lazyInstance = lazy { MiniGameManager() }
        
        fun getInstance(): MiniGameManager = lazyInstance.value

        @get:JvmName("instance")
        val instance: MiniGameManager get() = lazyInstance.value
    }
}
