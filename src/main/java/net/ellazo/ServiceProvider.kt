package net.ellazo

import androidx.viewbinding.ViewBinding

interface ServiceProvider<B : ViewBinding> {
    /**
     * Returns a service typed as the page info type B.
     */
    fun service(): B
}
