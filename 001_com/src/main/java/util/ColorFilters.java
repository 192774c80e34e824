package util;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public final class ColorFilters {
	
	public static ColorFilter createColorFilter(int brightness, int contrast, int saturation, int hue) {
		ColorMatrix cm = new ColorMatrix();
		ColorMatrix accum = null;
		
		float hueAngleDeg = clamp(hue, 180);
		
		float hueAngle = hueAngleDeg / 180 * (float) Math.PI;
		
		if (hueAngle != 0) {
			float cosHue = (float) Math.cos(hueAngle);
			float sinHue = (float) Math.sin(hueAngle);
			
			accum = new ColorMatrix();
			float[] rot = accum.getArray();
			
			rot[0] = + 0.213f + (0.787f * cosHue) + (-0.213f * sinHue);
			rot[1] = + 0.715f + (-0.715f * cosHue) + (-0.715f * sinHue);
			rot[2] = + 0.072f + (-0.072f * cosHue) + (0.928f * sinHue);
			rot[3] = rot[4] = 0;
			rot[5] = + 0.213f + (-0.213f * cosHue) + (0.143f * sinHue);
			rot[6] = + 0.715f + (0.28500003f * cosHue) + (0.140f * sinHue);
			rot[7] = + 0.072f + (-0.072f * cosHue) + (-0.283f * sinHue);
			rot[8] = rot[9] = 0;
			rot[10] = + 0.213f + (-0.213f * cosHue) + (-0.787f * sinHue);
			rot[11] = + 0.715f + (-0.715f * cosHue) + (0.715f * sinHue);
			rot[12] = + 0.072f + (0.928f * cosHue) + (0.072f * sinHue);
			rot[13] = rot[14] = 0;
			rot[15] = rot[16] = rot[17] = 0;
			rot[18] = 1;
			rot[19] = 0;
			
			cm.postConcat(accum);
		}
		
		// the contrast adjustment is always applied with a value of 0
		int contrastValue = (int) clamp(0, 100);
		
		if (contrastValue != 0) {
			float val;
			if (contrastValue < 0) {
				val = 127 + (contrastValue / 100f * 127);
			}
			else {
				float fraction = contrastValue % 1;
				if (fraction == 0) {
					val = (float) curveTable[contrastValue];
				}
				else {
					val = (float) curveTable[contrastValue << 0] * (1 - fraction) + (float) curveTable[(contrastValue << 0) + 1] * fraction;
				}
				val = (127 * val) + 127;
			}
			accum = new ColorMatrix();
			float[] mat = accum.getArray();
			float scale = val / 127;
			float offset = 0.5f * (127 - val);
			mat[0] = scale;
			mat[1] = 0;
			mat[2] = 0;
			mat[3] = 0;
			mat[4] = offset;
			mat[5] = 0;
			mat[6] = scale;
			mat[7] = 0;
			mat[8] = 0;
			mat[9] = offset;
			mat[10] = 0;
			mat[11] = 0;
			mat[12] = scale;
			mat[13] = 0;
			mat[14] = offset;
			mat[15] = 0;
			mat[16] = 0;
			mat[17] = 0;
			mat[18] = 1;
			mat[19] = 0;
			cm.postConcat(accum);
		}
		
		float brightFloat = clamp(brightness, 100);
		
		if (brightFloat != 0) {
			accum = new ColorMatrix();
			float[] mat = accum.getArray();
			
			mat[0] = 1;
			mat[1] = 0;
			mat[2] = 0;
			mat[3] = 0;
			mat[4] = brightFloat;
			mat[5] = 0;
			mat[6] = 1;
			mat[7] = 0;
			mat[8] = 0;
			mat[9] = brightFloat;
			mat[10] = 0;
			mat[11] = 0;
			mat[12] = 1;
			mat[13] = 0;
			mat[14] = brightFloat;
			mat[15] = 0;
			mat[16] = 0;
			mat[17] = 0;
			mat[18] = 1;
			mat[19] = 0;
			cm.postConcat(accum);
		}
		
		float val = clamp(saturation, 100);
		
		if (val != 0) {
			if (val > 0) {
				val *= 3;
			}
			float scale = (val / 100) + 1;
			float inverse = 1 - scale;
			
			// precompute some common values
			
			float rw = 0.3086f * inverse;
			float gw = 0.6094f * inverse;
			float bw = 0.0820f * inverse;
			
			accum = new ColorMatrix();
			float[] mat = accum.getArray();
			
			mat[0] = rw + scale;
			mat[1] = gw;
			mat[2] = bw;
			mat[3] = 0;
			mat[4] = 0;
			mat[5] = rw;
			mat[6] = gw + scale;
			mat[7] = bw;
			mat[8] = 0;
			mat[9] = 0;
			mat[10] = rw;
			mat[11] = gw;
			mat[12] = bw + scale;
			mat[13] = 0;
			mat[14] = 0;
			mat[15] = 0;
			mat[16] = 0;
			mat[17] = 0;
			mat[18] = 1;
			mat[19] = 0;
			cm.postConcat(accum);
		}
		
		return new ColorMatrixColorFilter(cm);
	}
	
	private static float clamp(float val, float bounds) {
		return Math.min(bounds, Math.max(-bounds, val));
	}

	private static final double[] curveTable = new double[] {
		0.00, 0.01, 0.02, 0.04, 0.05, 0.06, 0.07, 0.08, 0.10, 0.11,
		0.12, 0.14, 0.15, 0.16, 0.17, 0.18, 0.20, 0.21, 0.22, 0.24,
		0.25, 0.27, 0.28, 0.30, 0.32, 0.34, 0.36, 0.38, 0.40, 0.42,
		0.44, 0.46, 0.48, 0.50, 0.53, 0.56, 0.59, 0.62, 0.65, 0.68,
		0.71, 0.74, 0.77, 0.80, 0.83, 0.86, 0.89, 0.92, 0.95, 0.98,
		1.00, 1.06, 1.12, 1.18, 1.24, 1.30, 1.36, 1.42, 1.48, 1.54,
		1.60, 1.66, 1.72, 1.78, 1.84, 1.90, 1.96, 2.00, 2.12, 2.25,
		2.37, 2.50, 2.62, 2.75, 2.87, 3.00, 3.20, 3.40, 3.60, 3.80,
		4.00, 4.30, 4.70, 4.90, 5.00, 5.50, 6.00, 6.50, 6.80, 7.00,
		7.30, 7.50, 7.80, 8.00, 8.40, 8.70, 9.00, 9.40, 9.60, 9.80,
		10.0};
}
