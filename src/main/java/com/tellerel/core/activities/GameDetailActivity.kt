package com.tellerel.core.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle

/** The game detail screen, titled with the game id of its "gid" extra. */
class GameDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("gid")
    }

    companion object {
        @JvmStatic
        fun start(context: Context, gid: String) {
            context.startActivity(Intent(context, GameDetailActivity::class.java).putExtra("gid", gid))
        }
    }
}
