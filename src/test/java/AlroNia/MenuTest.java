/*
 * Two confirmation paths on the main menu: answering no to the quit dialog closes it, and
 * confirming the exit item ends the MIDlet with the settings saved.
 */
package AlroNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MenuTest extends Phone {

	@Test
	public void quitAsksAreYouSureNoClosesItYesSavesAndEnds() throws Exception {
		start();
		toMenu(false);
		// The index wraps over 7 items, so later two UPs from 1 land on 6.
		press(DOWN, DOWN, UP);
		assertEquals(1, field(tringo.canvasMenu, "menuIndex"));
		press(SOFT_LEFT);
		assertEquals(true, field(tringo.canvasMenu, "showingDialog"));
		press(FIRE);
		assertEquals(false, field(tringo.canvasMenu, "showingDialog"));

		press(UP, UP);
		assertEquals(6, field(tringo.canvasMenu, "menuIndex"));
		tringo.pref.turnDuration = 15;
		press(FIRE, DOWN, FIRE);
		assertNull(Tringo.instance);
		start();
		assertEquals(15, tringo.pref.turnDuration);
	}
}
