package app.home.adapter

import app.enums.CardType
import com.tellerel.core.beans.GameList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameListAdapterTest {

    @Test
    fun appendAfterEmptyRefreshReplacesThePlaceholder() {
        val rows = ArrayList<GameList>()
        val adapter = GameListAdapter(rows)

        adapter.updateData(arrayListOf(), true)
        assertEquals(listOf(CardType.emptyType.type), rows.map { it.itemType })

        adapter.updateData(arrayListOf(GameList(id = 1), GameList(id = 2)), false)
        assertEquals(listOf(1, 2), rows.map { it.id })
        assertEquals(2, adapter.itemCount)
    }
}
