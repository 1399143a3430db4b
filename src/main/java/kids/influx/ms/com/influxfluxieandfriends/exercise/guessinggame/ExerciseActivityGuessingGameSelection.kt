/*
 * Lets the user choose the grid size, then starts ExerciseActivityGuessingGame with that number as
 * the "NumberOfImages" extra. The number TextView is the only state; each click parses it, changes
 * it in place, or reads it for the intent. Starting from 6, the plus button steps 6 → 8 → 12 and
 * the minus button steps 12 → 8 → 6, with both ends fixed.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.guessinggame

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import kids.influx.ms.com.influxfluxieandfriends.R

class ExerciseActivityGuessingGameSelection : AppCompatActivity() {

    /**
     * Step size; each button click sets it again before using it.
     */
    var counter = 4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exercise_guessinggame_activity_selection)

        val btnMore = findViewById<ImageView>(R.id.exercise_guessinggame_activity_selection_cellMore)

        btnMore.setOnClickListener(View.OnClickListener
        {
            val number = findViewById<TextView>(R.id.exercise_guessinggame_activity_selection_number)
            // The displayed text must parse as an integer, or the click throws
            // NumberFormatException.
            val intNumber: Int = Integer.parseInt( number.text.toString() )
            // From 6 the step is 2 (giving 8); from 8 it is 4 (giving 12); at 12 the guard below
            // stops any change.
            if(intNumber == 6) this.counter = 2
            else this.counter = 4

            if(intNumber < 12) {
                number.text = (intNumber + counter).toString()
            }

        })

        val btnLess = findViewById<ImageView>(R.id.exercise_guessinggame_activity_selection_cellLess)
        btnLess.setOnClickListener(View.OnClickListener
        {

            val number = findViewById<TextView>(R.id.exercise_guessinggame_activity_selection_number)
            val intNumber: Int = Integer.parseInt( number.text.toString() )
            // From 12 the step is 4 (giving 8); from 8 it is 2 (giving 6); at 6 the guard below
            // stops any change.
            if(intNumber == 12) this.counter = 4
            else this.counter = 2

            if(intNumber > 6) {
                number.text = (intNumber - counter).toString()
            }
        })

        val btnBegin = findViewById<ConstraintLayout>(R.id.exercise_guessinggame_activity_selection_btnBegin)
        btnBegin.setOnClickListener(View.OnClickListener
        {
            val intent = Intent(this, ExerciseActivityGuessingGame::class.java)

            val number = findViewById<TextView>(R.id.exercise_guessinggame_activity_selection_number)
            // The number currently shown is passed as the grid capacity that the game activity
            // reads into itens.
            intent.putExtra("NumberOfImages", Integer.parseInt( number.text.toString() ))

            startActivity(intent)
        })

        val backButton = findViewById<ImageView>(R.id.exercise_guessinggame_activity_selection_back)
        backButton.setOnClickListener(View.OnClickListener
        {
            onBackPressed()
        })
    }
}
