/*
 * Turns a list of Android permission names into display entries, each with an icon, a title, a
 * description and a type, for explaining permissions to the user. Callers use the single lazily
 * created instance and call getPermissionTips, which hands off to buildPermissionTips. That method
 * builds every entry first, then walks the input in order and appends each entry the first time a
 * matching permission appears. Icons and strings are read through the application held by
 * AppManager, so it must be set before any call. Permissions with no matching branch are skipped,
 * and several permissions can share one entry.
 */
package com.tellerel.core.manager

import android.Manifest
import android.graphics.drawable.Drawable
import android.os.Build

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import app.enums.PermissionType
import com.tellerel.core.R
import com.tellerel.core.beans.PermissionTipsVo

/**
 * The private constructor means instances come only from the companion object.
 */
class PermissionTips private constructor() {

    private fun loadDrawable(@DrawableRes drawableId: Int): Drawable? {
        // Requires AppManager to hold the application before any tip is built.
        val context = AppManager.getInstance().getApplication()
        return ContextCompat.getDrawable(context, drawableId)
    }

    /**
     * All eight entries, with their drawables and strings, are built on every call, even those the
     * input never selects. The output follows the order in which categories first appear in the
     * input: for example, [CAMERA, READ_EXTERNAL_STORAGE, CAMERA] gives [camera, storage].
     */
    private fun buildPermissionTips(permissions: List<String>): List<PermissionTipsVo> {

        val result: MutableList<PermissionTipsVo> = mutableListOf()
        /*************************************** 存储权限 ***************************************/
        val storage = PermissionTipsVo(
            loadDrawable(R.drawable.icon_permission_storage),
            resolveString(R.string.common_permission_storage),
            resolveString(R.string.photo_setting_tip_content1),
            PermissionType.storage.type
        )

        /*************************************** 照片及视频权限 ***************************************/
        val imageAndVideo = PermissionTipsVo(
            loadDrawable(R.drawable.iv_photo_tips),
            resolveString(R.string.common_permission_image_and_video),
            resolveString(R.string.common_permission_image_and_video_content_tips),
            PermissionType.imageAndVideo.type
        )


        /*************************************** 音频及语音权限 ***************************************/
        val audio = PermissionTipsVo(
            loadDrawable(R.drawable.icon_permission_audio),
            resolveString(R.string.common_permission_music_and_audio),
            resolveString(R.string.common_permission_music_and_audio_content_tips),
            PermissionType.audio.type
        )

        /*************************************** 照相机权限 ***************************************/
        val camera = PermissionTipsVo(
            loadDrawable(R.drawable.icon_permission_photo),
            resolveString(R.string.common_permission_camera),
            resolveString(R.string.common_permission_camera_content_tips),
            PermissionType.camera.type
        )

        /*************************************** 麦克风权限 ***************************************/
        val microphone = PermissionTipsVo(
            loadDrawable(R.drawable.icon_permission_audio),
            resolveString(R.string.common_permission_microphone),
            resolveString(R.string.common_permission_microphone_content_tips),
            PermissionType.microphone.type
        )

        /*************************************** 系统弹窗 ***************************************/
        val systemAlertWindow = PermissionTipsVo(
            loadDrawable(R.drawable.icon_default_permission_icon),
            resolveString(R.string.common_permission_display_over_other_apps),
            resolveString(R.string.common_permission_display_over_other_apps_content_tips),
            PermissionType.systemAlertWindow.type
        )

        /*************************************** 通知权限 ***************************************/
        val allowNotifications = PermissionTipsVo(
            loadDrawable(R.drawable.icon_default_permission_icon),
            resolveString(R.string.common_permission_allow_notifications),
            resolveString(R.string.common_permission_allow_notifications_content_tips),
            PermissionType.allowNotifications.type
        )

        /*************************************** 应用列表权限 ***************************************/
        val installedApps = PermissionTipsVo(
            loadDrawable(R.drawable.icon_default_permission_icon),
            resolveString(R.string.common_permission_get_installed_apps),
            resolveString(R.string.common_permission_get_installed_apps_content_tips),
            PermissionType.installedApps.type
        )

        // Each branch checks contains before add, so every entry appears at most once in the
        // result however often its permissions repeat.
        permissions.forEach {
            when (it) {
                // Both storage permissions map to one entry, so a list holding READ and WRITE
                // gives a single storage tip.
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    if (!result.contains(storage)) {
                        result.add(storage)
                    }
                }
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED -> {
                    // The media permissions give an entry only on API 33 (TIRAMISU) or higher. On
                    // an API 30 device, [READ_MEDIA_IMAGES, CAMERA] gives just [camera].
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!result.contains(imageAndVideo)) {
                            result.add(imageAndVideo)
                        }
                    }
                }
                // The same API 33 rule applies here, so READ_MEDIA_AUDIO adds nothing on older
                // devices.
                Manifest.permission.READ_MEDIA_AUDIO -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!result.contains(audio)) {
                            result.add(audio)
                        }
                    }
                }
                Manifest.permission.CAMERA -> {
                    if (!result.contains(camera)) {
                        result.add(camera)
                    }
                }
                // The microphone reuses the audio icon but is a separate entry, so
                // READ_MEDIA_AUDIO plus RECORD_AUDIO on API 33 gives two tips.
                Manifest.permission.RECORD_AUDIO -> {
                    if (!result.contains(microphone)) {
                        result.add(microphone)
                    }
                }
                // The last three branches share the default icon and differ only in their strings
                // and type. The notification and installed-apps cases match the literal names
                // written in the branches.
                Manifest.permission.SYSTEM_ALERT_WINDOW -> {
                    if (!result.contains(systemAlertWindow)) {
                        result.add(systemAlertWindow)
                    }
                }
                "android.permission.NOTIFICATION_SERVICE" -> {
                    if (!result.contains(allowNotifications)) {
                        result.add(allowNotifications)
                    }
                }
                "com.android.permission.GET_INSTALLED_APPS" -> {
                    if (!result.contains(installedApps)) {
                        result.add(installedApps)
                    }
                }
            }
        }
        // With an empty input, or one with no matching permission, this returns an empty list, not
        // null.
        return result
    }

    /**
     * getString throws Resources.NotFoundException for an unknown id, and that exception would end
     * the whole build.
     */
    private fun resolveString(stringId: Int): String {
        return AppManager.getInstance().getApplication().resources.getString(stringId)
    }

    /**
     * Each call returns a newly built list, so callers may change it without affecting later
     * calls.
     */
    fun getPermissionTips(permissions: List<String>): List<PermissionTipsVo> {
        return buildPermissionTips(permissions)
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so threads racing on first access still share
         * a single instance.
         */
        val instance: PermissionTips by lazy {
            PermissionTips()
        }

        /**
         * This returns the same object as instance.
         */
        fun getLazyInstance() = instance
    }
}
