package com.norlerel.shop.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (the host's part, no test): runs the app in Robolectric, its host. It launches the
 * launcher activity that the manifest names, through the real Application, prints what the main
 * screen shows and saves a PNG of it as target/main-screen.png.
 * Run: mvn -q test -Dtest=AppStart (add -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8099 to reach
 * the shop API stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		System.out.println("Application: " + app.getClass().getName());
		System.out.println("Launcher: " + launcher.getName());

		Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
		// Lets the posted statistic and the list's first load finish.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}

		View root = activity.getWindow().getDecorView();
		print(root);

		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		File png = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen (" + root.getWidth() + "x" + root.getHeight() + ") saved to " + png.getAbsolutePath());
	}

	/** Prints the shown text views; a list prints every row of its adapter. */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof AbsListView) {
			AbsListView list = (AbsListView) view;
			System.out.println("List (" + list.getAdapter().getCount() + " rows):");
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				StringBuilder row = new StringBuilder();
				texts(list.getAdapter().getView(i, null, list), row);
				System.out.println("  " + row.toString().trim());
			}
		} else if (view instanceof EditText) {
			EditText edit = (EditText) view;
			System.out.println("Search field: [" + edit.getText() + "] hint: " + edit.getHint());
		} else if (view instanceof TextView) {
			System.out.println("Text: " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}

	private static void texts(View view, StringBuilder out) {
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append(' ');
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), out);
			}
		}
	}
}
