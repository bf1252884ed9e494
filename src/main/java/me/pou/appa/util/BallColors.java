/*
 * Maps ball numbers 1 to 20 to a colour name, an ARGB value, a hue angle and a grey shade, and
 * tints a ball bitmap from them. tintBallFor sends black, red, white, pink and grey through
 * desaturation and every other number through a hue shift. Switch fall-through picks the strength
 * in each case.
 */
package me.pou.appa.util;

import android.graphics.Bitmap;

import me.pou.appa.App;

public class BallColors
{
	public static Bitmap tintBall(Bitmap ball, int number)
	{
		return tintBallFor(ball, number, false);
	}
	
	public static Bitmap tintBallFor(Bitmap ball, int number, boolean small)
	{
		Bitmap out = null;
		
		// This default of 0.5 survives only for 20 and 2, the two cases entered without an
		// assignment.
		float amount = 0.5f;

		switch(number)
		{
			// 1, 6, 18 and 19 set full strength and fall into the 20 block, while 20 enters it
			// directly at 0.5. Black then drops to 0 when small and to 0.07 otherwise.
			case 1:
			case 6:
			case 18:
			case 19:
				amount = 1f;
			case 20:
			{
				float gray = BallColors.ballShade(number);
				if (number==1) amount = small ? 0 : (0.07f);
				out = AppUtils.desaturateBitmap(ball, gray, amount);
				break;
			}
			// Every other number, including those outside 1..20, shifts hue at full strength; 2
			// skips the assignment and shifts at half strength. For example, 12 shifts by 220 at
			// 1.0 and 2 shifts by 30 at 0.5.
			default:
				amount = 1f;
			case 2:
				out = AppUtils.shiftHue(ball, BallColors.ballAngle(number), amount);
				break;
		}

		return out;
	}
	
	public static String localizedBallName(int number)
	{
		return App.getStringByName(ballName(number));
	}
	
	public static String ballName(int number)
	{
		String name = "";

		switch(number)
		{
			case 1: name = "black"; break;
			case 2: name = "brown"; break;
			case 3: name = "yellow"; break;
			case 4: name = "gold"; break;
			case 5: name = "orange"; break;
			case 6: name = "red"; break;
			case 7: name = "rose"; break;
			case 8: name = "fuschia"; break;
			case 9: name = "magenta"; break;
			case 10: name = "purple"; break;
			case 11: name = "violet"; break;
			case 12: name = "blue"; break;
			case 13: name = "turquoise"; break;
			case 14: name = "cyan"; break;
			case 15: name = "aqua"; break;
			case 16: name = "green"; break;
			case 17: name = "lime"; break;
			case 18: name = "white"; break;
			case 19: name = "pink"; break;
			case 20: name = "grey"; break;
		}
		
		return name;
	}

	/**
	 * Opaque ARGB for 1..20; any other number gives 0, which is fully transparent black.
	 */
	public static int ballColor(int number)
	{
		int color = 0;

		switch(number)
		{
			case 1: color = 0xFF000000; break;
			case 2: color = 0xFF7F3F00; break;
			case 3: color = 0xFFFFFF00; break;
			case 4: color = 0xFFFFd400; break;
			case 5: color = 0xFFFF7F00; break;
			case 6: color = 0xFFFF0000; break;
			case 7: color = 0xFFFF0059; break;
			case 8: color = 0xFFFF00AA; break;
			case 9: color = 0xFFFF00FF; break;
			case 10: color = 0xFFAA00FF; break;
			case 11: color = 0xFF6A00FF; break;
			case 12: color = 0xFF0055FF; break;
			case 13: color = 0xFF00A9FF; break;
			case 14: color = 0xFF00FFFF; break;
			case 15: color = 0xFF00FFA9; break;
			case 16: color = 0xFF00FF00; break;
			case 17: color = 0xFFAAFF00; break;
			case 18: color = 0xFFFFFFFF; break;
			case 19: color = 0xFFFF8080; break;
			case 20: color = 0xFF888888; break;
		}
		
		return color;
	}

	/**
	 * Hue in degrees for the hue shift, with 2 and 5 sharing 30. Numbers without a case, including
	 * black, white, pink and grey, get 0, the same as red.
	 */
	public static int ballAngle(int number)
	{
		int angle = 0;

		switch(number)
		{
			case 2:		// browns
			case 5: angle = 30; break;
			case 3: angle = 60; break;
			case 4: angle = 50; break;
			case 6: angle = 0; break;
			case 7: angle = 340; break;
			case 8: angle = 320; break;
			case 9: angle = 300; break;
			case 10: angle = 280; break;
			case 11: angle = 265; break;
			case 12: angle = 220; break;
			case 13: angle = 200; break;
			case 14: angle = 180; break;
			case 15: angle = 160; break;
			case 16: angle = 120; break;
			case 17: angle = 80; break;
		}
		
		return angle;
	}

	/**
	 * Grey level passed to desaturation: 0 for black, white and grey, 0.5 for pink, and 1 for
	 * every other number, red included.
	 */
	public static float ballShade(int number)
	{
		float shade = 1f;

		switch(number)
		{
			case 1:
			case 18:
			case 20: shade = 0f; break;
			case 19: shade = 0.50f; break;
		}
		
		return shade;
	}
}
