package com.tellerel.core.dao

import com.tellerel.core.MyApplication
import com.tellerel.core.utils.SpUtils
import java.io.File

/** Values the app keeps between starts. */
object AppStorage {
    private const val KEY_USER_ID = "user_id"
    private const val KEY_USER_NICK = "user_nick"
    private const val KEY_TOKEN = "token"
    private const val KEY_CATEGORY_ID = "category_id"
    private const val KEY_CATEGORY_POSITION = "category_position"
    private const val KEY_LAST_CLASSIFY_NAME = "last_classify_name"
    private const val KEY_SEARCH_HISTORY = "search_history"

    /** The signed-in user's id; also read as uid, user id and account id. */
    var spUserId: String
        get() = SpUtils.getString(KEY_USER_ID, "")
        set(value) = SpUtils.put(KEY_USER_ID, value)

    var spUserNick: String
        get() = SpUtils.getString(KEY_USER_NICK, "")
        set(value) = SpUtils.put(KEY_USER_NICK, value)

    fun getUid(): String = spUserId

    fun uid(): String = spUserId

    fun getUserId(): String = spUserId

    fun getAccountId(): Any? = spUserId.ifEmpty { null }

    fun getToken(): String? = SpUtils.getString(KEY_TOKEN, "").ifEmpty { null }

    fun setToken(token: String) = SpUtils.put(KEY_TOKEN, token)

    /** The category the category page shows; search's hot tags set it too. */
    var categoryId: Int
        get() = SpUtils.getInt(KEY_CATEGORY_ID, 0)
        set(value) = SpUtils.put(KEY_CATEGORY_ID, value)

    var categoryPosition: Int
        get() = SpUtils.getInt(KEY_CATEGORY_POSITION, 0)
        set(value) = SpUtils.put(KEY_CATEGORY_POSITION, value)

    fun setClassifyId(id: Int) {
        categoryId = id
    }

    fun setClassifyPosition(position: Int) {
        categoryPosition = position
    }

    fun setLastClassifyName(name: String) = SpUtils.put(KEY_LAST_CLASSIFY_NAME, name)

    /** Preference key of the comma-separated search history. */
    fun searchHistory(): String = KEY_SEARCH_HISTORY

    /** Folder the game APKs are downloaded to. */
    fun getDownloadDir(): String =
        File(MyApplication.appContext.getExternalFilesDir(null) ?: MyApplication.appContext.filesDir, "apk").absolutePath

    fun getDownloadPath(): String = getDownloadDir()
}
