/*
 * Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
 * layout exercise_wardrobegame_activity2 (the plugin no longer runs on this Kotlin): one per view id that the code uses.
 */
package kotlinx.android.synthetic.main.exercise_wardrobegame_activity2

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import kids.influx.ms.com.influxfluxieandfriends.R

/**
 * As in the sibling stub, every read here is a fresh findViewById lookup, with none of the
 * plugin's per-activity view cache. A missing view throws on access because of the non-null
 * declared type, where the plugin's platform-typed accessor returns null.
 */
val Activity.exercise_wardrobegame_activity_reload: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_reload)
val Activity.exercise_wardrobegame_activity_error: TextView get() = findViewById(R.id.exercise_wardrobegame_activity_error)
val Activity.exercise_wardrobegame_activity_ConstWarDrobe: LinearLayout get() = findViewById(R.id.exercise_wardrobegame_activity_ConstWarDrobe)
val Activity.exercise_wardrobegame_activity_img1: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_img1)
val Activity.exercise_wardrobegame_activity_img2: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_img2)
val Activity.exercise_wardrobegame_activity_img3: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_img3)
val Activity.exercise_wardrobegame_activity_img4: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_img4)
val Activity.exercise_wardrobegame_activity_img5: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_img5)
val Activity.exercise_wardrobegame_activity_img6: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_img6)
val Activity.exercise_wardrobegame_activity_img7: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_img7)
val Activity.exercise_wardrobegame_activity_img8: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_img8)
val Activity.exercise_wardrobegame_activity_help: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_help)
val Activity.exercise_wardrobegame_activity_btnA: TextView get() = findViewById(R.id.exercise_wardrobegame_activity_btnA)
val Activity.exercise_wardrobegame_activity_btnB: TextView get() = findViewById(R.id.exercise_wardrobegame_activity_btnB)
val Activity.exercise_wardrobegame_activity_meia: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_meia)
val Activity.exercise_wardrobegame_activity_short: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_short)
val Activity.exercise_wardrobegame_activity_saia: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_saia)
val Activity.exercise_wardrobegame_activity_tenis: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_tenis)
val Activity.exercise_wardrobegame_activity_bone: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_bone)
val Activity.exercise_wardrobegame_activity_calca: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_calca)
val Activity.exercise_wardrobegame_activity_vestido: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_vestido)
val Activity.exercise_wardrobegame_activity_blusa: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_blusa)
