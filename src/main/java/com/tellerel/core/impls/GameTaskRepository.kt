package com.tellerel.core.impls

import com.tellerel.core.beans.GameTaskBean
import com.tellerel.core.beans.PageVo

class GameTaskRepository private constructor() {

    /** Page [page] (from 1) of the game tasks, or null. */
    fun loadTasks(page: Int, callback: (PageVo<GameTaskBean>?) -> Unit) =
        apiRequest("task", "game_list", mapOf("page" to page), callback)

    /** Signs the user up for the task; [onSuccess] runs once the server has it running. */
    fun updateTaskStatus(id: Int, onSuccess: () -> Unit) =
        apiRequest<GameTaskBean>("task", "baoming", mapOf("id" to id)) { if (it != null) onSuccess() }

    /** Claims the finished task's reward; [onSuccess] runs once the server has paid it. */
    fun claimReward(id: Int, onSuccess: () -> Unit) =
        apiRequest<GameTaskBean>("task", "lingjiang", mapOf("id" to id)) { if (it != null) onSuccess() }

    companion object {
        val instance by lazy { GameTaskRepository() }
    }
}
