/*
 * Plays a script of commands against a full game. wait takes milliseconds, tap and swipe take
 * device pixels with y down, and key takes BACK, with any other word sending MENU. After the last
 * line it prints the current screen, the saved preferences and the first column of each mission
 * row, then ends the activity.
 */
package code;

import android.app.Activity;
import android.database.Cursor;
import android.view.KeyEvent;

import code.system.SaveGame;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as a phone would and plays the input file named by -Dinput (see the README).
 * Not a test: surefire's default includes skip it; run it with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-normal-land-mdpi")
public class Launch
{
	@Test
	public void run() throws Exception
	{
		ShadowLog.stream = System.out;
		GameDriver game = new GameDriver();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("input", "src/test/resources/start.txt"))))
		{
			// A blank or unknown first word falls through to default and is skipped.
			String[] w = line.trim().split("\\s+");
			System.out.println("> " + line);
			switch (w[0])
			{
			case "wait": game.waitMs(Long.parseLong(w[1])); break;
			// Pixel (580, 270) becomes engine (100, 50), and GameDriver.touch turns it back into
			// (580, 270).
			case "tap": game.tap(Float.parseFloat(w[1]) - 480, 320 - Float.parseFloat(w[2])); break;
			case "swipe": game.swipe(Float.parseFloat(w[1]) - 480, 320 - Float.parseFloat(w[2]), Float.parseFloat(w[3]) - 480, 320 - Float.parseFloat(w[4])); break;
			case "key": game.key(w[1].equals("BACK") ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_MENU); break;
			default: break;
			}
		}
		System.out.println("screen: " + GameDriver.screen());
		// A TreeMap prints the preferences sorted by key.
		System.out.println("saved: " + new TreeMap<String, Object>(game.activity.getPreferences(Activity.MODE_PRIVATE).getAll()));
		StringBuilder rows = new StringBuilder();
		try (Cursor cursor = SaveGame.LoadMission())
		{
			while (cursor.moveToNext())
				rows.append(' ').append(cursor.getInt(0));
		}
		System.out.println("MissionData rows:" + rows);
		game.finish();
	}
}
