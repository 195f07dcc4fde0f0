/*
 * Checks that the application's onCreate opens database.db and that exit closes it and then kills
 * the process, both observed through Robolectric.
 */
package com.norlerel.shop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.Process;

import com.norlerel.shop.database.DataBaseHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

	@Test
	public void startOpensDatabaseAndExitClosesItThenEndsProcess() {
		Application app = (Application) RuntimeEnvironment.getApplication();
		// Clears the helper singleton so onCreate has to open a new database rather than reuse one
		// left by an earlier test.
		ReflectionHelpers.setStaticField(DataBaseHelper.class, "mInstance", null);
		app.onCreate();
		String path = app.getDatabasePath("database.db").getPath();
		assertTrue(isOpen(path));
		app.exit();
		assertFalse(isOpen(path));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	private static boolean isOpen(String path) {
		// Reads SQLiteDatabase's non-public static list of active databases by reflection and
		// matches an open one by path.
		List<SQLiteDatabase> open = ReflectionHelpers.callStaticMethod(SQLiteDatabase.class, "getActiveDatabases");
		for (SQLiteDatabase db : open) {
			if (db.isOpen() && db.getPath().equals(path)) {
				return true;
			}
		}
		return false;
	}
}
