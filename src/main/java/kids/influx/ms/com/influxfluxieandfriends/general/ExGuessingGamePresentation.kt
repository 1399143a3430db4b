/*
 * Shows the guessing game's final images on a second display, such as a television or tablet,
 * through an Android Presentation. onCreate inflates the layout and reads the cell and padding
 * sizes from dimension resources. It converts them from dp to pixels and sets up the result
 * RecyclerView as a vertical grid with itensPerColumn columns, sized to fit numberOfLines rows.
 * Divider drawables add spacing between cells, and CustomListAdapterPresentation binds
 * listImagesFinal to the grid.
 */
package kids.influx.ms.com.influxfluxieandfriends.general

import android.app.Presentation
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.util.TypedValue
import android.view.Display

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager

import kids.influx.ms.com.influxfluxieandfriends.R
import kids.influx.ms.com.influxfluxieandfriends.exercise.guessinggame.CustomListAdapterPresentation
import kids.influx.ms.com.influxfluxieandfriends.exercise.guessinggame.DataImage
import kids.influx.ms.com.influxfluxieandfriends.utils.DimensionUtils

import kotlinx.android.synthetic.main.exercise_guessinggame_activity_presentation.*

class ExGuessingGamePresentation(outerContext: Context, display: Display, val listImagesFinal: ArrayList<DataImage>) : Presentation(outerContext, display) {

  // onCreate reads these two values, so any change must happen before onCreate. With 2 columns and
  // 3 lines, the grid is sized for 6 cells.
  var itensPerColumn = 2
  var numberOfLines = 3
  private var screenWidth: Int = 0
  private var screenHeight: Int = 0
  var itens: Int = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.exercise_guessinggame_activity_presentation)

    // Informação sobre o tamanho do display (Tablet, Televisão)
    val size = Point()
    getDisplay().getSize(size)
    screenWidth = size.x
    screenHeight = size.y

    val value = TypedValue()
    // Each read fills the same TypedValue and takes its raw float. The value is then treated as dp
    // and converted below.
    getResources().getValue(R.dimen.cellSize, value, true)
    val cellSize: Float = value.float

    getResources().getValue(R.dimen.paddingSizeColumn, value, true)
    val paddingSizeColumn: Float = value.float

    getResources().getValue(R.dimen.paddingSizeLine, value, true)
    val paddingSizeLine: Float = value.float

    val cellSizePx: Float = DimensionUtils.convertDpToPixel(cellSize, getContext())
    val paddingSizeColumnPx: Float = DimensionUtils.convertDpToPixel(paddingSizeColumn, getContext())
    val paddingSizeLinePx: Float = DimensionUtils.convertDpToPixel(paddingSizeLine, getContext())

    // The grid's span count is the number of columns. Items fill each row left to right before
    // moving to the next row.
    val glm = GridLayoutManager(getContext(), itensPerColumn, GridLayoutManager.VERTICAL, false)
    recyclerviewResult.layoutManager = glm

    val params = recyclerviewResult.layoutParams
    // The height is numberOfLines times the cell size plus the same number of line paddings. For
    // example, 100 px cells with 10 px padding give 300 + 30 = 330 px. Each product is truncated
    // to an integer separately.
    params.height = (cellSizePx * numberOfLines).toInt() + (paddingSizeLinePx * numberOfLines).toInt()

    // Margem entre imagens
    val itemDecorationHorizontal = DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL)
    val itemDecorationVertical = DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL)

    var horizontalDrawable = ResourcesCompat.getDrawable(resources, R.drawable.grid_divider_horizontal, null)
    // The !! throws if the divider drawable resource cannot be loaded.
    itemDecorationHorizontal.setDrawable(horizontalDrawable!!)
    var verticalDrawable = ResourcesCompat.getDrawable(resources, R.drawable.grid_divider_vertical, null)
    itemDecorationVertical.setDrawable(verticalDrawable!!)

    recyclerviewResult.addItemDecoration(itemDecorationHorizontal)
    recyclerviewResult.addItemDecoration(itemDecorationVertical)

    // The adapter receives the list passed to the constructor, so the grid shows the images as
    // they were when the presentation was created.
    val customListAdapterResult = CustomListAdapterPresentation(getContext(), listImagesFinal)

    recyclerviewResult.adapter = customListAdapterResult
  }

}
