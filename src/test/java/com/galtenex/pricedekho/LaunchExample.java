/*
 * Walks the app's start-up chain as a test. It resolves the launcher intent from the package
 * manager and starts that activity. It then keeps starting whatever activity the current one
 * started, until one starts nothing. Each screen gets a bounded idle loop before its text is
 * printed. Its decor view is then drawn into a bitmap and written as a PNG numbered in visiting
 * order.
 */
package com.galtenex.pricedekho;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Does the host's part of a launch: starts the launcher activity named in the manifest, then each
 * activity the app starts, printing each screen's text and saving it as target/screens/N-Name.png.
 * Run: mvn -q test -Dtest=LaunchExample
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample extends AppTestBase {

	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent next = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		new File("target/screens").mkdirs();
		// n numbers the screens for file names; the loop ends once a screen has started nothing.
		for (int n = 1; next != null; n++) {
			@SuppressWarnings("unchecked")
			Activity screen = start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
			// Lets the screen load its data, or move on to the next screen, for up to 3 seconds.
			for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(30);
			}
			String name = n + "-" + screen.getClass().getSimpleName();
			View view = screen.getWindow().getDecorView();
			System.out.println("== " + name + "\n" + visibleText(view));
			// NATIVE graphics mode makes draw produce real pixels, and the bitmap takes the decor
			// view's laid-out size.
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			next = shadowOf(screen).getNextStartedActivity();
		}
	}
}
