/*
 * Runs a grid-arrangement exercise with two RecyclerViews. A horizontal strip shows listImages,
 * which starts with six toy pictures. A grid shows listImagesFinal, which starts empty. Each list
 * is shown by its own CustomListAdapter, and items move between the lists either by tapping
 * (onItemClick) or by drag and drop (DragListener). Both paths change the list contents and then
 * notify the adapters. The grid is capped at `itens` entries, a number read from the launching
 * intent. onCreate sizes and centres the grid from the screen width and dimen resources before it
 * attaches the adapters. The share button toggles SingletonApplication's guessing-game screen with
 * the grid's current contents.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.guessinggame

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.DragEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kids.influx.ms.com.influxfluxieandfriends.R
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication
import kids.influx.ms.com.influxfluxieandfriends.libs.htmldialog.HtmlDialog
import kids.influx.ms.com.influxfluxieandfriends.utils.DimensionUtils

class ExerciseActivityGuessingGame : AppCompatActivity(), CustomListAdapter.Listener {

    /**
     * Grid capacity from the "NumberOfImages" extra. If the extra is missing it is 0, and then
     * both the tap path and the drop path refuse to add anything to the grid.
     */
    var itens: Int = 0
    /**
     * Used as the GridLayoutManager span count, so it is the number of cells in each grid row.
     */
    var itensPerColumn = 0
    private var screenHeight = 0
    private var screenWidth: Int = 0
    /**
     * Number of grid rows used to compute the grid's height; every shown path leaves it at 3.
     */
    var numberOfLines: Int = 3

    /**
     * Pictures not yet placed in the grid; it backs the strip's adapter and gets the six toys in
     * onCreate.
     */
    var listImages = ArrayList<DataImage>()
    /**
     * Pictures placed in the grid, in placement order; this list is what the share button hands to
     * SingletonApplication.
     */
    var listImagesFinal = ArrayList<DataImage>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.exercise_guessinggame_activity)

        val context = this@ExerciseActivityGuessingGame

        SingletonApplication.setMainContext(context)

        val backButton = findViewById<ImageView>(R.id.exercise_guessinggame_activity_back)
        backButton.setOnClickListener(View.OnClickListener
        {
            onBackPressed()
        })

        val helpButton = findViewById<ImageView>(R.id.exercise_guessinggame_activity_help)
        helpButton.setOnClickListener(View.OnClickListener
        {
            onTipShow()
        })

        val shareButton = findViewById<ImageView>(R.id.exercise_guessinggame_activity_shareButton)
        shareButton.setOnClickListener(View.OnClickListener
        {
            onShareBackground()
        })

        this.itens = intent.getIntExtra("NumberOfImages", 0)
        // A count of 6 gives 2 columns and any other count gives 4, so 12 pictures fill a 4 x 3
        // grid.
        if(this.itens == 6) this.itensPerColumn = 2 else this.itensPerColumn = 4
        if(this.itens >= 10) this.numberOfLines = 3

        // Screen size in pixels, used below only to centre the grid horizontally.
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        screenWidth = size.x
        screenHeight = size.y


        // The three dimen entries are read as plain float numbers in dp and converted to pixels
        // further down.
        val value = TypedValue()
        var cellSize: Float
        resources.getValue(R.dimen.cellSize, value, true)
        cellSize = value.float
        var paddingSizeColumn: Float

        resources.getValue(R.dimen.paddingSizeColumn, value, true)
        paddingSizeColumn = value.float
        var paddingSizeLine: Float

        resources.getValue(R.dimen.paddingSizeLine, value, true)
        paddingSizeLine = value.float


        // widthSpec is only logged, to show which resource qualifier set supplied the dimens.
        val typedValue = TypedValue()
        resources.getValue(R.dimen.widthSpec, typedValue, true)
        val widthSpec = typedValue.string

        when(widthSpec) {
            "values" -> Log.d("TypeOfScreen", "values")
            "values-sw600" -> Log.d("TypeOfScreen", "values-sw600")
            "values-sw720" -> Log.d("TypeOfScreen", "values-sw720")
            "values-w820" -> Log.d("TypeOfScreen", "values-w820")
            "values-xlarge" -> Log.d("TypeOfScreen", "values-xlarge")
        }

        cellSize = DimensionUtils.convertDpToPixel(cellSize, context)
        paddingSizeColumn = DimensionUtils.convertDpToPixel(paddingSizeColumn, context)
        paddingSizeLine = DimensionUtils.convertDpToPixel(paddingSizeLine, context)

        // Half the width left over after the cells and the gaps between columns, used as equal
        // left and right padding. For example, with width 1080, cell 200, column gap 20 and 4
        // columns: (1080 - (800 + 60)) / 2 = 110 px on each side.
        var neededSpace: Float = ((screenWidth.toFloat() - (this.itensPerColumn * cellSize + paddingSizeColumn * (this.itensPerColumn - 1))) / 2)

        findViewById<RecyclerView>(R.id.recyclerView).setPadding(neededSpace.toInt(), 0, neededSpace.toInt(), 0)

        val mLayoutManager = GridLayoutManager(context, this.itensPerColumn, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = mLayoutManager

        // Height is rows times cell size plus rows times line padding, with each product truncated
        // separately; for example 3*200 + 3*20 = 660 px.
        findViewById<RecyclerView>(R.id.recyclerView).layoutParams.height = (this.numberOfLines*cellSize).toInt() + (this.numberOfLines*paddingSizeLine).toInt()

        // Divider drawables are drawn in both orientations so that grid cells are separated
        // horizontally and vertically.
        val mDividerItemDecorationHorizontal = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
        val mDividerItemDecorationVertical = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)

        val layoutDrawableHorizontal = ResourcesCompat.getDrawable(resources, R.drawable.grid_divider_horizontal, null)!!
        mDividerItemDecorationHorizontal.setDrawable(layoutDrawableHorizontal)

        val layoutDrawableVertical = ResourcesCompat.getDrawable(resources, R.drawable.grid_divider_vertical, null)!!
        mDividerItemDecorationVertical.setDrawable(layoutDrawableVertical)

        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(mDividerItemDecorationHorizontal)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(mDividerItemDecorationVertical)

        // Each RecyclerView gets its own DragListener, and the view that receives the drop is
        // taken as the target list.
        findViewById<RecyclerView>(R.id.recyclerView).setOnDragListener(DragListener())

        val mLayoutManager2 =  LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerPendingList).layoutManager = mLayoutManager2

        val mDividerItemDecorationVertical2 = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val layoutDrawableVertical2 = ResourcesCompat.getDrawable(resources, R.drawable.grid_divider_vertical, null)!!
        mDividerItemDecorationVertical2.setDrawable(layoutDrawableVertical2)

        // The strip also accepts drops, so pictures can be dragged back out of the grid.
        findViewById<RecyclerView>(R.id.recyclerPendingList).setOnDragListener(DragListener())


        // Six toys in a fixed order; each label is the txt shown with its picture.
        var dataImage = DataImage(imageId = R.drawable.bear, txt =  "bear")
        listImages.add(dataImage)
        dataImage = DataImage(imageId = R.drawable.bike, txt =  "bike")
        listImages.add(dataImage)
        dataImage = DataImage(imageId = R.drawable.ball, txt =  "ball")
        listImages.add(dataImage)
        dataImage = DataImage(imageId = R.drawable.airplane, txt =  "airplane")
        listImages.add(dataImage)
        dataImage = DataImage(imageId = R.drawable.computer, txt =  "computer")
        listImages.add(dataImage)
        dataImage = DataImage(imageId = R.drawable.robot, txt =  "robot")
        listImages.add(dataImage)


        // Both adapters get the grid capacity, and this activity as the listener, so taps in
        // either list reach onItemClick.
        val adapterCustom = CustomListAdapter(context, listImages, this, this.itens)
        findViewById<RecyclerView>(R.id.recyclerPendingList).adapter = adapterCustom
        val adapterCustom2 = CustomListAdapter(context, listImagesFinal, this, this.itens)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapterCustom2

        SingletonApplication.getWallPresentationScreen(context)
        SingletonApplication.getExFlashCardsPresentation(context)
        SingletonApplication.showWallScreen(context)

    }

    /**
     * The parent RecyclerView's tag decides the direction of the move. Tapping in "recyclerView"
     * (the grid) sends the item to the front of the strip. Tapping in "recyclerViewPending"
     * appends the item to the end of the grid, but only while the grid is below capacity. position
     * indexes the list that was tapped.
     */
    override fun onItemClick(view: View?, position: Int) {



        val parentRecyclerView = view!!.parent as RecyclerView
        if(parentRecyclerView.tag.equals("recyclerView")){

            // The item is copied before removeAt, because position refers to listImagesFinal and
            // the element must be read before it shifts out.
            listImages.add(0, listImagesFinal[position])
            listImagesFinal.removeAt(position)

            findViewById<RecyclerView>(R.id.recyclerView).adapter!!.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.recyclerPendingList).adapter!!.notifyDataSetChanged()
        }else if (parentRecyclerView.tag.equals("recyclerViewPending")){

            // A full grid ignores taps; for example, with itens = 6 and six items placed, nothing
            // moves.
            if(listImagesFinal.size < this.itens) {
                listImagesFinal.add(listImagesFinal.size, listImages[position])
                listImages.removeAt(position)

                findViewById<RecyclerView>(R.id.recyclerPendingList).adapter!!.notifyDataSetChanged()
                findViewById<RecyclerView>(R.id.recyclerView).adapter!!.notifyDataSetChanged()
            }
        }
    }

    fun onTipShow() {
        Log.w("DEBUG", "tipshow clicked:");

        val sb = StringBuilder()
        sb.append("<!DOCTYPE html> <html> <body>")
        sb.append("  ")
        sb.append("<p>Play the &lsquo;Where&rsquo;s your toy?&rsquo; Guessing game on TV. Each block contains a different toy. Stand in front of the class with your back to the board. Call on one student to go to the board and arrange the toys in the grid, by dragging the blocks into it.</p>\n" +
                "<p>Then, choose one toy to guess where it is, e.g. &lsquo;the bike&rsquo;. Ask the student at the board three questions about the bike e.g. &ldquo;<em>Is your bike next to the (teddy)?</em>&rdquo;; &ldquo;<em>Is your bike on the computer?</em>&rdquo;; &ldquo;<em>Is your bike under the ball?</em>&rdquo;. Elicit student&rsquo;s answer &ldquo;<em>No, it isn&rsquo;t&rdquo;. / &ldquo;Yes, it is</em>&rdquo;.</p>\n" +
                "<p>In case you haven&rsquo;t guessed right after the three questions ask &ldquo;<em>Where is your bike?</em>&rdquo;. Elicit student&rsquo;s answer.</p>\n"+
                "<p>Then, put children into pairs. Have pairs take turns going to the board and playing the game. Each student chooses one toy to guess where it is. Help them whenever necessary.</p>")
        sb.append(" </body> </html>")

        HtmlDialog.Builder(supportFragmentManager)
                .setHtmlResId(0)
                .setContent(sb.toString())
                .build()
                .show()
    }

    /**
     * Moves an item between the two lists when it is dropped on a RecyclerView. Only ACTION_DROP
     * does any work. Returning true for every event, including ACTION_DRAG_STARTED, keeps the view
     * receiving the rest of the drag events.
     */
    inner class DragListener : View.OnDragListener {
        internal var isDropped = false

        override fun onDrag(v: View, event: DragEvent): Boolean {

            when (event.action) {
                DragEvent.ACTION_DROP -> {
                    isDropped = true

                    var recyclerView = v as RecyclerView

                    // The drag's local state is the item view being dragged; its parent is the
                    // source list, and its tag is expected to hold the item's Int position in that
                    // list.
                    val viewSource = event.localState as View
                    val recyclerViewSource = viewSource.parent as RecyclerView
                    var lstSource = (recyclerViewSource.adapter as CustomListAdapter).customList
                    var mAdapterCustomSource = (recyclerViewSource.adapter as CustomListAdapter)
                    val itemSource = viewSource.tag as Int

                    // The element is read before removal, because itemSource is no longer valid
                    // once the source list shifts.
                    var element = lstSource[itemSource]
                    val lstTarget = (recyclerView.adapter as CustomListAdapter).customList
                    val mAdapterCustomTarget = (recyclerView.adapter as CustomListAdapter)

                    // Move the dropped item to the target list unless the grid is already full
                    if(!(recyclerView.tag == "recyclerView" && (lstTarget.size >= itens))) {

                        // Removal happens before the add. When the source and target are the same
                        // list, the item therefore ends up moved to the end of that list. A drag
                        // inside a full grid is blocked by the check above.
                        lstSource.removeAt(itemSource)
                        mAdapterCustomSource.updateCustomList(lstSource)
                        mAdapterCustomSource.notifyDataSetChanged()


                        lstTarget.add(element)
                        mAdapterCustomTarget.updateCustomList(lstTarget)
                        mAdapterCustomTarget.notifyDataSetChanged()

                        if (recyclerView.tag.equals("recyclerViewPending")) {
                        } else if (recyclerView.tag.equals("recyclerView")) {
                        }
                    }

                }
            }
            return true
        }
    }

    /**
     * Toggles SingletonApplication's guessing-game screen for the current grid contents and swaps
     * the share icon to match. Showing needs at least six placed items; for example, with four in
     * the grid a tap does nothing. Hiding has no such condition.
     */
    fun onShareBackground(){
        val context = this@ExerciseActivityGuessingGame

        val isShowingGuessingGameScreen = SingletonApplication.isShowingGuessingGameScreen(context, listImagesFinal)

        if(isShowingGuessingGameScreen) {
            SingletonApplication.hideGuessingGameScreen(context, listImagesFinal)

            findViewById<ImageView>(R.id.exercise_guessinggame_activity_shareButton).
                    setImageDrawable(ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_share_background, null))
        }else {
            if(listImagesFinal.size >= 6) {
                SingletonApplication.showGuessingGameScreen(context, listImagesFinal)

                findViewById<ImageView>(R.id.exercise_guessinggame_activity_shareButton).
                        setImageDrawable(ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.ic_unshare_background, null))
            }
        }

    }
}
