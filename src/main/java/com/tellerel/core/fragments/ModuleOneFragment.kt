/*
 * Shows the recommendation's hot games: it observes the shared recommend data and passes them to
 * show(). load() does nothing, so resuming requests no module.
 */
package com.tellerel.core.fragments

import android.os.Bundle
import android.view.View

/** The hot-games module page: the recommendation's hot games, ranked. */
class ModuleOneFragment : ModuleDefaultFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.recommend.observe(viewLifecycleOwner) { show(it.hotGame?.games) }
    }

    override fun load() = Unit

    companion object {
        fun create() = ModuleOneFragment()
    }
}
