package com.tellerel.core.utils

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.dao.CacheStore
import com.tellerel.core.utils.image.GlideImageLoader

object LoginUtils {
    /** Seconds since the epoch: the one time source of requests and signs. */
    fun timestamp(): Long = System.currentTimeMillis() / 1000

    fun getTime(): String = timestamp().toString()

    fun getCurrentTime(): Long = timestamp()

    fun sign(uid: String): String = HashUtils.encrypt(uid + timestamp())

    fun getCacheStore(): CacheStore = CacheStore

    fun isLoggedIn(): Boolean = AppStorage.getToken() != null

    fun isLoggedIn(context: Context): Boolean = isLoggedIn()

    fun openGameDetail(ctx: Context, id: String) = GameDetailActivity.start(ctx, id)

    /** The image preview: [images] (URLs) from [index] on. */
    fun previewImages(activity: Activity, images: ArrayList<String>, index: Int) {
        PictureSelector.create(activity).openPreview().setImageEngine(GlideImageLoader.getInstance())
            .startActivityPreview(index, false, ArrayList(images.map { LocalMedia.generateHttpAsLocalMedia(it) }))
    }

    fun showImages(fragment: Fragment, images: ArrayList<String>, index: Int) =
        previewImages(fragment.requireActivity(), images, index)

    fun openImagePreview(fragment: Fragment, images: ArrayList<String>, index: Int) =
        previewImages(fragment.requireActivity(), images, index)
}
