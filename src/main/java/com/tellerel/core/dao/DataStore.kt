package com.tellerel.core.dao

/** Intent extra keys shared by the screens that start each other. */
object DataStore {
    const val TITLE = "title"
    const val URL = "url"
    private const val TYPE = "type"
    private const val WEB = "web"
    private const val BINDING = "binding"

    fun titleExtraKey(): String = TITLE

    fun urlExtraKey(): String = URL

    fun typeKey(): String = TYPE

    /** The screen number of BaseFragmentActivity, under the same key as typeKey. */
    fun fragmentExtraKey(): String = TYPE

    fun webKey(): String = WEB

    fun bindingValue(): String = BINDING
}
