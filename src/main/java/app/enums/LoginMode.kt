package app.enums

//登录模式
enum class LoginMode{ONE_KEY,SMS,PSW,REGISTER}
