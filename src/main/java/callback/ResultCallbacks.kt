package callback

import com.luck.picture.lib.interfaces.OnResultCallbackListener

typealias OnResultCallback<T> = OnResultCallbackListener<T>

typealias MediaResultCallback<T> = OnResultCallbackListener<T>
