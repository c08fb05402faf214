package app.context

import android.app.Application
import com.elvonex.atools.util.SpUtils

object AppContextHolder {

    // 保存全局的上下文
    lateinit var context: Application

    /**
     * 用于需要上下文的类获取并保存全局的上下文
     * @param context 上下文实例
     */
    fun init(context: Application) = apply {
        this.context = context
    }

    /**
     * 通过名称清空 Sp
     * @param spName Sp 名称
     */
    fun clearSp(spName: String) {
        SpUtils.clear(context, spName)
    }
}
