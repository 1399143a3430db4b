/*
 * A wardrobe matching game. It reads a clothing list from a raw JSON resource, shuffles it and
 * places eight items on menu images, each tagged with its Clothe object. The player taps a
 * category button, which is stored in btnSelected, and then taps a menu image. If the clothe's
 * itemTag equals the button's tag, searchChildView shows the item in the wardrobe slot that
 * carries the same tag. On a mismatch, showError slides an error panel in and out, and
 * isShowingError blocks all taps until it has gone. Reload reshuffles the menu and resetState
 * restores every slot and button.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.wardrobegame

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kids.influx.ms.com.influxfluxieandfriends.R
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication
import kids.influx.ms.com.influxfluxieandfriends.utils.DimensionUtils

import kotlinx.android.synthetic.main.exercise_wardrobegame_activity.*

class ExerciseActivityWardrobeGame : AppCompatActivity() {

    // Replaced by the parsed JSON in onCreate, then shuffled in place on every loadMenu call.
    var listClothe : ArrayList<Clothe> = ArrayList()
    // The currently highlighted category button, or null when none is selected. It is cleared
    // after a successful match, so each match needs a fresh button tap.
    var btnSelected : TextView? = null
    // While true, onClickView ignores every tap, from the start of showError until its exit
    // animation ends.
    var isShowingError = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exercise_wardrobegame_activity)

        SingletonApplication.hideWallScreen(this)
        SingletonApplication.setMainContext(this)

        val json: String = SingletonApplication.loadJsonFromFile(R.raw.wardrobe_game_final)
        // The anonymous TypeToken subclass keeps the generic List<Clothe> type at runtime, so Gson
        // builds Clothe objects rather than maps.
        listClothe = Gson().fromJson(json, object : TypeToken<List<Clothe>>() {}.type)

        exercise_wardrobegame_activity_reload.setOnClickListener {
            loadMenu()
            resetState()
        }

        loadMenu()
    }

    // Only a bitmap drawable counts as a visible clothing image
    private fun hasImage(view: ImageView): Boolean {
        val drawable = view.drawable
        var hasImage = drawable != null
        // A menu image cleared with android.R.color.transparent holds a ColorDrawable rather than
        // a BitmapDrawable. It therefore reports false, and an item already placed cannot be
        // tapped again.
        if (hasImage && drawable is BitmapDrawable) {
            hasImage = drawable.bitmap != null
        } else {
            hasImage = false
        }
        return hasImage
    }

    fun searchChildView(txtView: TextView, imgSelected: String, viewMenu : ImageView){

        for (i in 0..exercise_wardrobegame_activity_ConstWarDrobe.childCount) {
            if (exercise_wardrobegame_activity_ConstWarDrobe.getChildAt(i) is ImageView) {
                val child = exercise_wardrobegame_activity_ConstWarDrobe.getChildAt(i) as ImageView
                // The wardrobe slot is found by equal tags with the selected button, not by
                // position. Every child with a matching tag is filled.
                if (child.tag != null && child.tag == txtView.tag) {
                    child.setImageResource(returnImageReference(imgSelected))
                    child.visibility = View.VISIBLE
                    txtView.visibility = View.INVISIBLE
                    btnSelected = null
                    // Clearing the menu image takes this item out of play, because hasImage then
                    // returns false for it.
                    viewMenu.setImageResource(android.R.color.transparent)
                }
            }
        }
    }

    fun loadMenu(){
        listClothe.shuffle()

        // Needs at least eight clothes, since lastIndex >= 7 means size >= 8. With fewer, the menu
        // keeps whatever it showed before.
        if (listClothe.lastIndex >= 7) {
            // The tag holds the whole Clothe, which onClickView reads back for itemTag and
            // imageWardrobeURL.
            exercise_wardrobegame_activity_img1.tag = listClothe[0]
            exercise_wardrobegame_activity_img1.setImageResource(returnImageReference(listClothe[0].imageURL))

            exercise_wardrobegame_activity_img2.tag = listClothe[1]
            exercise_wardrobegame_activity_img2.setImageResource(returnImageReference(listClothe[1].imageURL))

            exercise_wardrobegame_activity_img3.tag = listClothe[2]
            exercise_wardrobegame_activity_img3.setImageResource(returnImageReference(listClothe[2].imageURL))

            exercise_wardrobegame_activity_img4.tag = listClothe[3]
            exercise_wardrobegame_activity_img4.setImageResource(returnImageReference(listClothe[3].imageURL))

            exercise_wardrobegame_activity_img5.tag = listClothe[4]
            exercise_wardrobegame_activity_img5.setImageResource(returnImageReference(listClothe[4].imageURL))

            exercise_wardrobegame_activity_img6.tag = listClothe[5]
            exercise_wardrobegame_activity_img6.setImageResource(returnImageReference(listClothe[5].imageURL))

            exercise_wardrobegame_activity_img7.tag = listClothe[6]
            exercise_wardrobegame_activity_img7.setImageResource(returnImageReference(listClothe[6].imageURL))

            exercise_wardrobegame_activity_img8.tag = listClothe[7]
            exercise_wardrobegame_activity_img8.setImageResource(returnImageReference(listClothe[7].imageURL))
        }
    }

    // Turns a file name into a drawable id, for example "shirt.png" becomes "shirt". getIdentifier
    // returns 0 when no drawable has that name.
    fun returnImageReference(image: String): Int {
        val imageName = image.replace(".png","")
        return this.resources.getIdentifier(imageName, "drawable", packageName)
    }

    override fun onBackPressed() {
        SingletonApplication.showWallScreen(this)
        super.onBackPressed()
    }

    // Restores the three hangers, clears and hides the five wardrobe images, and returns all eight
    // buttons to their unselected, visible look. It does not touch the menu images, which loadMenu
    // refills.
    fun resetState(){
        btnSelected = null
        exercise_wardrobegame_activity_cabide1.setImageResource(R.drawable.cabide)
        exercise_wardrobegame_activity_cabide2.setImageResource(R.drawable.cabide)
        exercise_wardrobegame_activity_cabide3.setImageResource(R.drawable.cabide)
        exercise_wardrobegame_activity_imgPants.setImageResource(android.R.color.transparent)
        exercise_wardrobegame_activity_imgPants.visibility = View.GONE
        exercise_wardrobegame_activity_imgCAP.setImageResource(android.R.color.transparent)
        exercise_wardrobegame_activity_imgCAP.visibility = View.GONE
        exercise_wardrobegame_activity_imgShorts.setImageResource(android.R.color.transparent)
        exercise_wardrobegame_activity_imgShorts.visibility = View.GONE
        exercise_wardrobegame_activity_imgSkirt.setImageResource(android.R.color.transparent)
        exercise_wardrobegame_activity_imgSkirt.visibility = View.GONE
        exercise_wardrobegame_activity_imgTShirt.setImageResource(android.R.color.transparent)
        exercise_wardrobegame_activity_imgTShirt.visibility = View.GONE

        resetTxtField(exercise_wardrobegame_activity_btnDress)
        resetTxtField(exercise_wardrobegame_activity_btnShirt)
        resetTxtField(exercise_wardrobegame_activity_btnJacket)
        resetTxtField(exercise_wardrobegame_activity_btnPants)
        resetTxtField(exercise_wardrobegame_activity_btnShorts)
        resetTxtField(exercise_wardrobegame_activity_btnCAP)
        resetTxtField(exercise_wardrobegame_activity_btnTShirt)
        resetTxtField(exercise_wardrobegame_activity_btnSkirt)
    }

    // Applies the same colour and background that onClickView uses to unhighlight a button, and
    // also makes it visible again after a match hid it.
    fun resetTxtField(txt : TextView){
        txt.setTextColor(ResourcesCompat.getColor(resources, R.color.blue_2, null))
        txt.background = ResourcesCompat.getDrawable(resources,
                R.drawable.shape_button_wardrobe, null)
        txt.visibility = View.VISIBLE
    }

    fun onClickView(v: View){
        if(!isShowingError) {
            // An ImageView is never a TextView, so at most one of the two branches below runs for
            // a given tap.
            if (v is ImageView) {
                if (hasImage(v)) {
                    val clothe = (v.tag as Clothe)

                    // Tapping an image with no button selected does nothing.
                    if (btnSelected != null) {
                        // Compares the button's tag with the clothe's itemTag by equality. Any
                        // mismatch shows the error and keeps the button selected.
                        if (btnSelected!!.tag == clothe.itemTag) {
                            searchChildView(btnSelected!!, clothe.imageWardrobeURL, v)
                        } else {
                            showError()
                        }
                    }
                }
            }
            if (v is TextView) {
                // Unhighlights the previous button before highlighting the new one, so only one
                // button looks selected at a time.
                if(btnSelected != null){
                    btnSelected!!.setTextColor(ResourcesCompat.getColor(resources, R.color.blue_2, null))
                    btnSelected!!.background = ResourcesCompat.getDrawable(resources,
                            R.drawable.shape_button_wardrobe, null)
                }

                btnSelected = v

                btnSelected!!.setTextColor(ResourcesCompat.getColor(resources, R.color.green_influx, null))
                btnSelected!!.background = ResourcesCompat.getDrawable(resources,
                        R.drawable.shape_button_wardrobe_selected, null)
            }
        }
    }

    fun showError(){
        isShowingError = true
        // A negative offset of 700 dp, so the exit animation moves the panel upward, off screen.
        val hiddenPanelHeight = DimensionUtils.convertDpToPixel(700f, this) * -1

        // Slides the panel to translationY 0 and fades it fully in over 700 ms.
        exercise_wardrobegame_activity_error.also {
            it.visibility = View.VISIBLE
            it.animate()
                    .translationY(0f)
                    .setDuration(700)
                    .alpha(1.0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            it.alpha = 1f
                            it.visibility = View.VISIBLE
                        }
                    })
        }

        // Starts the exit 2000 ms after showError was called, which leaves the panel fully shown
        // for about 1300 ms.
        Handler().postDelayed({
            exercise_wardrobegame_activity_error.also {
                it.visibility = View.VISIBLE
                it.animate()
                        .translationY(hiddenPanelHeight)
                        .setDuration(700)
                        .alpha(0.0f)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                it.alpha = 0f
                                it.visibility = View.INVISIBLE
                                // Taps are unblocked only when the exit animation ends, about 2700
                                // ms after the error began.
                                isShowingError = false
                            }
                        })
            }
        },2000)
    }
}
