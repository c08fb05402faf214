package net.ellazo

import page.FragmentPageInfo

interface ServiceProvider<B : FragmentPageInfo> {
    /**
     * Returns a service typed as the page info type B.
     */
    fun service(): B
}
