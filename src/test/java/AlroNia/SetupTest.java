/*
 * Walks through solo setup by keys. Leaving setup once and coming back means the tutorial is not
 * offered a second time. The test then enters a name, sees the clock count down and forces time
 * out, so that the next setup reopens with the same mode.
 */
package AlroNia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SetupTest extends Phone {

	@Test
	public void soloSetupChoosesModeAndLevelAsksTheTutorialOnceAndTimeLimitEndsAtZero() throws Exception {
		start();
		toMenu(false);
		press(FIRE);
		waitFor(() -> current() == tringo.canvasParametre);
		press(RIGHT, DOWN, LEFT, LEFT, DOWN, FIRE);
		// After these keys and FIRE, the private `box` field reads 0.
		assertEquals(0, field(tringo.canvasParametre, "box"));
		press(SOFT_LEFT, SOFT_LEFT);
		waitFor(() -> current() == tringo.canvasMenu);
		press(FIRE);
		waitFor(() -> current() == tringo.canvasParametre);
		press(UP, FIRE, DOWN, FIRE);
		waitFor(() -> current() == tringo.canvasTringo && tringo.canvasTringo.inNameEntry);
		assertEquals(false, tringo.pref.tutorialActive);
		assertEquals(1, tringo.pref.gameMode);
		assertEquals(15, tringo.pref.turnDuration);
		assertEquals(1, tringo.pref.playerCount);
		// Starting from AAA, UP steps the first letter to B; RIGHT then moves to the second
		// letter, and UP twice makes it C, giving "BCA".
		press(UP, RIGHT, UP, UP, FIRE);
		waitFor(() -> !tringo.canvasTringo.inNameEntry);
		assertEquals("BCA", tringo.pref.playerNames[0][0]);
		// Mode 1 starts at 3:00, so the first tick shows 2:59.
		waitFor(() -> tringo.pref.minutes == 2 && tringo.pref.seconds == 59);

		// Forcing the clock to 0:01 makes time run out on the next tick, and the clock stops at
		// 0:00.
		tringo.pref.minutes = 0;
		tringo.pref.seconds = 1;
		waitFor(() -> tringo.canvasTringo.showingMenu);
		assertEquals(0, tringo.pref.seconds);
		press(FIRE);
		waitFor(() -> current() == tringo.canvasMenu);
		press(FIRE);
		waitFor(() -> current() == tringo.canvasParametre);
		press(UP, FIRE);
		waitFor(() -> current() == tringo.canvasTringo && tringo.canvasTringo.inNameEntry);
		assertEquals(1, tringo.pref.gameMode);
	}
}
