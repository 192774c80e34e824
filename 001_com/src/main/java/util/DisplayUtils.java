package util;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;

public final class DisplayUtils {
	public static Point getDisplaySize(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		return computeDisplaySize(display);
	}
	
	private static Point computeDisplaySize(Display display) {
		// find current size
		DisplayMetrics metrics = new DisplayMetrics();
		//noinspection deprecation
		display.getMetrics(metrics);
		int w = metrics.widthPixels;
		int h = metrics.heightPixels;
		
		// between ICE_CREAM_SANDWICH (14) and JELLY_BEAN (16), use the hidden getRawWidth() and getRawHeight() via reflection
		
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				Method mGetRawW = Display.class.getMethod("getRawWidth");
				w = (Integer) mGetRawW.invoke(display);
				Method mGetRawH = Display.class.getMethod("getRawHeight");
				h = (Integer) mGetRawH.invoke(display);
			}
		} catch (Exception ignored) {
		}
		
		// JELLY_BEAN_MR1 (17) and later have getRealSize() to get the full size
		
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				Point realSize = new Point();
				Method mGetRealSize = Display.class.getMethod("getRealSize", Point.class);
				mGetRealSize.invoke(display, realSize);
				w = realSize.x;
				h = realSize.y;
			}
		} catch (Exception ignored) {
		}
		
		return new Point(w, h);
	}
}
