/*
 * Drives the category screen of the main activity against the local backend. The stored category
 * id picks both the selected chip and the games shown. Tapping another chip reloads the games and
 * stores the new id, and tapping a game opens its detail with the game id. A separate check ties
 * the list footer's spinner animation to the loading flag.
 */
package com.tellerel.core.fragments

import android.graphics.drawable.Animatable
import android.view.LayoutInflater
import android.widget.TextView
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.backend.BackendServer
import com.tellerel.core.R
import com.tellerel.core.activities.MainActivity
import com.tellerel.core.adapters.home.holder.LoadMoreViewHolder
import com.tellerel.core.databinding.FootBinding
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.manager.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CategoryFragmentTest {
    /**
     * Reads the name label of each row that is currently a child of the list, so it sees only rows
     * that have been laid out.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }

    @Test
    fun showsTheStoredCategoryAndAChipSelectsAnother() {
        BackendServer.start()
        AppStorage.categoryId = 4
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.switchToCategory()
        val games = awaitMain { main.findViewById<RecyclerView>(R.id.recycler_view) }
        val chips = main.findViewById<RecyclerView>(R.id.rv_classify)
        awaitMain { games.adapter!!.itemCount.takeIf { it == 2 } }
        // Both lists are laid out by hand at fixed sizes so their rows exist as children before
        // names and selection are read.
        games.layout(0, 0, 1080, 4000); chips.layout(0, 0, 1080, 200)
        assertEquals(listOf("王城争霸", "星海远征"), names(games))
        // Chip index matches the category id here: stored id 4 selects the chip at index 4, and
        // the tap on index 2 below stores id 2.
        assertEquals(true, chips.getChildAt(4).isSelected)
        chips.getChildAt(2).performClick()
        awaitMain { names(games).takeIf { it == listOf("山海奇谭") } }
        // Only the first three chips are checked: the tapped one is selected and the two before it
        // are cleared.
        assertEquals(listOf(false, false, true), (0..2).map { chips.getChildAt(it).isSelected })
        assertEquals(2, AppStorage.categoryId)
        games.getChildAt(0).performClick()
        assertEquals("1002", shadowOf(main).nextStartedActivity.getStringExtra("gid"))
    }

    @Test
    fun theLoadMoreFooterSpinsOnlyWhileLoading() {
        // The footer is inflated and bound on its own, outside any list, so its spinner can be
        // driven directly.
        val footer = LoadMoreViewHolder(FootBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), null, false))
        footer.bind(ObservableField(false))
        val spinner = footer.binding.loadingImage.drawable as Animatable
        footer.setLoading(isLoading = true, hasMore = true)
        assertTrue(spinner.isRunning)
        footer.setLoading(isLoading = false, hasMore = false)
        assertFalse(spinner.isRunning)
    }
}
