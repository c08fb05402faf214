package auth

import app.callback.Provider
import app.enums.LoginMode

/**
 * 登录认证结果密封类
 *
 * @property loginModule 登录模式
 * @property closeModule 关闭回调
 */
sealed class AuthResult(
    val loginModule: LoginMode,
    val closeModule: Provider<Unit>
) {
    /**
     * 布尔结果包装类
     *
     * @param result 布尔结果值
     * @param fromMode 登录模式
     * @param callback 关闭回调
     */
    class BooleanResult(
        val result: Boolean,
        fromMode: LoginMode,
        callback: Provider<Unit>
    ) : AuthResult(fromMode, callback) {
        val success: Boolean get() = result
    }

    /**
     * 以登录模式为结果的包装类
     *
     * @param loginMode 结果登录模式
     * @param fromMode 当前的登录模式
     * @param callback 关闭回调
     */
    class ModuleResult(
        val loginMode: LoginMode,
        fromMode: LoginMode,
        callback: Provider<Unit> = {}
    ) : AuthResult(fromMode, callback)

    /**
     * 不带额外数据的结果包装类
     *
     * @param fromMode 当前的登录模式
     * @param callback 关闭回调
     */
    class LoginOnlyResult(
        fromMode: LoginMode,
        callback: Provider<Unit>
    ) : AuthResult(fromMode, callback)
}
