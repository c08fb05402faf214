// Placeholder until the mini-game issue's MiniGameListFragment lands on main; that file replaces this one.
package com.tellerel.core.fragments

import androidx.fragment.app.Fragment

class MiniGameListFragment : Fragment() {
    companion object {
        fun newInstance() = MiniGameListFragment()
    }
}
