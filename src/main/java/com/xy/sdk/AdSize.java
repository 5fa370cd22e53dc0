/*
 * Describes an ad slot size in density-independent units and converts it to device pixels using
 * the display density of the SDK's stored context. The -1 by -2 pair marks a fluid size: its
 * aspect ratio is NaN, it spans the screen width, and its height is 1 pixel.
 */
package com.xy.sdk;

public final class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize FLUID = new AdSize(-1, -2);
	public static final AdSize HALF_PAGE = new AdSize(600, 300);
	public static final AdSize SMALL_RECTANGLE = new AdSize(300, 200);

	public static final AdSize VIDEO_360 = new AdSize(640, 360);
	public static final AdSize VIDEO_480 = new AdSize(640, 480);
	public static final AdSize SQUARE = new AdSize(300, 300);
	public static final AdSize LARGE_BANNER = new AdSize(660, 240);
	
	private final int width;
	private final int height;
	private final float aspectRatio;
	
	public AdSize(final int width, final int height) {
		
		this.width = width;
		this.height = height;
		
		// Every pair other than -1,-2 is divided as floats, so BANNER gives 320/50 = 6.4, a zero
		// height gives Infinity, and 0 by 0 gives NaN, which makes that size behave like FLUID
		// too.
		aspectRatio = (width == -1 && height == -2) ? Float.NaN : (float)width/(float)height;
	}
	
	public int getPixelWidth() {
		
		if (Float.isNaN(aspectRatio)) return ScreenSizeUtils.getScreenWidth();
		
		// Multiplies by density and truncates, so BANNER at density 1.5 becomes 480 by 75 pixels;
		// the context is only set once SdkCore.init has run.
		return (int) (width * SdkCore.getContext().getResources().getDisplayMetrics().density);
	}
	
	public int getPixelHeight() {
		
		if (Float.isNaN(aspectRatio)) return 1;
		
		return (int) (height * SdkCore.getContext().getResources().getDisplayMetrics().density);
	}
	
	public float getAspectRatio() { return aspectRatio; }
}
