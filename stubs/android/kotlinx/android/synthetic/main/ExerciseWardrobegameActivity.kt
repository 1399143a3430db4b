/*
 * Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
 * layout exercise_wardrobegame_activity (the plugin no longer runs on this Kotlin): one per view id that the code uses.
 */
package kotlinx.android.synthetic.main.exercise_wardrobegame_activity

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import kids.influx.ms.com.influxfluxieandfriends.R

/**
 * Each accessor in this stub runs findViewById again on every read, while the accessors that the
 * Kotlin Android Extensions plugin generates keep the views they find in a cache on each activity.
 * A view id missing from the current layout makes the read itself throw here, because the property
 * is declared non-null; the plugin's accessors have platform types and give null instead.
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
val Activity.exercise_wardrobegame_activity_cabide1: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_cabide1)
val Activity.exercise_wardrobegame_activity_cabide2: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_cabide2)
val Activity.exercise_wardrobegame_activity_cabide3: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_cabide3)
val Activity.exercise_wardrobegame_activity_imgPants: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_imgPants)
val Activity.exercise_wardrobegame_activity_imgCAP: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_imgCAP)
val Activity.exercise_wardrobegame_activity_imgShorts: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_imgShorts)
val Activity.exercise_wardrobegame_activity_imgSkirt: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_imgSkirt)
val Activity.exercise_wardrobegame_activity_imgTShirt: ImageView get() = findViewById(R.id.exercise_wardrobegame_activity_imgTShirt)
val Activity.exercise_wardrobegame_activity_btnDress: TextView get() = findViewById(R.id.exercise_wardrobegame_activity_btnDress)
val Activity.exercise_wardrobegame_activity_btnShirt: TextView get() = findViewById(R.id.exercise_wardrobegame_activity_btnShirt)
val Activity.exercise_wardrobegame_activity_btnJacket: TextView get() = findViewById(R.id.exercise_wardrobegame_activity_btnJacket)
val Activity.exercise_wardrobegame_activity_btnPants: TextView get() = findViewById(R.id.exercise_wardrobegame_activity_btnPants)
val Activity.exercise_wardrobegame_activity_btnShorts: TextView get() = findViewById(R.id.exercise_wardrobegame_activity_btnShorts)
val Activity.exercise_wardrobegame_activity_btnCAP: TextView get() = findViewById(R.id.exercise_wardrobegame_activity_btnCAP)
val Activity.exercise_wardrobegame_activity_btnTShirt: TextView get() = findViewById(R.id.exercise_wardrobegame_activity_btnTShirt)
val Activity.exercise_wardrobegame_activity_btnSkirt: TextView get() = findViewById(R.id.exercise_wardrobegame_activity_btnSkirt)
