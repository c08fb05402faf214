/*
 * Runs search through SearchViewModel. The default and result fragments are added once and toggled
 * with show and hide, and resultsShown records which one is visible. A search starts from the
 * button, the keyboard's search action or a keyword the view model publishes; a search trims the
 * word, passes it to the view model and shows the results. Clearing the box, or pressing back,
 * while results are shown returns to the default page. Mini games found are pushed into every
 * MiniGameListFragment under the results, whether it exists already or gets its view later.
 */
package com.tellerel.core.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.tellerel.core.R
import com.tellerel.core.fragments.MiniGameListFragment
import com.tellerel.core.fragments.SearchDefaultFragment
import com.tellerel.core.fragments.SearchResultFragment
import com.tellerel.core.impls.SearchViewModel

/** The search screen: the keyword box over the default page (history, hot tags, hot modules) until a search, the results after. */
class SearchActivity : BaseActivity() {
    private lateinit var viewModel: SearchViewModel
    private lateinit var edit: EditText
    private var resultsShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        viewModel = ViewModelProvider(this)[SearchViewModel::class.java]
        edit = findViewById(R.id.search_edit)
        // After recreation both fragments are restored under their tags, so they are added only
        // the first time.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.search_container, SearchDefaultFragment(), TAG_DEFAULT)
                .add(R.id.search_container, SearchResultFragment(), TAG_RESULT)
                .commitNow()
        }
        // Runs on every creation, so the screen opens, or reopens after recreation, on the default
        // page.
        showResults(false)
        findViewById<View>(R.id.search_back).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.search_button).setOnClickListener { search(edit.text.toString()) }
        edit.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search(edit.text.toString()) }
        }
        // Only an empty box while results are shown goes back; emptying it on the default page
        // does nothing.
        edit.doAfterTextChanged { if (it.isNullOrEmpty() && resultsShown) showResults(false) }
        // Fills the box, puts the caret at the end and searches at once; LiveData hands the latest
        // keyword to a new observer, so a recreated screen searches for it again.
        viewModel.keyword.observe(this) { word ->
            edit.setText(word)
            edit.setSelection(word.length)
            search(word)
        }
        viewModel.loadRecommend()
        // The results' mini-game page shows the mini games found, whether it exists already or is made later.
        viewModel.miniGames.observe(this) { games ->
            supportFragmentManager.findFragmentByTag(TAG_RESULT)?.childFragmentManager?.fragments
                ?.filterIsInstance<MiniGameListFragment>()?.forEach { it.setMiniGames(games) }
        }
        // The final true makes the callbacks recurse into child fragment managers, so list
        // fragments nested inside the result fragment are reported as well.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is MiniGameListFragment) viewModel.miniGames.value?.let { f.setMiniGames(it) }
            }
        }, true)
    }

    private fun search(text: String) {
        val word = text.trim()
        // A blank or whitespace-only entry is ignored: "  " trims to "" and nothing happens.
        if (word.isEmpty()) return
        viewModel.search(word)
        showResults(true)
    }

    private fun showResults(show: Boolean) {
        resultsShown = show
        val fragments = supportFragmentManager
        // The list is [result, default]: show true keeps that order, so the results are shown and
        // the default hidden; false reverses it. Both fragments must exist, as onCreate ensures,
        // or the !! throws.
        val (shown, hidden) = listOf(TAG_RESULT, TAG_DEFAULT).map { fragments.findFragmentByTag(it)!! }.let { if (show) it else it.reversed() }
        // commitNow applies the change before returning, so the visible fragment matches
        // resultsShown at once.
        fragments.beginTransaction().show(shown).hide(hidden).commitNow()
        if (!show) viewModel.showDefault()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Clearing the box goes back to the default page through the text watcher; only on the
        // default page does back close the screen.
        if (resultsShown) edit.setText("") else super.onBackPressed()
    }

    companion object {
        private const val TAG_DEFAULT = "default"
        private const val TAG_RESULT = "result"

        fun start(context: Context) = context.startActivity(Intent(context, SearchActivity::class.java))
    }
}
