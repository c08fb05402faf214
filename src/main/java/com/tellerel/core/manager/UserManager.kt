/*
 * Fetches user info over HTTP, and reads or writes the stored token through AppStorage.
 * fetchUserInfo runs the request in a coroutine and reports the result through its callback.
 * isLoggedIn and saveToken work only on the stored value.
 */
package com.tellerel.core.manager

import com.tellerel.core.beans.Code
import com.tellerel.core.beans.UserInfoVo
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.impls.GameApi
import com.tellerel.core.utils.LoginUtils
import com.rxlife.coroutine.RxLifeScope
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

/**
 * 用户管理器
 */
object UserManager {
    
    /**
     * 获取用户信息
     */
    fun fetchUserInfo(token: String, callback: (UserInfoVo?, String?) -> Unit) {
        RxLifeScope().launch {
            // The token is sent as the uid field, together with the common parameters and a time
            // value from LoginUtils.
            RxHttp.postForm("https://api.example/api/app/v4/?ct=user&ac=info")
                .addAll(GameApi.getCommonParams())
                .add("uid", token)
                .add("t", LoginUtils.getTime())
                .toParser(UserInfoParser())
                .await().let {
                    // A response code of 1 counts as success. Any other code passes null data
                    // along with the server message.
                    if (it.code == 1) {
                        callback(it.data, it.message)
                    } else {
                        callback(null, it.message)
                    }
                }
        }
    }
    
    /**
     * 检查用户是否已登录
     */
    fun isLoggedIn(token: String): Boolean {
        // Plain string equality: true only when the token exactly matches the stored one.
        return AppStorage.getToken() == token
    }
    
    /**
     * 保存用户Token
     */
    fun saveToken(token: String) {
        AppStorage.setToken(token)
    }
    
    /**
     * 用户信息解析器
     */
    private class UserInfoParser : SimpleParser<Code<UserInfoVo>>()
}
