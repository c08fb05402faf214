/*
 * Binds the login prompt row to an observable login flag. Its login and register buttons both
 * start the same login jump, and only while the user is logged out.
 */
package com.tellerel.core.adapters.viewHolder

import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.databinding.LoginBinding
import com.tellerel.core.manager.JumpManager
import com.tellerel.core.utils.LoginUtils
import org.json.JSONObject

class LoginViewHolder(val binding: LoginBinding) : RecyclerView.ViewHolder(binding.root){

    /**
     * Does nothing when LoginUtils reports a logged-in user. Otherwise it sends JumpManager a JSON
     * object whose jumpType is "login".
     */
    private fun jumpToLogin(activity: FragmentActivity) {
        // 登录
        if (!LoginUtils.isLogin()){
            val jumpObject = JSONObject()
            jumpObject.apply {
                put("jumpType", "login" )
            }
            JumpManager.instance.handleJump(activity, jumpObject)
        }
    }


    fun bind(isLogin: ObservableField<Boolean>, activity: FragmentActivity) {
        binding.login = isLogin
        binding.loginButton.setOnClickListener {
            jumpToLogin(activity)
        }

        binding.registerButton.setOnClickListener {
            jumpToLogin(activity)
        }
    }
}
