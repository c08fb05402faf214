package com.tellerel.core.beans

import java.util.ArrayList

//小程序分页列表
data class PageListVo(
    var count: Int = 0,//总数
    var count_page: Int = 0,//总页数
    var page: Int = 0,//当前页
    var size: Int = 0,//每页数
    var list: ArrayList<MiniGameVo>? = arrayListOf()
)
