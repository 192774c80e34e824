package util;

import android.widget.SeekBar;

/**
 * OnSeekBarChangeListener implementation which snaps to multiples of {@code step}.
 */
public class SnapSeekBarListener implements SeekBar.OnSeekBarChangeListener
{

	private final int step;
	private final int minValue;
	private int lastProgress;

	/**
	 * Constructs a {@code SnapSeekBarListener}.
	 * 
	 * @param seekBar where listener is used
	 * @param minValue minimum value
	 * @param step value to snap to
	 */
	public SnapSeekBarListener(SeekBar seekBar, int minValue, int step)
	{
		this.minValue = minValue;
		this.step = step;
		this.lastProgress = seekBar.getProgress();
	}

	/**
	 * Snaps down to a multiple of {@code step}, and ensures progress to be always at least
	 * {@code minValue}.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// An upward move of less than one step is pushed past the next multiple, so snapping down
		// does not undo it. Example: step 5, last 10, progress 12 becomes 17, then snaps to 15.
		if(progress > lastProgress && progress < lastProgress + step)
		{
			progress += step;
		}
		// Integer division rounds down for non-negative progress; 14 with step 5 gives 10. A step
		// of 0 throws ArithmeticException.
		int snapped = (progress / step) * step;
		if(snapped < minValue)
		{
			snapped = minValue;
		}
		if(snapped != progress)
		{
			// This calls back into onProgressChanged with the snapped value.
			seekBar.setProgress(snapped);
		}
		lastProgress = snapped;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}

}
