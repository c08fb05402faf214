package app.enums

//登录模式
enum class LoginMode{ONE_KEY,SMS,PSW,REGISTER,ACCOUNT;
    companion object {
        val ONE_CLICK = ONE_KEY
    }
}
