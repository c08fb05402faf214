/*
 * Feeds the mine page's RecyclerView from a list it shares with the caller and from a login flag.
 * loggedIn is a snapshot of loginState, taken at construction and again in setGames, so a login
 * change shows only after the next setGames. While logged out, the adapter reports a single LOGIN
 * row bound to loginState. While logged in, it shows one row per game, and all of them use the
 * view type passed to setGames.
 */
package com.tellerel.core.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.adapters.viewHolder.DownloadingGameViewHolder
import com.tellerel.core.adapters.viewHolder.LoginViewHolder
import com.tellerel.core.beans.UserPlayingGameVo
import com.tellerel.core.databinding.ItemDownloadingGameBinding
import com.tellerel.core.databinding.LoginBinding

/**
 * The mine page's list: the login row while logged out, else the user's played games, each with a
 * compact download button. The login state is read when the games are set.
 */
class GameListAdapter(
    private val list: ArrayList<UserPlayingGameVo>,
    private val loginState: ObservableField<Boolean>,
    private val activity: FragmentActivity,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var loggedIn = loginState.get() == true
    /**
     * The view type given to every game row; onCreateViewHolder treats any value other than LOGIN
     * as a game row.
     */
    private var listType = 0

    @Suppress("UNUSED_PARAMETER")
    fun setGames(games: List<UserPlayingGameVo>, listType: Int, hasMore: Boolean) {
        list.clear()
        list.addAll(games)
        this.listType = listType
        // The flag is read again only here, and a null value counts as logged out.
        loggedIn = loginState.get() == true
        notifyDataSetChanged()
    }

    /**
     * While logged out, the games stay in the list but none of them is shown.
     */
    override fun getItemCount(): Int = if (loggedIn) list.size else 1

    override fun getItemViewType(position: Int): Int = if (loggedIn) listType else LOGIN

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == LOGIN) LoginViewHolder(LoginBinding.inflate(inflater, parent, false))
        else DownloadingGameViewHolder(ItemDownloadingGameBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoginViewHolder -> holder.bind(loginState, activity)
            is DownloadingGameViewHolder -> holder.bind(list[position], position, activity)
        }
    }

    private companion object {
        const val LOGIN = -1
    }
}
