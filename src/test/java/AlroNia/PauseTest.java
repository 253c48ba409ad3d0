/*
 * The pause screen appears after the phone pauses and resumes the MIDlet, and SOFT_LEFT leaves it.
 * The test also checks that the clock stops while paused, that the pause menu toggles the hint and
 * sound, starts a new game after a confirmation and exits with a game left to continue.
 */
package AlroNia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest extends Phone {

	@Test
	public void pauseMenuContinuesSwitchesHintAndSoundPlaysAgainAndSavesAndQuits() throws Exception {
		start();
		toMenu(false);
		playSolo();
		PrefTringo pref = tringo.pref;
		CanvasTringo game = tringo.canvasTringo;
		place(2);
		// the left soft key resumes a game that the phone paused
		MIDletBridge.getMIDletAccess().pauseApp();
		MIDletBridge.getMIDletAccess().startApp();
		assertTrue(game.inPauseScreen);
		press(SOFT_LEFT);
		Thread.sleep(300);
		assertTrue(!game.inPauseScreen);

		press(SOFT_LEFT);
		assertTrue(game.inPauseScreen);
		int clock = pref.minutes * 60 + pref.seconds;
		Thread.sleep(1500);
		assertEquals(clock, pref.minutes * 60 + pref.seconds);

		boolean hint = pref.showNext;
		// Hint is the second pause item and sound the third; each toggles with LEFT or RIGHT.
		press(DOWN, RIGHT);
		assertEquals(!hint, pref.showNext);
		press(DOWN, LEFT);
		assertEquals(true, pref.soundEnabled);
		press(UP, UP, FIRE);
		assertTrue(!game.inPauseScreen);
		waitFor(() -> pref.minutes * 60 + pref.seconds > clock);

		press(SOFT_LEFT, DOWN, DOWN, DOWN, FIRE);
		assertTrue(game.confirmingNewGame);
		press(DOWN, FIRE);
		waitFor(() -> !game.confirmingNewGame && !game.inPauseScreen);
		assertArrayEquals(new int[25], pref.cells);
		assertEquals("AAA", pref.playerNames[0][0]);
		// A delta of 1 allows for the clock ticking once before the check.
		assertEquals(0, pref.minutes * 60 + pref.seconds, 1);

		// UP from the first item wraps to exit.
		press(SOFT_LEFT, UP, FIRE);
		assertTrue(game.confirmingExit);
		press(DOWN, FIRE);
		waitFor(() -> current() == tringo.canvasMenu);
		assertTrue(pref.prefsChanged);
	}
}
