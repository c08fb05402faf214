/*
 * Carries one comment's author, media, like and reply fields, defaulting to empty values, and
 * derives the strings and flags a bound list item reads. Image helpers look only at the images
 * list, reply visibility parses the reply count, and two observable fields let like state and
 * count update on screen.
 */
package com.tellerel.core.beans

import androidx.databinding.ObservableField
import com.tellerel.core.utils.StringUtils
import app.enums.ListItemType
import org.json.JSONObject

data class CommentVo(
    var pinglun_id: String = "",
    var gid: String = "",
    var content: String = "",
    var point: String = "",
    var video: String = "",
    var images: ArrayList<String> = arrayListOf(),
    var like_num: String = "",
    var reply_num: String = "",
    var create_time: String = "",
    var uid: String = "",
    var user_name: String = "",
    var face: String = "",
    var is_like: Int = 0,
    var pid: String = "",
    var ppid: String = "",
    var son_list: ArrayList<CommentReplyVo>? = arrayListOf(),
    var son_count: String = "",
    var itemType: Int = ListItemType.comment.type,
    var likeCommentObservable: ObservableField<Boolean> = ObservableField(false),
    var likeNumberObservable: ObservableField<String> = ObservableField("0"),
    var showImageTips: Boolean = true,
) {

    val firstImage: String
        get() {
            return if (images.isNotEmpty()) {
                images[0]
            } else {
                ""
            }
        }
    val replyTips: String
        get() {
            // An empty son_count yields 共条回复> with no number.
            return "共${son_count}条回复>"
        }

    fun imageVisible(): Boolean {
        return images.isNotEmpty()
    }

    fun oneImageViewVisible(): Boolean {
        return images.isNotEmpty() && images.size == 1
    }

    val photoNumber: String
        get() {
            return images.size.toString()
        }

    fun replyVisible(): Boolean {
        return try {
            // An empty or non-numeric son_count throws here and is treated as no replies.
            son_count.toInt() > 0
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun showPhotoNumber(): Boolean {
        // Four images with tips on gives true and photoNumber 4; three or fewer gives false.
        return images.size > 3 && showImageTips
    }

    // The content may be a JSON object wrapping the text in a "content" field
    fun decodeString(): String {
        try {
            val jsonObject = JSONObject(content)
            // A JSON object lacking the key, or with an empty value, falls back to the raw
            // content; plain text fails to parse and also returns content.
            val text = jsonObject.optString("content", "")
            return if (StringUtils.isNotEmpty(text)) {
                text
            } else {
                content
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return content
    }
}
