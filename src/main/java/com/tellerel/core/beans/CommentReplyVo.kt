/*
 * Holds one comment or reply record as string fields, with data-binding observables for the like
 * state and like count, and pulls displayable text out of content that may be wrapped in JSON.
 */
package com.tellerel.core.beans

import androidx.databinding.ObservableField
import com.tellerel.core.utils.StringUtils
import app.enums.ListItemType
import org.json.JSONObject

/**
 * The observables default to false and "0" here; these defaults are not taken from is_like or
 * like_num.
 */
data class CommentReplyVo(
    var pinglun_id: String = "",
    var gid: String = "",
    var pid: String = "",
    var ppid: String = "",
    var content: String = "",
    var point: String = "",
    var video: String = "",
    var images: String = "",
    var like_num: String = "",
    var reply_num: String = "",
    var create_time: String = "",
    var uid: String = "",
    var user_name: String = "",
    var face: String = "",
    var beihuifu_uid: String = "",
    var beihuifu_user_name: String = "",
    var beihuifu_face: String = "",
    var is_like: Int = 0,
    var itemType: Int = ListItemType.comment.type,
    var likeCommentObservable: ObservableField<Boolean> = ObservableField(false),
    var likeNumberObservable: ObservableField<String> = ObservableField("0")
) {

    // The content may be a JSON object carrying the text under "content"; otherwise the raw value is returned.
    fun decodeString(): String {
        return try {
            // Plain text such as hello is not a JSON object, so this constructor throws and the
            // catch block returns the text unchanged.
            val jsonObject = JSONObject(content)
            val result = jsonObject.optString("content", "")
            // A missing or empty "content" key falls back to the raw value, so {"content":""}
            // returns the whole JSON string.
            if (StringUtils.isNotEmpty(result)) {
                result
            } else {
                content
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            content
        }
    }

}
