package apiLevel15;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telvelix.fpdiagnostics.R;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * <b> View used for {@link ScreenTestLvl15} </b>
 *
 */
public class ScreenTestView extends View
{
	/**
	 * <b> Gives functionality to {@link ScreenTestView} when grid area has been touched </b>
	 */
	public interface Update 
	{
		/**
		 * Called when a grid area of the {@link ScreenTestView} that was not yet
		 * been touched, has been touched.
		 * 
		 * @param screen_test representing the object which touched
		 */
		void onGridTouched(ScreenTestView screen_test); 
	}
	
	String mesCompleted;
	
	int myPaddingBetween;
	float myGridLength;
	float myLengthOfSquares;
	
	int myNumOfCols;
	int myNumOfRows;
	
	int myFilledCount;
	int myGridTotal;
	
	Paint untouchedPaint;
	Paint touchedPaint;
	Paint completedPaint;
	
	boolean[][] myHasTouched;
	
	ArrayList<Update> myUpdateList;
	
	/**
	 * Required constructor for {@link ScreenTestView}
	 * 
	 * @param context
	 * @param attributeSet view attributes
	 */
	public ScreenTestView(Context context, AttributeSet attributeSet) 
	{
		super(context, attributeSet);
		// Pixel gap between neighbouring squares, also used as the offset from the view's edge.
		myPaddingBetween = 4;
	  
		// Starting at 1 keeps the percentage at 0 rather than NaN before the first size change.
		myGridTotal = 1;
		myUpdateList = new ArrayList<Update>();
		mesCompleted = "";

		TypedArray theme_attributes = context.getTheme().obtainStyledAttributes(
		        attributeSet,
		        R.styleable.ScreenTestView,
		        0, 0);
		
		try {
			// Uses 20 columns when the attribute is not set.
			myNumOfCols = theme_attributes.getInteger(R.styleable.ScreenTestView_stColumnCount, 20);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			theme_attributes.recycle();
		}
		
		untouchedPaint = new Paint();
		untouchedPaint.setColor(0xff00aeef);
		untouchedPaint.setStyle(Paint.Style.STROKE);
		untouchedPaint.setStrokeWidth(1);
		
		touchedPaint = new Paint();
		touchedPaint.setColor(0xff00aeef);
		touchedPaint.setStyle(Paint.Style.FILL);
		
		completedPaint = new Paint();
		completedPaint.setColor(0xff353535);
		completedPaint.setTextSize(35);
		completedPaint.setTextAlign(Paint.Align.LEFT);
		mesCompleted = context.getString(R.string.Completed);
	}
	
	
	/**
	 * Called with the size of the view has changed
	 * 
	 * @param w of view
	 * @param h of view
	 * @param oldw of view before it's measured
	 * @param oldh of view before it's measured
	 */
	@Override
	protected void onSizeChanged( int w, int h, int oldw, int oldh )
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Example: width 1080 and 20 columns gives 80 px of gaps, squares of (1080 - 80) / 20 = 50
		// px, and cells of 54 px. A height of 1920 then gives (int)(1920 / 54) = 35 rows, or 700
		// squares in total.
		int pix_spacing_total = myNumOfCols * myPaddingBetween;
		int width = w;
		myLengthOfSquares = (float)(width - pix_spacing_total) / (float)myNumOfCols;
		myGridLength = (float)width / (float)myNumOfCols;
		myNumOfRows = (int)(h / myGridLength);
		
		int[] dimensions = {myNumOfCols, myNumOfRows};
		// The array is indexed [column][row].
		myHasTouched = (boolean[][])Array.newInstance(boolean.class, dimensions);
		myGridTotal = myNumOfCols * myNumOfRows;
	}
	
	/**
	 * Called when the view should render its content
	 * 
	 * @param canvas is the canvas to render view
	 */
	@Override
	protected void onDraw( Canvas canvas )
	{	
		
		for (int row_c = 0; row_c < myNumOfRows; row_c++) 
		{
			// Each square is drawn inset by the padding within its cell and spans
			// myLengthOfSquares.
			float y = myPaddingBetween + (row_c * myGridLength);
			for (int col_c = 0; col_c < myNumOfCols; col_c++) {
				float x = myPaddingBetween + (col_c * myGridLength);
				if (myHasTouched[col_c][row_c]) {
					canvas.drawRect(x, y, x + myLengthOfSquares, y + myLengthOfSquares, touchedPaint);
				}
				else {
					canvas.drawRect(x, y, x + myLengthOfSquares, y + myLengthOfSquares, untouchedPaint);
				}
			} 
		}	
		canvas.drawText((int)(getPercentageComplete() * 100) + "%", 30, 50, completedPaint);
	}
	

	/** Called when a touch screen event */
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			try {
				// The loop runs history size + 1 times, so squares crossed between batched move
				// samples are filled too.
				for (int hi = 0; hi <= event.getHistorySize(); hi++) {
					// The last pass handles the current pointer position
					boolean is_current = hi == event.getHistorySize();
					float x = is_current ? event.getX() : event.getHistoricalX(hi);
					int xgrid_space = (int)(x / myGridLength);
					// Touches past the last column or row, such as the strip below the last full
					// row, are clamped to the edge squares.
					xgrid_space = Math.max(0, Math.min(myNumOfCols - 1, xgrid_space));
					float y = is_current ? event.getY() : event.getHistoricalY(hi);
					int ygrid_space = (int)(y / myGridLength);
					ygrid_space = Math.max(0, Math.min(myNumOfRows - 1, ygrid_space));
	
					// Each square is counted once, so myFilledCount stays at or below myGridTotal,
					// and listeners hear only about new squares.
					if (!myHasTouched[xgrid_space][ygrid_space]) {
						myHasTouched[xgrid_space][ygrid_space] = true;
						myFilledCount++;
		
						for (Update update : myUpdateList) {
							update.onGridTouched(this);
						}
						invalidate();
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Returning true for ACTION_DOWN is what keeps the following move events of the gesture
		// coming to this view.
		return true;
	}
	
	/** Returns float value representing percentage area has been touched */
	public float getPercentageComplete() {
		// Returns a fraction from 0 to 1, not a value out of 100.
		return (float)myFilledCount / (float)myGridTotal; 
	}
	
	/** Add {@link ScreenTestView.Update} interface's function to be called when area touched */
	public void enrollOnUpdate(Update update_responder) {
		myUpdateList.add(update_responder);
	}
	
	/** Remove {@link ScreenTestView.Update} interface's function to be called when area touched */
	public void dismissOnUpdate(Update update_responder) {
		myUpdateList.remove(update_responder);
	}
}
