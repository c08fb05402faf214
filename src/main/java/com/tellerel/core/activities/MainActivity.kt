package com.tellerel.core.activities

import android.os.Bundle
import com.tellerel.core.R
import com.tellerel.core.manager.SchemeJumpManager

class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        SchemeJumpManager.instance.handleSchemeJump(this, intent.dataString)
    }
}
