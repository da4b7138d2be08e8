/*
 * Draws a four-letter uppercase captcha on a white bitmap and keeps those letters so user input
 * can be checked later. One lazily created instance sets its font size, letter spacing and bitmap
 * size once, from the screen density. Each getCaptchaBitmap call makes a new code and overwrites
 * the stored one. It draws each letter with a random colour, weight, skew and strike-through, then
 * adds random noise lines. verify always compares against the code that was drawn last.
 */
package com.welrirel.guildsdk.services;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.welrirel.guildsdk.DisplayConfig;

import java.util.Locale;
import java.util.Random;

/**
 * 验证码生成器
 * 
 * 
 */

	public class CaptchaGenerator {
		
		private final static char[] CHARS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G',
			'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
			'V', 'W', 'X', 'Y', 'Z' };
	
	private int fontSize;
	
	private int charSpacing; 
	private int width = 60; 

	private int height = 30;
	
	private int lineCount = 6;

	private int codeLength = 4;
	
	private int textX;
	
	private int baselineY;
	
	private Random random;

	private final int maxColorValue = 255;
	//验证码
	private String code;

	static private CaptchaGenerator instance;

	/**
	 * Worked sizes: at 240 dpi the scale is 240/160 = 1, giving font 20+20*2 = 60, spacing 30,
	 * width 180 and height 60. Any dpi below 160 also divides down to 0 and takes the base sizes.
	 */
	private CaptchaGenerator() {
		random = new Random();
		int scale = getDensityScale();
		if (scale == 0) {
			fontSize = 20;
			charSpacing = 10;
			width = 60;
			height = 30;
		} else {
			fontSize = (int) (20 + 20 * Math.pow(2, scale));
			charSpacing = (int) (10 + 10 * Math.pow(2, scale));
			width = (int) (60 + 60 * Math.pow(2, scale));
			height = (int) (30 * Math.pow(2, scale));
		}
		baselineY = fontSize;

	}

	private int randomColor(int color) {
		int red = random.nextInt(maxColorValue + 1);
		int green = random.nextInt(maxColorValue + 1);
		int blue = random.nextInt(maxColorValue + 1);
		return Color.rgb(red / color, green / color, blue / color);
	}

	//干扰线的绘画
	private void drawNoiseLine(Canvas canvas, Paint paint) {
		int color = randomColor();
		int startX = random.nextInt(width);
		int startY = random.nextInt(height);
		int endX = random.nextInt(width);
		int endY = random.nextInt(height);
		paint.setStrokeWidth(1);
		paint.setColor(color);
		canvas.drawLine(startX, startY, endX, endY, paint);
	}

	private void setRandomPaintStyle(Paint paint) {
		int color = randomColor();
		paint.setColor(color);
		paint.setFakeBoldText(random.nextBoolean());
		// Skew is picked from 0.0 to 1.0 in steps of 0.1, then negated half of the time.
		float skewX = random.nextInt(11) / 10f;
		skewX = random.nextBoolean() ? skewX : -skewX;
		paint.setTextSkewX(skewX);
		paint.setStrikeThruText(random.nextBoolean());
	}

	public static CaptchaGenerator getInstance() {
		if (instance == null) {
			instance = new CaptchaGenerator();
		}
		return instance;
	}

	private int randomColor() {
		return randomColor(1);
	}
	
	private void advanceX(){
		textX += charSpacing;
	}
	/**
	 * 创建验证码图
	 */
	private Bitmap createBitmap() {
		// textX must be reset on every draw, because advanceX moves it right by charSpacing after
		// each letter; at base size the letters land at x = 10, 20, 30 and 40.
		textX = charSpacing;

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		String codeStr = generateCode();
		// The code is stored before drawing, so verify checks against the letters shown in this
		// bitmap.
		code = codeStr;

		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		for (int i = 0; i < codeStr.length(); i++) {
			setRandomPaintStyle(paint);
			canvas.drawText(codeStr.charAt(i) + "", textX, baselineY, paint);
			this.advanceX();
		}
		canvas.drawText("", textX, baselineY, paint);

		for (int i = 0; i < lineCount; i++) {
			drawNoiseLine(canvas, paint);
		}

		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bitmap;
	}

	private String generateCode() {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < codeLength; i++) {
			buffer.append(CHARS[random.nextInt(CHARS.length)]);
		}
		return buffer.toString();
	}

	public int getDensityScale() {
		int dpi = DisplayConfig.metrics.densityDpi;
		if (dpi == DisplayMetrics.DENSITY_MEDIUM) {
			return 0;
		} else {
			return dpi / DisplayMetrics.DENSITY_MEDIUM;
		}
	}

	@SuppressLint("DefaultLocale")
	public boolean verify(String inputStr) {
		if (TextUtils.isEmpty(code) || TextUtils.isEmpty(inputStr)) {
			return false;
		}

		// Input is uppercased with the root locale, so lowercase typing matches. The result is
		// false when no bitmap has been drawn yet or the input is null or empty.
		return code.equals(inputStr.toUpperCase(Locale.ROOT));
	}
	
	public Bitmap getCaptchaBitmap() {
		return createBitmap();
	}
}
