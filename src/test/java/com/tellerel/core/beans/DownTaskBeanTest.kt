package com.tellerel.core.beans

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.extension.findAll
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownTaskBeanTest {

    // As DownloadManager.savePackageName does: find the task by url, change it, save it back.
    @Test
    fun taskFoundByUrlIsUpdatedInPlace() {
        DownTaskBean().apply { url = "http://a/1.apk"; name = "One"; state = 1 }.save()
        DownTaskBean().apply { url = "http://a/2.apk"; name = "Two" }.save()

        val task = LitePal.where("url = ?", "http://a/2.apk").findFirst(DownTaskBean::class.java)
        task.packageName = "com.two"
        task.save()

        assertEquals(2, LitePal.findAll<DownTaskBean>().size)
        val again = LitePal.where("url = ?", "http://a/2.apk").findFirst(DownTaskBean::class.java)
        assertEquals("Two", again.name)
        assertEquals("com.two", again.packageName)
        assertNull(LitePal.where("url = ?", "x' or '1'='1").findFirst(DownTaskBean::class.java))
    }
}
