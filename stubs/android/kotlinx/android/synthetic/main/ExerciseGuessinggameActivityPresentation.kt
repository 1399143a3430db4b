/*
 * Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
 * layout exercise_guessinggame_activity_presentation (the plugin no longer runs on this Kotlin): one per view id that the code uses.
 */
package kotlinx.android.synthetic.main.exercise_guessinggame_activity_presentation

import android.app.Dialog
import androidx.recyclerview.widget.RecyclerView

import kids.influx.ms.com.influxfluxieandfriends.R

val Dialog.recyclerviewResult: RecyclerView get() = findViewById(R.id.recyclerviewResult)
