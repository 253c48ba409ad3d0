/*
 * The third menu item opens the records screen. The test checks that the table it shows is the
 * very PrefTringo table for each choice. LEFT and RIGHT change the mode on the first row and the
 * duration on the second, both wrapping; mode 4 has a single table, and the duration chosen before
 * it is kept.
 */
package AlroNia;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class HighScoresTest extends Phone {

	@Test
	public void leftAndRightChangeTheModeOrTheLevelUpAndDownChooseWhich() throws Exception {
		start();
		toMenu(false);
		PrefTringo pref = tringo.pref;
		press(DOWN, DOWN, FIRE);
		waitFor(() -> current() == tringo.canvasRecord);
		assertSame(pref.hiscores0Time5, field(tringo.canvasRecord, "tab_hi"));
		press(RIGHT);
		assertSame(pref.hiscores1Time5, field(tringo.canvasRecord, "tab_hi"));
		press(DOWN, RIGHT);
		assertSame(pref.hiscores1Time10, field(tringo.canvasRecord, "tab_hi"));
		press(LEFT, LEFT);
		assertSame(pref.hiscores1Time15, field(tringo.canvasRecord, "tab_hi"));
		press(UP, LEFT, LEFT);
		assertSame(pref.hiscores4, field(tringo.canvasRecord, "tab_hi"));
		press(LEFT);
		assertSame(pref.hiscores3Time15, field(tringo.canvasRecord, "tab_hi"));
		press(RIGHT, RIGHT);
		assertSame(pref.hiscores0Time15, field(tringo.canvasRecord, "tab_hi"));
		press(SOFT_LEFT);
		waitFor(() -> current() == tringo.canvasMenu);
	}
}
