/*
 * Builds a game's detail screen from two network requests keyed by the game id in the intent: one
 * fills the name, icon, introduction, tags and download button and hands the images and video to
 * the banner, the other fills the recommended list. The banner and comment fragments are added
 * once and talk to the activity through the fragment-result API and the two interfaces it
 * implements: every page scroll posts a scrolling signal, showGame posts the banner's data,
 * canScroll tells the banner whether it is on screen, and onClose ends the screen.
 */
package com.tellerel.core.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.enums.PanelType
import com.tellerel.core.R
import com.tellerel.core.adapters.RowAdapter
import com.tellerel.core.adapters.viewHolder.RecommendedGameViewHolder
import com.tellerel.core.adapters.viewHolder.TagViewHolder
import com.tellerel.core.beans.Code
import com.tellerel.core.beans.GameDetailV4
import com.tellerel.core.beans.RecommendedGameV4
import com.tellerel.core.databinding.RecommendedGameItemBinding
import com.tellerel.core.databinding.TagBinding
import com.tellerel.core.fragments.GameInfoBannerFragment
import com.tellerel.core.fragments.GameInfoCommentFragment
import com.tellerel.core.impls.GameApi
import com.tellerel.core.utils.ImageLoader
import com.tellerel.core.views.download.DownloadButton
import rxhttp.wrapper.parse.SimpleParser

/**
 * A game's detail: banner (images and video), name, icon, tags, introduction, recommended games and
 * the first page of comments. The banner and the comments are GameInfoBannerFragment and
 * GameInfoCommentFragment, which read the game id from the "gid" extra.
 */
class GameDetailActivity : BaseActivity(), GameInfoBannerFragment.ScrollParent,
    GameInfoCommentFragment.OnCommentCloseListener {

    companion object {
        private const val GID_KEY = "gid"

        @JvmStatic
        fun start(ctx: Context, gid: String) {
            val intent = Intent(ctx, GameDetailActivity::class.java).putExtra(GID_KEY, gid)
            // startActivity from a context that is not an activity, such as a service or the
            // application, throws unless NEW_TASK is set.
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }

    private lateinit var scrollView: NestedScrollView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_game_detail)
        scrollView = findViewById(R.id.scroll_view)
        // Only on first creation: after recreation the fragment manager restores both fragments,
        // and adding them again would duplicate them.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.banner_container, GameInfoBannerFragment())
                .add(R.id.comment_container, GameInfoCommentFragment())
                .commit()
        }
        // The banner rechecks its auto-scroll whenever the page scrolls.
        scrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
            supportFragmentManager.setFragmentResult(GameInfoBannerFragment.REQUEST_KEY_SCROLLING, Bundle())
        }
        // A missing extra becomes an empty string and is still sent as the gid.
        val gid = intent.getStringExtra(GID_KEY).orEmpty()
        // A null response or one without data leaves the header unfilled.
        GameApi.post("ct=game&ac=detail", mapOf("gid" to gid), object : SimpleParser<Code<GameDetailV4>>() {}) {
            it?.data?.let(::showGame)
        }
        GameApi.post("ct=game&ac=recommend", mapOf("gid" to gid), object : SimpleParser<Code<List<RecommendedGameV4>>>() {}) {
            // A failed request gives an empty list, so the recommended list shows no rows.
            val games = it?.data.orEmpty()
            // RowAdapter takes a row count, a holder factory and a binder; the list captured here
            // is fixed, so the rows never change after this.
            findViewById<RecyclerView>(R.id.recommend_list).adapter = RowAdapter({ games.size },
                { inflater, parent -> RecommendedGameViewHolder(RecommendedGameItemBinding.inflate(inflater, parent, false)) },
                { holder, position -> holder.bind(games[position]) })
        }
    }

    private fun showGame(game: GameDetailV4) {
        findViewById<DownloadButton>(R.id.downloadButton)
            .bind(intent.getStringExtra(GID_KEY).orEmpty(), game, game.download_status, PanelType.gameDetail.value, this)
        findViewById<TextView>(R.id.game_name).text = game.name
        findViewById<TextView>(R.id.game_content).text = game.content
        ImageLoader.loadImage(findViewById(R.id.game_icon), game.icon)
        findViewById<RecyclerView>(R.id.tag_list).adapter = RowAdapter({ game.tags.size },
            { inflater, parent -> TagViewHolder(TagBinding.inflate(inflater, parent, false)) },
            { holder, position -> holder.bind(game.tags[position]) })
        // The images are copied into an ArrayList, which a Bundle can hold where a plain List
        // cannot. The fragment manager keeps the result until the banner registers its listener
        // for this key.
        supportFragmentManager.setFragmentResult(
            GameInfoBannerFragment.REQUEST_KEY_DATA, bundleOf(
                GameInfoBannerFragment.BUNDLE_KEY_IMAGES to ArrayList(game.imgs),
                GameInfoBannerFragment.BUNDLE_KEY_VIDEO to game.video,
                GameInfoBannerFragment.BUNDLE_KEY_VIDEO_IMG to game.video_img,
            )
        )
    }

    /** The banner auto-scrolls only while some of it is in view. */
    override fun canScroll(): Boolean = scrollView.scrollY < findViewById<View>(R.id.banner_container).bottom

    /**
     * A close request from the comment fragment finishes the whole screen.
     */
    override fun onClose() = finish()
}
