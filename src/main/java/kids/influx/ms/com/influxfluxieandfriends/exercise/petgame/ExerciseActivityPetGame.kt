/*
 * Runs a step-by-step dog builder in one activity. Dogs are read from a raw JSON resource into Dog
 * objects, and the user picks one of the first two dogs, then a fur and body colour, a tail, a
 * collar colour and a clean or dirty look, before a closing animation shows the result. actualPage
 * drives a small state machine in whichPage: Back and Next call it with "back" or "next", each
 * page's check gates moving forward, and a call with an empty action rebuilds the bottom menu
 * through the matching stepN method. The centre dog is a stack of ImageView layers (body, fur,
 * contour, tail, collar, state) that the menus draw into and tint, and later checks read those
 * layers back to see whether a choice was made. Pages 1 to 4 dereference selectedDog with !!, so a
 * dog must be picked before they are built.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.petgame

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kids.influx.ms.com.influxfluxieandfriends.R
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication
import kids.influx.ms.com.influxfluxieandfriends.libs.htmldialog.HtmlDialog
import kids.influx.ms.com.influxfluxieandfriends.utils.DimensionUtils

class ExerciseActivityPetGame : AppCompatActivity() {
    /**
     * Filled in onCreate from the JSON. step0, loadDogs and the page-0 buttons index entries 0 and
     * 1 directly, so the file must hold at least two dogs or building page 0 throws
     * IndexOutOfBoundsException.
     */
    var listDogs = arrayListOf<Dog>()
    /**
     * Page index from 0 to 6: 0 is the dog, 1 the fur and body colours, 2 the tail, 3 the collar
     * colour, 4 clean or dirty, and 6 the final screen. Page 5 is passed through at once by
     * whichPage and never stays current.
     */
    var actualPage = 0
    /**
     * Null until a dog is tapped on page 0, and null again after a restart. checkStep0 tests it to
     * decide whether Next may leave page 0.
     */
    var selectedDog: Dog? = null

    /**
     * Drawable ids found by loadDogs for the two page-0 menu images. They are 0 when no drawable
     * matches the name.
     */
    var id1DogImage = 0
    var id2DogImage = 0

    /**
     * Last colour cell tapped in each palette, kept so the next tap can undo its highlight. These
     * are not cleared when a page is rebuilt, so one may still point at a cell from an earlier
     * inflation that is no longer shown.
     */
    var collorCellBodySelected : View? = null
    var collorCellFurSelected : View? = null
    var collorCellCollarSelected : View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exercise_petgame_activity)
        // Paired with the showWallScreen call in onBackPressed.
        SingletonApplication.hideWallScreen(this)

        findViewById<Button>(R.id.exercise_petgame_activity_btnBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Back is ignored on page 0. On page 6 whichPage has no matching branch, so Back
                // does nothing on the final screen either.
                if (actualPage > 0)
                    whichPage("back")
            }
        })

        findViewById<Button>(R.id.exercise_petgame_activity_btnNext).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Pages 0 to 5 go through whichPage. On page 6 the button reads Restart, and
                // actualPage is reset to 0 before restartGame so that its final whichPage("") call
                // rebuilds page 0.
                if (actualPage < 6)
                    whichPage("next")
                else if (actualPage == 6){
                    actualPage = 0
                    restartGame()
                }
            }
        })

        findViewById<ImageView>(R.id.exercise_petgame_activity_help).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onTipShow()
            }
        })

        val strJson = SingletonApplication.loadJsonFromFile(R.raw.pet_game_dogs_final)

        // A TypeToken keeps the Dog element type. With a plain List class the generic type would
        // be erased and Gson would produce maps instead of Dog objects.
        val listType = object : TypeToken<List<Dog>>(){}.type
        listDogs = Gson().fromJson(strJson, listType)

        // Builds page 0 directly, since actualPage already starts at 0.
        step0()

    }

    /**
     * Blanks every centre layer by loading the transparent system colour. This includes the
     * backgrounds that hold the tail and collar fills. That colour does not load as a
     * BitmapDrawable, so hasImage afterwards reports the tail and state layers as empty.
     */
    fun resetDog() {
        findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody1Body).setImageResource(android.R.color.transparent)
        findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody2Fur).setImageResource(android.R.color.transparent)
        findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody3Contour).setImageResource(android.R.color.transparent)
        findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody5Collar).setImageResource(android.R.color.transparent)
        findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody5Collar).setBackgroundResource(android.R.color.transparent)
        findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody4Tail).setImageResource(android.R.color.transparent)
        findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody4Tail).setBackgroundResource(android.R.color.transparent)
        findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody6State).setImageResource(android.R.color.transparent)
    }

    /**
     * Draws the selected dog's base layers from image names in its JSON, resolved by
     * returnImageReference. Setting the tint lists to null removes any body or fur colour chosen
     * on page 1. The collar fill is set as the view background beneath the contour image and
     * tinted back to white. The tail and state layers are left untouched.
     */
    fun setImageCenterDogBody() {
        findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody1Body).apply {
            setImageResource(returnImageReference(selectedDog!!.body.body_blank))
            imageTintList = null
        }

        findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody2Fur).apply {
            setImageResource(returnImageReference(selectedDog!!.body.body_fur))
            imageTintList = null
        }

        findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody3Contour).apply {
            setImageResource(returnImageReference(selectedDog!!.body.body_contour))
        }

        findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody5Collar).apply {
            // Only the first collar entry is used, here and on page 3.
            setImageResource(returnImageReference(selectedDog!!.collar[0].collar_contour))
        }

        findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody5Collar).apply {
            setBackgroundResource(returnImageReference(selectedDog!!.collar[0].collar_blank))
        }

        findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody5Collar).apply {
            ViewCompat.setBackgroundTintList(
                findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody5Collar),
                ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.white, null)))

        }

    }

    /**
     * Moves between pages. "next" runs the current page's check and, if it passes, increments
     * actualPage and calls itself with an empty action, which lands in the new page's else branch
     * and builds its menu. "back" decrements and rebuilds the same way, and any other action
     * rebuilds the current page. Example: on page 2 with a tail shown, "next" sets actualPage to 3
     * and the recursive call runs step3.
     */
    fun whichPage(action: String) {

        when (actualPage) {
            0 -> {
                if (action == "next") {
                    if (checkStep0()) {
                        actualPage++
                        whichPage("")
                    }
                }
                else if (action == "back") {
                    // The Back handler never sends "back" on page 0. This branch only lowers
                    // actualPage and rebuilds nothing.
                    actualPage--
                }
                else {
                    step0()
                }
            }
            1 -> {
                if (action == "next") {
                    // checkStep1 always returns true. It is called to clear the tail layer, so
                    // page 2 opens with no tail and checkStep2 fails until one is picked.
                    checkStep1()
                    actualPage++
                    whichPage("")
                }
                else if (action == "back") {
                    actualPage--
                    whichPage("")
                }
                else {
                    step1()
                }
            }
            2 -> {
                if (action == "next") {
                    // Leaving page 2 requires a tail image on the centre dog.
                    if (checkStep2()) {
                            actualPage++
                            whichPage("")
                    }
                }
                else if (action == "back") {
                    // Going back to page 1 also removes the chosen tail.
                    checkStep1()
                    actualPage--
                    whichPage("")
                }
                else {
                    step2()
                }
            }
            3 -> {
                if (action == "next") {
                    // Page 3 gates on the same tail test as page 2, not on a collar colour. Next
                    // therefore passes here without a collar pick as long as the tail is still
                    // drawn.
                    if (checkStep2()) {
                        actualPage++
                        whichPage("")
                    }
                }
                else if (action == "back") {
                    // Back from page 3 keeps the tail, so page 2's check still passes on return.
                    actualPage--
                    whichPage("")
                }
                else {
                    step3()
                }
            }
            4 -> {
                if (action == "next") {
                    // Requires a clean or dirty image on the state layer.
                    if (checkStep4()) {
                        actualPage++
                        whichPage("")
                    }
                }
                else if (action == "back") {
                    // checkStep3 clears the state layer, so page 4 must be chosen again after
                    // returning to it.
                    checkStep3()
                    actualPage--
                    whichPage("")
                }
                else {
                    step4()
                }
            }
            5 -> {
                // Reached only from page 4's recursive call. Whatever the action, this branch
                // moves to page 6 and plays the final screen. Example: Next on page 4 with a state
                // image goes 4 → 5 → 6 in one tap.
                actualPage += 1
                stepFinal()
            }
        }
    }

    fun checkStep0(): Boolean {
        if(selectedDog != null)
            return true
        else
            return false
    }

    /**
     * Always true. It is called only to clear the tail layer's contour image and its fill.
     */
    fun checkStep1(): Boolean {
        findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody4Tail).setImageResource(android.R.color.transparent)
        findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody4Tail).setBackgroundResource(android.R.color.transparent)
        return true
    }

    fun checkStep2(): Boolean {
        val img = findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody4Tail)
        return hasImage(img)
    }

    fun checkStep3(): Boolean  {
        findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody6State).setImageResource(android.R.color.transparent)
        return true
    }

    fun checkStep4(): Boolean {
        val img = findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody6State)
        return hasImage(img)
    }

    /**
     * True only for a BitmapDrawable that holds a bitmap. PNG drawables load as BitmapDrawable,
     * but the transparent colour used to clear a layer does not, so a cleared layer counts as
     * empty.
     */
    private fun hasImage(view: ImageView): Boolean {
        val drawable = view.drawable
        return drawable is BitmapDrawable && drawable.bitmap != null
    }


    /**
     * Builds page 0: Next is styled active, Back inactive, and the menu holds the two-choice
     * layout. Both selection markers start hidden, then loadDogs fills the two images and shows
     * the marker for any dog picked earlier.
     */
    fun step0() {
        findViewById<Button>(R.id.exercise_petgame_activity_btnNext).apply {
            background = ResourcesCompat.getDrawable(resources, R.drawable.blue_radius_bg, null)
        }

        findViewById<Button>(R.id.exercise_petgame_activity_btnNext).apply {
            setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        }

        findViewById<Button>(R.id.exercise_petgame_activity_btnBack).apply {
            background = ResourcesCompat.getDrawable(resources, R.drawable.grey_radius_bg, null)
        }

        findViewById<Button>(R.id.exercise_petgame_activity_btnBack).apply {
            setTextColor(ResourcesCompat.getColor(resources, R.color.grey_5, null))
        }

        val view = findViewById<ConstraintLayout>(R.id.exercise_petgame_activity_ViewMenu)

        // Removing the old children first keeps exactly one page menu in the container.
        view.removeAllViews()

        val parentViewGroup: ViewGroup = findViewById(R.id.exercise_petgame_activity_ViewMenu)
        // With the parent given and attachToRoot false, the parent supplies the layout params, and
        // addView below attaches the view once.
        val viewStep0 = layoutInflater.inflate(R.layout.exercise_petgame_step_zero, parentViewGroup, false)

        view.addView(viewStep0)


        viewStep0.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnSelectedDog1).visibility =
            View.INVISIBLE
        viewStep0.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnSelectedDog2).visibility =
            View.INVISIBLE

        viewStep0.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnDog1).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Picking a dog redraws the base layers, which also drops colours set on page
                    // 1 for a previous pick.
                    selectedDog = listDogs[0]
                    viewStep0.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnSelectedDog1).visibility = View.VISIBLE
                    viewStep0.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnSelectedDog2).visibility = View.INVISIBLE

                    setImageCenterDogBody()
                }
            })

            viewStep0.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnDog2).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    selectedDog = listDogs[1]
                viewStep0.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnSelectedDog1).visibility = View.INVISIBLE
                viewStep0.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnSelectedDog2).visibility = View.VISIBLE

                    setImageCenterDogBody()
                }
            })

        loadDogs(viewStep0)
    }


    /**
     * Builds page 1. Both buttons are styled active and the menu holds the two-palette layout.
     * Each colour string in the dog's fur and body lists becomes a tappable cell tagged with that
     * string, and tapping a cell tints the matching centre layer.
     */
    fun step1() {
        findViewById<Button>(R.id.exercise_petgame_activity_btnNext).apply {
            background = ResourcesCompat.getDrawable(resources, R.drawable.blue_radius_bg, null)
        }

        findViewById<Button>(R.id.exercise_petgame_activity_btnNext).apply {
            setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        }

        findViewById<Button>(R.id.exercise_petgame_activity_btnBack).apply {
            background = ResourcesCompat.getDrawable(resources, R.drawable.blue_radius_bg, null)
        }

        findViewById<Button>(R.id.exercise_petgame_activity_btnBack).apply {
            setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))

        }

        val view = findViewById<ConstraintLayout>(R.id.exercise_petgame_activity_ViewMenu)

        view.removeAllViews()

        val parentViewGroup: ViewGroup = findViewById(R.id.exercise_petgame_activity_ViewMenu)
        val viewStep1 = layoutInflater.inflate(R.layout.exercise_petgame_step_one, parentViewGroup, false)

        view.addView(viewStep1)

        // whichPage reaches page 1 only after checkStep0, so selectedDog is set here. A direct
        // call without a dog throws on the !!.
        val body = selectedDog!!.body
        // The previews use the *_menu variants of the layer images and are tinted grey_4.
        viewStep1.findViewById<ImageView>(R.id.exercise_petgame_step_one_imgDogFur).setImageResource(returnImageReference(body.body_fur_menu))
        viewStep1.findViewById<ImageView>(R.id.exercise_petgame_step_one_imgDogFur).apply {
            imageTintList = ContextCompat.getColorStateList(this@ExerciseActivityPetGame,R.color.grey_4)
        }

        viewStep1.findViewById<ImageView>(R.id.exercise_petgame_step_one_imgDogBody).setImageResource(returnImageReference(body.body_blank_menu))
        viewStep1.findViewById<ImageView>(R.id.exercise_petgame_step_one_imgDogBody).apply {
            imageTintList = ContextCompat.getColorStateList(this@ExerciseActivityPetGame,R.color.grey_4)
        }

        // Each cor must be a string that Color.parseColor accepts, such as "#RRGGBB" or
        // "#AARRGGBB". Anything else throws IllegalArgumentException while the page is being
        // built.
        for (cor in body.body_fur_colors) {
            // Inflated without a parent, so the cell root's own layout_ attributes are not
            // applied. GridLayout gives the cell default params when it is added.
            var colorCell = layoutInflater.inflate(R.layout.exercise_petgame_view_color_choice, null)

            colorCell.findViewById<ImageView>(R.id.exercise_petgame_view_color_img).apply {
                ViewCompat.setBackgroundTintList(
                    colorCell.findViewById<ImageView>(R.id.exercise_petgame_view_color_img),
                    ColorStateList.valueOf(Color.parseColor(cor)))

            }

            viewStep1.findViewById<GridLayout>(R.id.exercise_petgame_step_one_gridview_colors1).addView(colorCell)
            // The tag carries the colour string to the click listener, which reads it back from
            // v.tag.
            colorCell.setTag(cor)

            colorCell.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Undoes the previous highlight by removing its selected background and
                    // setting its contour tint back to white.
                    if(collorCellFurSelected != null){
                        collorCellFurSelected!!.background = null
                        ViewCompat.setBackgroundTintList(
                            collorCellFurSelected!!.findViewById<ConstraintLayout>(R.id.exercise_petgame_view_color_contour),
                            ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.white, null)))
                    }

                    // Highlights the tapped cell with the selected shape and a green contour, then
                    // stores it for the next tap.
                    v.background = ResourcesCompat.getDrawable(resources, R.drawable.shape_button_color_selected, null)
                    collorCellFurSelected = v
                    ViewCompat.setBackgroundTintList(
                        v.findViewById<ConstraintLayout>(R.id.exercise_petgame_view_color_contour),
                        ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.green_influx, null)))
                    val colorPicker = v.tag
                    findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody2Fur).apply {
                        // The fur layer keeps this tint when the page changes, and step2 copies it
                        // onto the tail fill.
                        imageTintList = ColorStateList.valueOf(Color.parseColor(colorPicker as String))
                    }
                }
            })

        }

        // Works like the fur palette, but is tracked by collorCellBodySelected and tints the body
        // layer.
        for (cor in body.body_blank_colors) {
            var colorCell = layoutInflater.inflate(R.layout.exercise_petgame_view_color_choice, null)
            ViewCompat.setBackgroundTintList(
                colorCell.findViewById<ImageView>(R.id.exercise_petgame_view_color_img),
                ColorStateList.valueOf(Color.parseColor(cor)))
            viewStep1.findViewById<GridLayout>(R.id.exercise_petgame_step_one_gridview_colors2).addView(colorCell)
            colorCell.setTag(cor)

            colorCell.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if(collorCellBodySelected != null){
                        collorCellBodySelected!!.background = null
                        ViewCompat.setBackgroundTintList(
                            collorCellBodySelected!!.findViewById<ConstraintLayout>(R.id.exercise_petgame_view_color_contour),
                            ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.white, null)))
                    }
                    v.background = ResourcesCompat.getDrawable(resources, R.drawable.shape_button_color_selected, null)
                    collorCellBodySelected = v
                    ViewCompat.setBackgroundTintList(
                        v.findViewById<ConstraintLayout>(R.id.exercise_petgame_view_color_contour),
                        ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.green_influx, null)))

                    val colorPicker = v.tag
                    findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody1Body).apply {
                        imageTintList = ColorStateList.valueOf(Color.parseColor(colorPicker as String))
                    }
                }
            })

        }

    }

    /**
     * Builds page 2 by reusing the page-0 layout for the two tails, tail[0] and tail[1], so the
     * dog needs at least two tail entries. The buttons keep the styles set by step1. The markers
     * start as the layout defines them, because this method does not hide them.
     */
    fun step2() {
        val view = findViewById<ConstraintLayout>(R.id.exercise_petgame_activity_ViewMenu)

        view.removeAllViews()

        val parentViewGroup: ViewGroup = findViewById(R.id.exercise_petgame_activity_ViewMenu)
        val viewStep0 = layoutInflater.inflate(R.layout.exercise_petgame_step_zero, parentViewGroup, false)

        view.addView(viewStep0)

        val tail = selectedDog!!.tail
        viewStep0.findViewById<ImageView>(R.id.exercise_petgame_step_zero_imgDog1).apply {
            setImageResource(returnImageReference(tail[0].tail_contour_menu))
        }
        viewStep0.findViewById<ImageView>(R.id.exercise_petgame_step_zero_imgDog2).apply {
            setImageResource(returnImageReference(tail[1].tail_contour_menu))
        }

        viewStep0.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnDog1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewStep0.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnSelectedDog1).visibility = View.VISIBLE
                viewStep0.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnSelectedDog2).visibility = View.INVISIBLE

                // The tail is layered like the collar: the contour is the image and the colourable
                // fill is the background beneath it.
                findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody4Tail).apply {
                    setImageResource(returnImageReference(tail[0].tail_contour))
                }

                findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody4Tail).apply {
                    setBackgroundResource(returnImageReference(tail[0].tail_blank))
                }

                // the tail takes the fur colour
                ViewCompat.setBackgroundTintList(
                    findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody4Tail),
                    findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody2Fur).imageTintList)
            }
        })

        viewStep0.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnDog2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewStep0.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnSelectedDog1).visibility = View.INVISIBLE
                viewStep0.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnSelectedDog2).visibility = View.VISIBLE

                findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody4Tail).apply {
                    setImageResource(returnImageReference(tail[1].tail_contour))
                }

                findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody4Tail).apply {
                    setBackgroundResource(returnImageReference(tail[1].tail_blank))
                }

                // If no fur colour was picked, the fur tint list is null and the tail fill stays
                // untinted. The tint is copied at tap time, so a later fur change does not reach
                // an already drawn tail.
                ViewCompat.setBackgroundTintList(
                    findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody4Tail),
                    findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody2Fur).imageTintList)
            }
        })

    }

    /**
     * Builds page 3 by reusing the page-1 layout with only its first button and palette. It shows
     * the collar preview from collar[0] and one cell per colour in that collar's list. Tapping a
     * cell tints the collar layer's background, which holds the fill set by setImageCenterDogBody.
     */
    fun step3() {

        val view = findViewById<ConstraintLayout>(R.id.exercise_petgame_activity_ViewMenu)

        view.removeAllViews()

        val parentViewGroup: ViewGroup = findViewById(R.id.exercise_petgame_activity_ViewMenu)
        val viewStep1 = layoutInflater.inflate(R.layout.exercise_petgame_step_one, parentViewGroup, false)

        view.addView(viewStep1)

        val collar = selectedDog!!.collar
        // This method sets no grey tint on the preview, unlike page 1.
        viewStep1.findViewById<ImageView>(R.id.exercise_petgame_step_one_imgDogFur).setImageResource(returnImageReference(collar[0].collar_contour_menu))

        // Hides the second choice, its marker and the second palette, leaving a single collar
        // palette.
        viewStep1.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_one_btnDog2).visibility = View.GONE
        viewStep1.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_one_btnSelectedDog2).visibility = View.GONE
        viewStep1.findViewById<GridLayout>(R.id.exercise_petgame_step_one_gridview_colors2).visibility = View.GONE

        for (cor in collar[0].collar_colors) {

            var colorCell = layoutInflater.inflate(R.layout.exercise_petgame_view_color_choice, null)

            colorCell.findViewById<ImageView>(R.id.exercise_petgame_view_color_img).apply {
                ViewCompat.setBackgroundTintList(
                    colorCell.findViewById<ImageView>(R.id.exercise_petgame_view_color_img),
                    ColorStateList.valueOf(Color.parseColor(cor)))

            }

            viewStep1.findViewById<GridLayout>(R.id.exercise_petgame_step_one_gridview_colors1).addView(colorCell)
            colorCell.setTag(cor)

            colorCell.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if(collorCellCollarSelected != null){
                        collorCellCollarSelected!!.background = null
                        ViewCompat.setBackgroundTintList(
                            collorCellCollarSelected!!.findViewById<ConstraintLayout>(R.id.exercise_petgame_view_color_contour),
                            ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.white, null)))
                    }
                    v.background = ResourcesCompat.getDrawable(resources, R.drawable.shape_button_color_selected, null)
                    collorCellCollarSelected = v
                    ViewCompat.setBackgroundTintList(
                        v.findViewById<ConstraintLayout>(R.id.exercise_petgame_view_color_contour),
                        ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.green_influx, null)))

                    val colorPicker = v.tag
                    findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody5Collar).apply {
                        ViewCompat.setBackgroundTintList(
                            findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody5Collar),
                            ColorStateList.valueOf(Color.parseColor(colorPicker as String)))
                    }
                }
            })
        }
    }

    /**
     * Builds page 4 with the page-0 layout. Both choices come from state[0]: its clean and its
     * dirty image. Tapping one draws it on the state layer, which checkStep4 then requires.
     */
    fun step4() {
        val view = findViewById<ConstraintLayout>(R.id.exercise_petgame_activity_ViewMenu)

        view.removeAllViews()

        val parentViewGroup: ViewGroup = findViewById(R.id.exercise_petgame_activity_ViewMenu)
        val viewStep0 = layoutInflater.inflate(R.layout.exercise_petgame_step_zero, parentViewGroup, false)

        view.addView(viewStep0)

        val state = selectedDog!!.state
        viewStep0.findViewById<ImageView>(R.id.exercise_petgame_step_zero_imgDog1).apply {
            setImageResource(returnImageReference(state[0].state_clean_menu))
        }
        viewStep0.findViewById<ImageView>(R.id.exercise_petgame_step_zero_imgDog2).apply {
            setImageResource(returnImageReference(state[0].state_dirt_menu))
        }

        viewStep0.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnDog1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewStep0.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnSelectedDog1).visibility = View.VISIBLE
                viewStep0.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnSelectedDog2).visibility = View.INVISIBLE

                findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody6State).apply {
                    setImageResource(returnImageReference(state[0].state_clean))
                }
            }
        })

        viewStep0.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnDog2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewStep0.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnSelectedDog1).visibility = View.INVISIBLE
                viewStep0.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnSelectedDog2).visibility = View.VISIBLE

                findViewById<ImageView>(R.id.exercise_petgame_activity_imgCenterBody6State).apply {
                    setImageResource(returnImageReference(state[0].state_dirt))
                }
            }
        })
    }

    /**
     * Plays the final screen. It clears the menu, fades the seat out, fades both character images
     * in and slides the dog container. All animations last 1000 ms and start together. Next is
     * relabelled Restart, and the Next handler then sees page 6 and calls restartGame.
     */
    fun stepFinal() {
        val view = findViewById<ConstraintLayout>(R.id.exercise_petgame_activity_ViewMenu)
        view.removeAllViews()

        findViewById<ImageView>(R.id.exercise_petgame_activity_seat)
            .animate()
            .alpha(0f)
            .setDuration(1000)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // INVISIBLE keeps the seat's space in the layout. restartGame fades it back
                    // in.
                    findViewById<ImageView>(R.id.exercise_petgame_activity_seat).visibility = View.INVISIBLE
                }
            })

        findViewById<ImageView>(R.id.exercise_petgame_activity_imgPersonagens1).apply {
            // Alpha is set to 0 before the view becomes visible, so the image does not appear at
            // full opacity before the fade begins.
            alpha = 0f
            visibility = View.VISIBLE
            animate()
                .alpha(1f)
                .setDuration(1000)
                .setListener(null)
        }

        findViewById<ImageView>(R.id.exercise_petgame_activity_imgPersonagens2).apply {
            alpha = 0f
            visibility = View.VISIBLE
            animate()
                .alpha(1f)
                .setDuration(1000)
                .setListener(null)
        }

        val translationPosY = DimensionUtils.convertDpToPixel(125F, this)
        val translationPosX = DimensionUtils.convertDpToPixel(25F, this)

        // translationX and translationY are offsets from the layout position, not additions to it,
        // so restartGame undoes the slide by setting both back to 0.
        findViewById<ConstraintLayout>(R.id.exercise_petgame_activity_viewDog)
            .apply {
                alpha = 1f
            }
            .animate()
            .translationY(translationPosY)
            .translationX(translationPosX)
            .setDuration(1000)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<ConstraintLayout>(R.id.exercise_petgame_activity_viewDog).apply {
                        alpha = 1f
                        visibility = View.VISIBLE
                    }
                }
            })

        findViewById<Button>(R.id.exercise_petgame_activity_btnNext).apply {
            background = ResourcesCompat.getDrawable(resources, R.drawable.blue_radius_bg, null)
        }

        findViewById<Button>(R.id.exercise_petgame_activity_btnNext).apply {
            setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        }

        findViewById<Button>(R.id.exercise_petgame_activity_btnNext).apply {
            // restartGame sets this label back to "Next".
            text = "Restart"
        }

        findViewById<Button>(R.id.exercise_petgame_activity_btnBack).apply {
            background = ResourcesCompat.getDrawable(resources, R.drawable.grey_radius_bg, null)
        }

        findViewById<Button>(R.id.exercise_petgame_activity_btnBack).apply {
            setTextColor(ResourcesCompat.getColor(resources, R.color.grey_5, null))

        }

    }

    /**
     * Undoes stepFinal. selectedDog is cleared at once, so Next waits for a new pick. The dog fades
     * out first. Only when that ends are its translation and alpha reset, its layers blanked, and
     * page 0 rebuilt, so the reset is never seen mid-animation.
     */
    fun restartGame() {
        // Back is also inert during the fade, because the Next handler has already set actualPage
        // to 0.
        selectedDog = null
        // stepFinal left the seat INVISIBLE at alpha 0. It is made visible at alpha 0 and faded
        // back to 1.
        findViewById<ImageView>(R.id.exercise_petgame_activity_seat).apply {
            visibility = View.VISIBLE
            alpha = 0f
            visibility = View.VISIBLE
            animate()
                .alpha(1f)
                .setDuration(1000)
                .setListener(null)
        }

        // The characters fade out and then become GONE, reversing stepFinal's fade-in.
        findViewById<ImageView>(R.id.exercise_petgame_activity_imgPersonagens1).apply {
            animate()
                .alpha(0f)
                .setDuration(1000)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        findViewById<ImageView>(R.id.exercise_petgame_activity_imgPersonagens1).visibility = View.GONE
                    }
                })
        }

        findViewById<ImageView>(R.id.exercise_petgame_activity_imgPersonagens2).apply {
            animate()
                .alpha(0f)
                .setDuration(1000)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        findViewById<ImageView>(R.id.exercise_petgame_activity_imgPersonagens2).visibility = View.GONE
                    }
                })
        }

        findViewById<ConstraintLayout>(R.id.exercise_petgame_activity_viewDog)
            .animate()
            .alpha(0f)
            .setDuration(1000)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<ConstraintLayout>(R.id.exercise_petgame_activity_viewDog).apply {
                        translationX = 0f
                        translationY = 0f
                        alpha = 1f
                        visibility = View.VISIBLE
                    }

                    // resetDog blanks every layer, so the next dog starts with no tail, collar
                    // colour or state.
                    resetDog()
                    selectedDog = null
                    // actualPage is already 0 at this point, so this call runs step0 and page 0 is
                    // rebuilt.
                    whichPage("")
                }
            })

        findViewById<Button>(R.id.exercise_petgame_activity_btnNext).apply {
            background = ResourcesCompat.getDrawable(resources, R.drawable.blue_radius_bg, null)
        }

        findViewById<Button>(R.id.exercise_petgame_activity_btnNext).apply {
            setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        }

        findViewById<Button>(R.id.exercise_petgame_activity_btnNext).apply {
            text = "Next"
        }

        findViewById<Button>(R.id.exercise_petgame_activity_btnBack).apply {
            background = ResourcesCompat.getDrawable(resources, R.drawable.grey_radius_bg, null)
        }

        findViewById<Button>(R.id.exercise_petgame_activity_btnBack).apply {
            setTextColor(ResourcesCompat.getColor(resources, R.color.grey_5, null))

        }
    }


    /**
     * Fills the two page-0 menu images from each dog's body_contour_menu name, removing ".png"
     * before the drawable lookup, and stores the ids found. When a dog is already chosen, as after
     * Back from page 1, it redraws the centre base layers and shows the matching marker.
     */
    fun loadDogs(view : View) {
        val body_dog1 = listDogs[0].body.body_contour_menu.replace(".png", "")
        id1DogImage = this.resources.getIdentifier(body_dog1, "drawable", this.packageName);
        view.findViewById<ImageView>(R.id.exercise_petgame_step_zero_imgDog1).apply {
            setImageResource(id1DogImage)
        }

        val body_dog2 = listDogs[1].body.body_contour_menu.replace(".png", "")
        id2DogImage = this.resources.getIdentifier(body_dog2, "drawable", this.packageName);
        view.findViewById<ImageView>(R.id.exercise_petgame_step_zero_imgDog2).apply {
            setImageResource(id2DogImage)
        }

        // Redrawing through setImageCenterDogBody also drops the colours picked on page 1.
        if (selectedDog != null) {
            // show the already selected dog in the center view again
            setImageCenterDogBody()

            // selectedDog was taken from listDogs, so it equals one of these two entries.
            if (listDogs[0] == selectedDog) {
                view.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnSelectedDog1).visibility = View.VISIBLE
                view.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnSelectedDog2).visibility = View.INVISIBLE
            }
            else if (listDogs[1] == selectedDog) {
                view.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnSelectedDog1).visibility = View.INVISIBLE
                view.findViewById<ConstraintLayout>(R.id.exercise_petgame_step_zero_btnSelectedDog2).visibility = View.VISIBLE
            }

        }
    }

    fun setDog(index: Int) {
        // Throws IndexOutOfBoundsException for an index outside listDogs.
        selectedDog = listDogs[index]
    }

    /**
     * Maps an image file name from the JSON to a drawable id by removing every ".png" and looking
     * up the rest by name in this package. Example: "dog_fur.png" becomes "dog_fur". getIdentifier
     * returns 0 when no drawable has that name.
     */
    fun returnImageReference(image: String): Int {
        val imageName = image.replace(".png", "")
        return this.resources.getIdentifier(imageName, "drawable", this.packageName)
    }

    /**
     * Teacher tips shown as HTML in a dialog. Entities such as &ldquo; render as typographic
     * quotes.
     */
    fun onTipShow(){
        Log.w("DEBUG", "tipshow clicked:")

        // The tips follow the pages in order: choosing a dog, then colours, tail, collar, and
        // clean or dirty.
        val mPetDogDescriptionTips = StringBuilder()
            .append("<!DOCTYPE html> <html> <body>")
            .append("  ")
            .append("<p>Tell students, first in Portuguese, &ldquo;Vamos descrever nossos animais de estima&ccedil;&atilde;o&rdquo;, then in English, &ldquo;Let&rsquo;s describe our pets&rdquo;.&nbsp;</p>\n" +
                    "<p>One student at a time will describe their pet. Ask each student individually to come to the TV and describe their pet.</p>\n" +
                    "<p>First, they will say that their dog is either big or small like, e.g.&ldquo;My dog is big&rdquo;.&nbsp;Mark on the tablet the option the student chose.<p>Ask the student&nbsp;&ldquo;What color is your dog?&rdquo;,&nbsp;they&rsquo;ll choose from the colors on TV and say, e.g.&nbsp;&ldquo;My dog is black and purple.&rdquo;&nbsp;Mark on the tablet the option the student chose.</p>\n" +
                    " Then, ask the student&nbsp;&ldquo;Does it have a long or a short tail?&rdquo;.&nbsp;The student will choose which size of tail they want. They&rsquo;ll say, e.g &ldquo;long&rdquo;,&nbsp;&ldquo;My dog has a long tail.&rdquo;&nbsp;Mark on the tablet the option the student chose.&nbsp;</p>\n" +
                    "<p>Teach them the word &lsquo;collar&rsquo; make them repeat. Ask them to repeat e.g &ldquo;My dog has a blue collar.&rdquo; After that, ask them to choose a color for their dog&rsquo;s collar.</p>\n" +
                    "<p>Finally, the student will choose if their pet is dirty or clean. They&rsquo;ll have to say e.g.&nbsp;&ldquo;My dog is dirty&rdquo;.&nbsp;Mark on the tablet the option the student chose. The activity end when all the students have described their pet.&nbsp;</p>")
            .append(" </body> </html>").toString()

        var htmlDialogPetDogDescription = HtmlDialog.Builder(supportFragmentManager)
            .setHtmlResId(0)
            .setContent(mPetDogDescriptionTips)
            .build()

        htmlDialogPetDogDescription.show()
    }

    override fun onBackPressed() {
        // Calls showWallScreen, the counterpart of the hideWallScreen call in onCreate, before the
        // default back handling.
        SingletonApplication.showWallScreen(this)
        super.onBackPressed()
    }
}
