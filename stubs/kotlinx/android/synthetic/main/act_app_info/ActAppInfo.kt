// Stand-in for Kotlin Android Extensions' synthetic views of layout act_app_info (the compiler plugin is gone
// from Kotlin 2): each view of the layout that the code names, found by its id.
package kotlinx.android.synthetic.main.act_app_info

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.tellerel.core.R

val Activity.tv_appinfo: TextView get() = findViewById(R.id.tv_appinfo)
val Activity.iv_back: TextView get() = findViewById(R.id.iv_back)
val Activity.jump_h5: TextView get() = findViewById(R.id.jump_h5)
val Activity.et_h5_link: EditText get() = findViewById(R.id.et_h5_link)
