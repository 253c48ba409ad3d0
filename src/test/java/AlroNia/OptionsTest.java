/*
 * The options submenu opens language, sound and reset. Choosing a new language renames the menu
 * items, turning sound off is saved in pref, and on the reset screen SOFT_LEFT keeps the records
 * while SOFT_RIGHT clears them.
 */
package AlroNia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OptionsTest extends Phone {

	@Test
	public void languageSoundAndResetOpenTheScreensTheyName() throws Exception {
		start();
		toMenu(true);
		// Seeds the best slot of one table so the reset can be seen.
		tringo.pref.hiscores1Time10[0][4] = "ZOE";
		tringo.pref.hiscores1Time10[1][4] = "120";
		press(DOWN, DOWN, DOWN, FIRE);
		assertEquals(true, tringo.canvasMenu.inSubMenu);

		press(FIRE);
		waitFor(() -> current() == tringo.canvasSplash);
		assertEquals(4, tringo.canvasSplash.stage);
		press(DOWN, DOWN, FIRE);
		waitFor(() -> current() == tringo.canvasMenu);
		assertEquals("SALIR", ((String[]) field(tringo.canvasMenu, "menuItems"))[6]);

		// Back on the menu the submenu is still open, so DOWN moves to its next item.
		press(DOWN, FIRE);
		waitFor(() -> current() == tringo.canvasSplash);
		assertEquals(5, tringo.canvasSplash.stage);
		press(SOFT_LEFT);
		waitFor(() -> current() == tringo.canvasMenu);
		assertEquals(false, tringo.pref.soundEnabled);

		press(DOWN, FIRE);
		waitFor(() -> current() == tringo.canvasSplash);
		assertEquals(6, tringo.canvasSplash.stage);
		press(SOFT_LEFT);
		waitFor(() -> current() == tringo.canvasMenu);
		assertEquals("ZOE", tringo.pref.hiscores1Time10[0][4]);
		press(FIRE);
		waitFor(() -> current() == tringo.canvasSplash);
		press(SOFT_RIGHT);
		waitFor(() -> current() == tringo.canvasMenu);
		assertEquals("", tringo.pref.hiscores1Time10[0][4]);
		assertEquals("", tringo.pref.hiscores1Time10[1][4]);
	}
}
