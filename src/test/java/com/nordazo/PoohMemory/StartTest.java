/*
 * Starts the app from its launcher intent under Robolectric with native graphics, checks the first
 * screen and saves a PNG of it. The launcher must open FourCardGame with zero moves and all 16
 * cards shown with their pictures hidden. The last child of the base layout must be an ad banner
 * ending at the layout's bottom edge.
 */
package com.nordazo.PoohMemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.millennialmedia.android.MMAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start, and the README's start command: the screen is left in target/screen.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void launcherOpensFourCardGameWithCoveredCards() throws Exception
	{
		Context ctx = RuntimeEnvironment.getApplication();
		Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		Activity game = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Idling lets work queued on the main looper during setup run before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		assertSame(FourCardGame.class, game.getClass());
		String moves = ((TextView) game.findViewById(R.id.textScore)).getText().toString();
		assertEquals("Moves: 0", moves);
		int covered = 0;
		for (int n = 1; n <= 16; n++)
		{
			// isShown also requires every ancestor to be visible, so a card inside a hidden
			// container would not count.
			if (Cards.card(game, n).isShown() && Cards.pic(game, n).getVisibility() == View.INVISIBLE)
				covered++;
		}
		assertEquals(16, covered);
		ViewGroup base = (ViewGroup) game.findViewById(R.id.baseRel_layout);
		View banner = base.getChildAt(base.getChildCount() - 1);
		assertSame(MMAdView.class, banner.getClass());
		// A banner bottom equal to the layout's height puts the banner flush with the bottom.
		assertEquals(base.getHeight(), banner.getBottom());

		View screen = game.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png"))
		{
			// The bitmap uses the laid-out size of the decor view. PNG is lossless, so the quality
			// of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Sums up the checks on the console for whoever runs the test.
		System.out.println(game.getClass().getSimpleName() + " started: " + moves + ", " + covered
				+ " covered cards, banner ad slot at the bottom; screen saved in target/screen.png");
	}
}
