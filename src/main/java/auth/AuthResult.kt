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
     * @param loginModule 登录模式
     * @param closeModule 关闭回调
     */
    class BooleanResult(
        val result: Boolean,
        loginModule: LoginMode,
        closeModule: Provider<Unit>
    ) : AuthResult(loginModule, closeModule)

    /**
     * 以登录模式为结果的包装类
     *
     * @param result 结果登录模式
     * @param loginModule 当前的登录模式
     * @param closeModule 关闭回调
     */
    class ModuleResult(
        val result: LoginMode,
        loginModule: LoginMode,
        closeModule: Provider<Unit>
    ) : AuthResult(loginModule, closeModule)

    /**
     * 不带额外数据的结果包装类
     *
     * @param loginModule 当前的登录模式
     * @param closeModule 关闭回调
     */
    class LoginOnlyResult(
        loginModule: LoginMode,
        closeModule: Provider<Unit>
    ) : AuthResult(loginModule, closeModule)
}
