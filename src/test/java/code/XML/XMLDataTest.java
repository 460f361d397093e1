/*
 * Parses the shipped Mission.xml and Level.xml assets into the XML_Mission and XML_Level tables.
 * It then checks that mission IDs 1 to 19 each use a different non-null type and that levels 1 to
 * 19 each carry a prize.
 */
package code.XML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.res.AssetManager;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XMLDataTest
{
	@Test
	public void shippedMissionsAndLevelsLoadWithKnownTypes()
	{
		AssetManager am = RuntimeEnvironment.getApplication().getAssets();
		// Both tables are cleared first, so only this load is counted.
		XML_Mission.Clear();
		XML_Level.Clear();
		new SAXServiceMission().readXML(am, "xml/Mission.xml");
		new SAXServiceLevel().readXML(am, "xml/Level.xml");

		// ID 0 has no attributes: everything falls back to 0, the "no mission" type
		XML_Mission none = XML_Mission.Find(0);
		assertEquals(XML_Mission.kMISSION_TYPE_NULL, none.mType);
		assertEquals(0, none.mGoal + none.mTimes + none.mExp);
		// a Mission without Times gets 0
		assertEquals(0, XML_Mission.Find(1).mTimes);
		Set<Integer> types = new HashSet<Integer>();
		int id = 1;
		// The loop stops at the first missing ID. With missions 1 to 19 present, id ends at 20.
		for (; XML_Mission.Find(id) != null; id++)
		{
			assertNotEquals("mission " + id, XML_Mission.kMISSION_TYPE_NULL, XML_Mission.Find(id).mType);
			types.add(XML_Mission.Find(id).mType);
		}
		assertEquals("every mission type once, IDs 1 to 19", 20, id);
		assertEquals(19, types.size());

		Set<Integer> unlocks = new HashSet<Integer>();
		for (int level = 1; level <= 19; level++)
		{
			XML_Level prize = XML_Level.Find(level);
			assertNotEquals("level " + level, 0, prize.mType);
			// Prize types from kLEVEL_TYPE_LEVEL_ITEM_REBATE upward count as upgrade unlocks. All
			// 8 have to appear among the 19 levels.
			if (prize.mType >= XML_Level.kLEVEL_TYPE_LEVEL_ITEM_REBATE)
				unlocks.add(prize.mType);
		}
		assertEquals("all 8 upgrades can be unlocked", 8, unlocks.size());
		// No level exists after 19.
		assertNull(XML_Level.Find(20));
	}
}
