/*
 * Base dialog that builds its view binding through BindingProvider.createBinding and sets the
 * binding's root as content in onCreate.
 */
package com.tellerel.core.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.tellerel.core.R
import net.ellazo.BindingProvider

abstract class BaseBindingDialog<B : ViewBinding>(
    context: Context,
    theme: Int = R.style.customDialog_base
) : Dialog(context, theme), BindingProvider<B> {

    /**
     * lazy runs createBinding once, on first access, so every later read returns that same
     * instance.
     */
    val binding by lazy<B> { createBinding() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
