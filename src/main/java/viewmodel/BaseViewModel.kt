/*
 * Common open ViewModel base that adds nothing to androidx ViewModel.
 */
package viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
