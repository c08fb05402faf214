package com.tellerel.core.views

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import com.tellerel.core.R
import com.tellerel.core.uicustom.TitleLayout
import com.tellerel.core.views.download.DownloadButton
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomViewLayoutsTest {
    @Test
    fun eachCustomViewInflatesFromItsLayoutWithItsAttributes() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        listOf(
            Triple(R.layout.act_comment_detail, R.id.recycler_view, LoadRecyclerView::class.java),
            Triple(R.layout.activity_common_web, R.id.status_view, StatusView::class.java),
            Triple(R.layout.activity_rank, R.id.title_layout, TitleLayout::class.java),
            Triple(R.layout.activity_web, R.id.title_layout, TitleLayout::class.java),
            Triple(R.layout.float_ball, R.id.ivBg, RadiusCardView::class.java),
            Triple(R.layout.item_download_manager, R.id.downloadButton, DownloadButton::class.java),
            Triple(R.layout.layout_global_float_view, R.id.progressBar, FloatProgressBar::class.java),
        ).forEach { (layout, id, type) ->
            // The id is an attribute of the layout: it is found only when the view hands its attributes on.
            val view: View? = inflater.inflate(layout, null).findViewById(id)
            assertTrue("${type.simpleName} in ${RuntimeEnvironment.getApplication().resources.getResourceEntryName(layout)}",
                type.isInstance(view))
        }
    }
}
