package net.ellazo

import androidx.viewbinding.ViewBinding

interface BindingProvider<B : ViewBinding> {
    /**
     * Creates the view binding of type B.
     */
    fun createBinding(): B
}
