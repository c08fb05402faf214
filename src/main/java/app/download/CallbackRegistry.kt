/*
 * Adapts LoadCallback to lambdas: callers register one lambda per event through the setters, and
 * each LoadCallback override forwards its arguments to the matching lambda when one is set, doing
 * nothing otherwise. Each setter replaces any earlier lambda for that event, so only the last one
 * registered receives calls.
 */
package app.download

/**
 * 注册回调
 *
 */
class CallbackRegistry : LoadCallback {
    /**
     * Every listener starts null, so an event fired before its setter has run is dropped rather
     * than queued.
     */
    private var beanListener: ((Any) -> Unit)? = null
    private var startListener: (() -> Unit)? = null
    private var finishListener: (() -> Unit)? = null
    private var errorListener: ((String) -> Unit)? = null
    private var beanFailListener: ((Any, String) -> Unit)? = null
    private var listListener: ((Any, Int, Int) -> Unit)? = null
    private var listFailListener: ((Any, Int, Int, String) -> Unit)? = null
    fun setOnStartListener(listener: () -> Unit) {
        this.startListener = listener
    }

    fun setOnFinishListener(listener: () -> Unit) {
        this.finishListener = listener
    }

    fun setOnListFailListener(listener: (Any, Int, Int, String) -> Unit) {
        this.listFailListener = listener
    }

    fun setOnErrorListener(listener: (String) -> Unit) {
        this.errorListener = listener
    }

    fun setOnBeanListener(listener: (Any) -> Unit) {
        this.beanListener = listener
    }

    fun setOnBeanFailListener(listener: (Any, String) -> Unit) {
        this.beanFailListener = listener
    }

    fun setOnListListener(listener: (Any, Int, Int) -> Unit) {
        this.listListener = listener
    }

    // 以下是外部触发的回调
    override fun onBeanLoaded(t: Any) {
        if (beanListener != null) {
            beanListener!!(t)
        }
    }

    /**
     * nextPage and pageSize pass through untouched; this class neither computes nor checks them.
     */
    override fun onListFailed(t: Any, nextPage: Int, pageSize: Int, message: String) {
        if (listFailListener != null) {
            listFailListener!!.invoke(t, nextPage, pageSize, message)
        }
    }

    override fun onStart() {
        if (startListener != null) {
            startListener!!()
        }
    }

    override fun onListLoaded(t: Any, nextPage: Int, pageSize: Int) {
        if (listListener != null) {
            listListener!!.invoke(t, nextPage, pageSize)
        }
    }

    override fun onFinish() {
        if (finishListener != null) {
            finishListener!!()
        }
    }

    override fun onBeanFailed(bean: Any, message: String) {
        if (beanFailListener != null) {
            beanFailListener!!.invoke(bean, message)
        }
    }

    /**
     * The parameter is named error here while LoadCallback names it msg; the lambda receives the
     * same string either way.
     */
    override fun error(error: String) {
        if (errorListener != null) {
            errorListener!!.invoke(error)
        }
    }
}
