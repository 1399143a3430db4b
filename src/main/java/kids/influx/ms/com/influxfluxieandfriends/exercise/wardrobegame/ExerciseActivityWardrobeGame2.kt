/*
 * Runs a wardrobe sorting game: two clothing sets are read from raw JSON with Gson, and one of
 * them, the active list listClothe, fills eight menu images. Tapping a menu image (onClickView)
 * looks for the wardrobe slot whose tag equals the item's itemTag, shows the item's wardrobe
 * picture there and blanks the menu image. Tabs A and B swap the active list and store the
 * outgoing one back into its own set. Reload shuffles and clears the wardrobe, and help opens an
 * HTML dialog of classroom instructions.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.wardrobegame

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kids.influx.ms.com.influxfluxieandfriends.R
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication
import kids.influx.ms.com.influxfluxieandfriends.libs.htmldialog.HtmlDialog
import kids.influx.ms.com.influxfluxieandfriends.utils.DimensionUtils

import kotlinx.android.synthetic.main.exercise_wardrobegame_activity2.*

class ExerciseActivityWardrobeGame2 : AppCompatActivity() {

    // Backing store for set A; while A is the active tab its contents live in listClothe, and this
    // list is refilled from listClothe when the user switches to B.
    var listClotheA = ArrayList<Clothe>()
    var listClotheB = ArrayList<Clothe>()
    // Active list, and the only one loadMenu reads; it starts as a shuffled copy of set A.
    var listClothe = ArrayList<Clothe>()
    // Set by showError and cleared only when the hide animation ends.
    var isShowingError = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exercise_wardrobegame_activity2)
        SingletonApplication.hideWallScreen(this)
        SingletonApplication.setMainContext(this)
        val jsonStringA = SingletonApplication.loadJsonFromFile(R.raw.wardrobe_game_final_a)
        val jsonStringB = SingletonApplication.loadJsonFromFile(R.raw.wardrobe_game_final_b)
        val gson = Gson()
        // A TypeToken keeps the generic element type for Gson, which builds an ArrayList for a
        // List type, so the result can be stored in the ArrayList fields.
        val listType = object : TypeToken<List<Clothe>>() {}.type
        listClotheA = gson.fromJson(jsonStringA, listType)
        listClotheB = gson.fromJson(jsonStringB, listType)
        exercise_wardrobegame_activity_reload.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                v.animate().rotationBy(-360f).setDuration(200).setInterpolator(LinearInterpolator()).start()
                // Shuffling changes which eight items loadMenu shows; resetState then empties
                // every wardrobe slot so the new round starts blank.
                listClothe.shuffle()
                loadMenu()
                resetState()
            }
        })
        // Tab A starts selected, which matches listClothe being filled from set A at the end of
        // onCreate.
        exercise_wardrobegame_activity_btnA.isSelected = true
        exercise_wardrobegame_activity_btnB.isSelected = false
        exercise_wardrobegame_activity_btnA.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Guard against re-pressing the active tab: without it, the active A items would
                // be copied into listClotheB and set B would be overwritten.
                if (!v!!.isSelected) {
                    v.isSelected = true
                    findViewById<TextView>(R.id.exercise_wardrobegame_activity_btnB).isSelected = false
                    (v as TextView).setTextColor(ResourcesCompat.getColor(resources, R.color.blue_2, null))
                    exercise_wardrobegame_activity_btnB.setTextColor(ResourcesCompat.getColor(resources, R.color.grey_5, null))
                    // The higher elevation draws the selected tab in front of the other one.
                    v.elevation = 11f
                    findViewById<TextView>(R.id.exercise_wardrobegame_activity_btnB).elevation = 10f

                    // Saves the outgoing B list, in its shuffled order, before loading A; for
                    // example, switching A to B to A brings back B's order on the next switch to
                    // B.
                    listClotheB.clear()
                    listClotheB.addAll(listClothe)
                    listClothe.clear()
                    listClothe.addAll(listClotheA)
                    loadMenu()
                    resetState()
                }
            }
        })
        exercise_wardrobegame_activity_btnB.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (!v!!.isSelected) {
                    v.isSelected = true
                    findViewById<TextView>(R.id.exercise_wardrobegame_activity_btnA).isSelected = false
                    (v as TextView).setTextColor(ResourcesCompat.getColor(resources, R.color.blue_2, null))
                    exercise_wardrobegame_activity_btnA.setTextColor(ResourcesCompat.getColor(resources, R.color.grey_5, null))
                    v.elevation = 11f
                    findViewById<TextView>(R.id.exercise_wardrobegame_activity_btnA).elevation = 10f

                    // Mirror of the A handler: the current A list is saved before B becomes
                    // active.
                    listClotheA.clear()
                    listClotheA.addAll(listClothe)
                    listClothe.clear()
                    listClothe.addAll(listClotheB)
                    loadMenu()
                    resetState()

                }
            }
        })
        exercise_wardrobegame_activity_help.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onTipShow()
            }
        })

        // First load only; listClotheA already holds set A from the JSON above.
        listClothe.addAll(listClotheA)
        listClothe.shuffle()
        loadMenu()
    }

    fun searchChildView(imgSelected: String, viewMenu: ImageView) {
        // The range includes childCount; getChildAt returns null at that index, and the ImageView
        // check skips it.
        for (i in 0..exercise_wardrobegame_activity_ConstWarDrobe.childCount) {
            if (exercise_wardrobegame_activity_ConstWarDrobe.getChildAt(i)is ImageView) {
                val v = exercise_wardrobegame_activity_ConstWarDrobe.getChildAt(i) as ImageView
                if (v.tag != null) {
                    // Only the first child whose tag equals the item's itemTag gets the image,
                    // because of the break; if none matches, nothing changes and the item stays in
                    // the menu.
                    if (v.tag == (viewMenu.tag as Clothe).itemTag) {
                        SingletonApplication.playEffectSound(R.raw.flip_clothes)
                        v.setImageResource(returnImageReference(imgSelected))
                        v.visibility = View.VISIBLE
                        // A transparent colour resource yields a non-bitmap drawable, so hasImage
                        // now returns false and onClickView ignores later taps on this emptied
                        // menu slot.
                        viewMenu.setImageResource(android.R.color.transparent)

                        break
                    }
                }
            }
        }
    }

    fun loadMenu() {
        // Fills only the first eight entries; with fewer than eight items the menu is left as it
        // was.
        if (listClothe.size >= 8) {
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

    override fun onBackPressed() {
        SingletonApplication.showWallScreen(this)
        super.onBackPressed()
    }

    // Strips ".png" and resolves the rest as a drawable name in this package, e.g. "shirt.png"
    // becomes the id of drawable "shirt"; getIdentifier returns 0 when no such drawable exists.
    fun returnImageReference(image: String): Int {
        val imageName = image.replace(".png", "")
        return resources.getIdentifier(imageName, "drawable", packageName)
    }

    // Counts a view as holding an item only if it shows a BitmapDrawable with a bitmap; any other
    // drawable, including the transparent colour set after placing, counts as empty.
    private fun hasImage(view: ImageView): Boolean {
        val drawable = view.drawable
        val hasImage = drawable != null
        if (hasImage && drawable is BitmapDrawable) {
            return drawable.bitmap != null
        }
        return false
    }

    // Clears and hides all eight wardrobe slots; it does not touch the menu, so callers run
    // loadMenu first to refill it.
    fun resetState() {
        exercise_wardrobegame_activity_meia.setImageResource(android.R.color.transparent)
        exercise_wardrobegame_activity_meia.visibility = View.INVISIBLE
        exercise_wardrobegame_activity_short.setImageResource(android.R.color.transparent)
        exercise_wardrobegame_activity_short.visibility = View.INVISIBLE
        exercise_wardrobegame_activity_saia.setImageResource(android.R.color.transparent)
        exercise_wardrobegame_activity_saia.visibility = View.INVISIBLE
        exercise_wardrobegame_activity_tenis.setImageResource(android.R.color.transparent)
        exercise_wardrobegame_activity_tenis.visibility = View.INVISIBLE
        exercise_wardrobegame_activity_bone.setImageResource(android.R.color.transparent)
        exercise_wardrobegame_activity_bone.visibility = View.INVISIBLE
        exercise_wardrobegame_activity_calca.setImageResource(android.R.color.transparent)
        exercise_wardrobegame_activity_calca.visibility = View.INVISIBLE
        exercise_wardrobegame_activity_vestido.setImageResource(android.R.color.transparent)
        exercise_wardrobegame_activity_vestido.visibility = View.INVISIBLE
        exercise_wardrobegame_activity_blusa.setImageResource(android.R.color.transparent)
        exercise_wardrobegame_activity_blusa.visibility = View.INVISIBLE
    }

    // Expects the tag set by loadMenu to be a Clothe and passes its wardrobe image name, not its
    // menu image, to searchChildView.
    fun onClickView(v: View) {
        if (v is ImageView) {
            if (hasImage(v)) {
                searchChildView((v.tag as Clothe).imageWardrobeURL, v)
            }
        }
    }

    // Slides the error view into place and fades it in over 700 ms, then slides it up and fades it
    // out; the 2000 ms delay counts from this call, so the view stays fully shown for about 1.3 s.
    fun showError() {
        isShowingError = true
        // Converting 700 dp to pixels makes the exit offset scale with screen density.
        val dp700 = DimensionUtils.convertDpToPixel(700f, this)
        exercise_wardrobegame_activity_error.visibility = View.VISIBLE
        exercise_wardrobegame_activity_error.animate().translationY(0f).setDuration(700).alpha(1.0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                exercise_wardrobegame_activity_error.alpha = 1.0f
                exercise_wardrobegame_activity_error.visibility = View.VISIBLE
            }
        })

        // This Handler is created on the UI thread, so the delayed exit animation also runs there.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                exercise_wardrobegame_activity_error.visibility = View.VISIBLE
                exercise_wardrobegame_activity_error.animate().translationY(-dp700).setDuration(700).alpha(0.0f).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        exercise_wardrobegame_activity_error.alpha = 0.0f
                        exercise_wardrobegame_activity_error.visibility = View.INVISIBLE
                        isShowingError = false
                    }
                })
            }
        }, 2000)
    }

    fun onTipShow() {
        Log.w("DEBUG", "tipshow clicked:")
        // Builds a full HTML page of teacher instructions and passes it inline through setContent.
        var content: String = "<!DOCTYPE html>" +
                " <html>" +
                " <body>"
        content += "  "
        // Quotes and Portuguese letters are written as HTML entities or Unicode escapes, so the
        // dialog renders them correctly.
        content += "<p>Divide students into two teams. Say &ldquo;Vamos jogar um jogo&rdquo;, then say &ldquo;Let&rsquo;s play a game&rdquo;. Display the image of the wardrobe, furniture and pieces of clothing on TV and say &ldquo;Olhem para as roupas. Elas est\u00e3o todas espalhadas! Vamos arrumar essa bagun&ccedil;a. Vamos colocar todas as roupas no guarda-roupa&rdquo;, then say &ldquo;Look at the clothes. They&rsquo;re everywhere! Let&rsquo;s tidy up the mess. Let&rsquo;s put all the clothes in the wardrobe.&rdquo;</p>" +
                "<p>Briefly explain what the game is about in Portuguese. A student from the first team will walk up to the tablet, choose a piece of clothing in the bedroom and ask a question, e.g. &ldquo;<em> Where are the blue pants?</em>&rdquo; His/her team should answer, e.g. &ldquo;<em> The blue pants are on the chair.</em>&rdquo; Encourage students to get together before saying the sentence aloud to make sure they are using the right preposition. If the answer is correct, the student with the tablet will select the piece of clothing and it will be placed in the wardrobe. If the answer is incorrect, the other team will have a chance to answer the question and place the piece of clothing in the wardrobe.</p>" +
                "<p>Call on a student from the second team and begin their turn. The team with the most pieces of clothing in the wardrobe by the end of the game wins. Play the game as many times as possible. Have teams play odds or evens to see which team will start the next game.</p>"

        content += " </body>" +
                " </html>"
        // The dialog is shown through the support fragment manager.
        HtmlDialog.Builder(
                supportFragmentManager
        ).setHtmlResId(0).setContent(content).build().show()
    }
}
