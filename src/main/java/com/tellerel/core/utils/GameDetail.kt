/*
 * An extension that opens GameDetailActivity.start from an activity with the game id.
 */
package com.tellerel.core.utils

import androidx.appcompat.app.AppCompatActivity
import com.tellerel.core.activities.GameDetailActivity

fun AppCompatActivity.toGameDetail(gameId: String) = GameDetailActivity.start(this, gameId)
