/*
 * Finds or creates a stable guest id for the device by checking several stores in a fixed order,
 * then writes the result back so later lookups find it sooner. The guestId getter checks the
 * memory cache, then the "preference_guest_id" preference. Without storage permission it runs a
 * short chain and returns early. Otherwise it tries the external file, then the cache-dir file,
 * then "cache_guest_id", then generation, and finally calls saveGuestId. generateGuestId keeps its
 * own "guest_id" key, so repeated generation yields the same value. A single shared instance is
 * exposed through the companion.
 */
package com.tellerel.core.manager

import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.StringUtils
import com.tellerel.core.MyApplication
import com.tellerel.core.utils.DeviceIdProvider
import com.tellerel.core.utils.FileUtils
import com.tellerel.core.utils.HashUtils
import com.tellerel.core.utils.LogUtils2
import com.tellerel.core.utils.SpUtils
import app.permission.PermissionUtils
import java.io.File
import java.util.UUID

/**
 * The private constructor means instances come only from the companion's instance property.
 */
class UuidManager private constructor() {
    /**
     * Set only on the permission path of guestId; the no-permission branch returns without filling
     * it, so every such call repeats its reads.
     */
    private var cachedUuid: String? = null

    /**
     * 保存guest_id 到本地缓存和外部存储文件
     * @param guestId
     */
    private fun saveGuestId(guestId: String) {
        // Writes the preference only when it is empty, so an existing id is never replaced here;
        // setGuestId is the call that overwrites.
        if (StringUtils.isEmpty(SpUtils.getString(MyApplication.application, "preference_guest_id", ""))) {
            SpUtils.putString(MyApplication.application, "preference_guest_id", guestId)
        }
        // readExternalUuid returns null without storage permission, so this write is attempted in
        // that case too. writeUuidToExternal then checks the write permission itself.
        if (TextUtils.isEmpty(readExternalUuid())) {
            writeUuidToExternal(guestId)
        }
    }

    private fun readUuidFromCacheDir(): String? {
        // 外部存储可用时使用外部缓存目录，否则使用内部缓存目录
        val cacheFile = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            File(MyApplication.application.externalCacheDir, INIT_UUID_FILE_NAME)
        } else {
            File(MyApplication.application.cacheDir, INIT_UUID_FILE_NAME)
        }
        // Both a missing file and an empty file come back as null.
        return readUuidFile(cacheFile)
    }

    /**
     * 从本地文件读取 UUID
     * @param file
     * @return UUID字符串
     */

    private fun readUuidFile(file: File): String? {
        var uuid: String? = null
        // Turning empty content into null lets callers treat an empty file the same as a missing
        // one.
        if (FileUtils.isFileExists(file)) {
            uuid = FileIOUtils.readFile2String(file)
            if (TextUtils.isEmpty(uuid)) {
                uuid = null
            }
        }
        return uuid
    }

    /**
     * 写 UUID 到外部存储根目录下的 ROOT_DIR 目录，文件：init_uuid
     *
     * @param uuid
     */
    private fun writeUuidToExternal(uuid: String) {
        // Without the write permission nothing is written and no error is raised.
        if (ContextCompat.checkSelfPermission(
                MyApplication.application,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The file is the storage root path plus ROOT_DIR plus INIT_UUID_FILE_NAME, the same
            // path that readExternalUuid reads.
            FileIOUtils.writeFileFromString(File(
                Environment.getExternalStorageDirectory().absolutePath + ROOT_DIR,
                INIT_UUID_FILE_NAME), uuid)
        }
    }

    fun hasSavedUuid():Boolean{
        // True when any one of the three sources fails the isTrimEmpty check, not only when all of
        // them do.
        return !StringUtils.isTrimEmpty(SpUtils.getString(MyApplication.application,"preference_guest_id")) || !StringUtils.isTrimEmpty(SpUtils.getString(
            MyApplication.application,
            "cache_guest_id"
        )) || !StringUtils.isTrimEmpty(readUuidFromCacheDir())
    }
    fun generateGuestId(): String {
        LogUtils2.d( TAG, "特殊渠道生成方案")
        // This "guest_id" key is separate from the keys the getter uses. Once it is set, later
        // calls return it without deriving a new id.
        var uuid = SpUtils.getString(MyApplication.application, "guest_id")
        if (TextUtils.isEmpty(uuid)) {
            val deviceIds = DeviceIdProvider.getDeviceIds()
            val oaId = deviceIds.oaid
            val androidId = deviceIds.androidId
            //优先用OAID
            if (!StringUtils.isTrimEmpty(oaId) && !oaId.contains("0000000")) {
                LogUtils2.d( TAG, "oaid生成")
                // The OAID is used only when it is non-blank and does not contain seven zeros in a
                // row; it is hashed before being stored.
                uuid = HashUtils.encrypt(oaId)
                SpUtils.putString(MyApplication.application, "guest_id", uuid)
            } else if (!StringUtils.isTrimEmpty(androidId)) {
                LogUtils2.d( TAG, "androidID生成")
                //备选用Android ID和手机型号一起生成
                uuid = HashUtils.encrypt(androidId + "_" + Build.MODEL)
                // Example: with no usable OAID and a non-blank Android ID, the hash of
                // "androidId_MODEL" is stored and reused on later calls.
                SpUtils.putString(MyApplication.application, "guest_id", uuid)
            } else {
                LogUtils2.d( TAG, "UUID生成")
                //使用UUID
                uuid = UUID.randomUUID().toString()
                // A random UUID is the last resort, and storing it keeps it stable on later calls.
                SpUtils.putString(MyApplication.application, "guest_id", uuid)
            }
        }
        return uuid
    }

    /**
     * 有存储权限时读取外部存储根目录下的UUID文件
     *
     * @return
     */
    fun readExternalUuid(): String? {
        // Without storage permission this returns null even if the file exists.
        return if (PermissionUtils.hasStoragePermission()) {
            readUuidFile(
                File(
                    Environment.getExternalStorageDirectory().absolutePath + ROOT_DIR,
                    INIT_UUID_FILE_NAME
                )
            )
        } else {
            null
        }
    }

    val guestId: String?
        get() {
            var uuid: String? = null
            if (!StringUtils.isTrimEmpty(cachedUuid)) {
                //1.内存缓存
                return cachedUuid
            } else {
                // A value in "preference_guest_id", set by setGuestId or saveGuestId, takes
                // priority over every other source.
                cachedUuid =
                    SpUtils.getString(MyApplication.application, "preference_guest_id", "")
                if (StringUtils.isEmpty(cachedUuid)) {
                    if (!PermissionUtils.hasStoragePermission()) {
                        //无存储权限：依次取sp缓存、缓存目录文件
                        uuid = SpUtils.getString(MyApplication.application, "cache_guest_id", "")
                        // Trace: no preference, no permission, empty "cache_guest_id" and no
                        // cache-dir file leads to a generated id stored under "cache_guest_id". It
                        // is returned without saveGuestId or memory caching.
                        if (StringUtils.isEmpty(uuid)) {
                            uuid = readUuidFromCacheDir()
                            //缓存没有，则生成当前设备唯一id
                            if (StringUtils.isEmpty(uuid)) {
                                uuid = generateGuestId()
                                // Stored so that the next call on this branch finds it in
                                // "cache_guest_id".
                                SpUtils.putString(MyApplication.application, "cache_guest_id", uuid)
                            }
                        }
                        return uuid
                    } else {
                        //2.外部存储文件
                        cachedUuid = readExternalUuid()
                    }
                }
                //3.缓存目录文件
                if (StringUtils.isEmpty(cachedUuid)) {
                    // Reached when the preference was found empty and the external file gave
                    // nothing.
                    cachedUuid = readUuidFromCacheDir()
                }
                //4.本地sp缓存
                if (StringUtils.isEmpty(cachedUuid)) {
                    cachedUuid = SpUtils.getString(MyApplication.application, "cache_guest_id", "")
                }
                //5.缓存没有，则生成当前设备唯一id
                if (StringUtils.isEmpty(cachedUuid)) {
                    cachedUuid = generateGuestId()
                }
                // Reached on every non-early return, including when the preference already held
                // the id; saveGuestId then only fills whichever store is still empty.
                uuid = cachedUuid
                //6.保存uuid到本地缓存和外部存储文件
                saveGuestId(uuid ?: "")
                return uuid
            }
        }

    /**
     * Overwrites the preference unconditionally but leaves cachedUuid untouched, so an instance
     * that already cached an id keeps returning it.
     */
    fun setGuestId(uuid: String) {
        SpUtils.putString(MyApplication.application, "preference_guest_id", uuid)
    }

    companion object {
        //日志tag
        private const val TAG = "UUIDManager"

        //手机根目录
        const val ROOT_DIR = "/sample.appdata/"
        //文件名
        const val INIT_UUID_FILE_NAME = "init_uuid"

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls create one instance.
         */
        private val lazyInstance: UuidManager by lazy { UuidManager() }

        val instance: UuidManager
            get() = lazyInstance
    }
}
