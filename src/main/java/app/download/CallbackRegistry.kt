package app.download

/**
 * 注册回调
 *
 */
class CallbackRegistry : LoadCallback {
    /**
     * Setters take non-null lambdas and nothing resets a field, so once set a listener stays
     * non-null and the !! calls cannot throw.
     */
    private var startListener: ((Any) -> Unit)? = null
    private var finishListener: (() -> Unit)? = null
    private var errorListener: (() -> Unit)? = null
    private var errorListenerWithBean: ((String) -> Unit)? = null
    private var beanListener: ((Any, String) -> Unit)? = null
    private var beanFailListener: ((Any, Int, Int) -> Unit)? = null
    private var listListener: ((Any, Int, Int, String) -> Unit)? = null
    /**
     * Each setter replaces any earlier listener; only one listener is held per field.
     */
    fun setOnStartListener(listener: () -> Unit) {
        this.finishListener = listener
    }

    fun setOnFinishListener(listener: () -> Unit) {
        this.errorListener = listener
    }

    fun setOnListFailListener(listener: (Any, Int, Int, String) -> Unit) {
        this.listListener = listener
    }

    fun setOnErrorListener(listener: (String) -> Unit) {
        this.errorListenerWithBean = listener
    }

    fun setOnBeanListener(listener: (Any) -> Unit) {
        this.startListener = listener
    }

    fun setOnBeanFailListener(listener: (Any, String) -> Unit) {
        this.beanListener = listener
    }

    fun setOnListListener(listener: (Any, Int, Int) -> Unit) {
        this.beanFailListener = listener
    }

    // 以下是外部触发的回调
    override fun onBeanLoaded(t: Any) {
        // With no listener registered the call is dropped, not queued for later.
        if (startListener != null) {
            startListener!!(t)
        }
    }

    override fun onListFailed(t: Any, nextPage: Int, pageSize: Int, message: String) {
        if (listListener != null) {
            listListener!!.invoke(t, nextPage, pageSize, message)
        }
    }

    override fun onStart() {
        if (finishListener != null) {
            finishListener!!()
        }
    }

    override fun onListLoaded(t: Any, nextPage: Int, pageSize: Int) {
        if (beanFailListener != null) {
            beanFailListener!!.invoke(t, nextPage, pageSize)
        }
    }

    override fun onFinish() {
        if (errorListener != null) {
            errorListener!!()
        }
    }

    override fun onBeanFailed(bean: Any, message: String) {
        if (beanListener != null) {
            beanListener!!.invoke(bean, message)
        }
    }

    override fun error(error: String) {
        if (errorListenerWithBean != null) {
            errorListenerWithBean!!.invoke(error)
        }
    }
}
