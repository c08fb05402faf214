package com.tellerel.core.dialog

import com.tellerel.core.base.dialog.BaseBindingDialog

/** The dialog that shows its binding (BaseDialog's base). */
typealias BindingDialog<B> = BaseBindingDialog<B>
