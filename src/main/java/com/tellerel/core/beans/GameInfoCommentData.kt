/*
 * Holds one page of comments with their nested replies, plus the page's count, count_page, page
 * and size numbers. Each ListBean is a top-level comment whose Son replies sit in son_list, and
 * decodeString returns its text whether content is plain or wrapped in a JSON object.
 */
package com.tellerel.core.beans

import com.tellerel.core.utils.StringUtils
import org.json.JSONObject

data class GameInfoCommentData(
    val count: Int?,
    val count_page: Int?,
    val list: List<ListBean> = emptyList(),
    val page: Int?,
    val size: Int?
) {
    /**
     * images defaults to an empty list, but son_list has no default and may be null.
     */
    data class ListBean(
        val content: String?,
        val create_time: String?,
        val face: String?,
        val gid: String?,
        val images: List<String> = emptyList(),
        val is_like: Int?,
        val like_num: String?,
        val pid: String?,
        val pinglun_id: String?,
        val point: String?,
        val ppid: String?,
        val reply_num: String?,
        val son_count: String?,
        val son_list: List<Son>?,
        val uid: String?,
        val user_name: String?,
        val video: String?

    ) {
        // The content may be a JSON object wrapping the text under "content"; fall back to the raw value.
        fun decodeString(): String {
            try {
                // Content such as {"content":"hi"} yields "hi". Plain content "hi" is not JSON, so
                // JSONObject throws, the catch runs, and "hi" is returned below.
                val text = JSONObject(content.orEmpty()).optString("content", "")
                // A JSON object whose "content" key is missing or empty falls back to the whole
                // raw JSON string.
                return if (StringUtils.isNotEmpty(text)) text else content.orEmpty()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return content.orEmpty()
        }
    }

    /**
     * Son repeats ListBean's fields plus three beihuifu_ fields, and has neither son_list nor
     * decodeString, so replies go only one level deep.
     */
    data class Son(
        val beihuifu_face: String?,
        val beihuifu_uid: String?,
        val beihuifu_user_name: String?,
        val content: String?,
        val create_time: String?,
        val face: String?,
        val gid: String?,
        val images: List<String> = emptyList(),
        val is_like: Int?,
        val like_num: String?,
        val pid: String?,
        val pinglun_id: String?,
        val point: String?,
        val ppid: String?,
        val reply_num: String?,
        val uid: String?,
        val user_name: String?,
        val video: String?
    )
}
