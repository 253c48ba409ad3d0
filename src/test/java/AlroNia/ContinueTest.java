/*
 * End-to-end checks on continuing a game. Saving and quitting a scored solo game, then restarting
 * the MIDlet, brings the continue box up on setup, and confirming it restores the board, pieces,
 * score, name and clock, with the clock running again. The tutorial, by contrast, leaves nothing
 * to continue: setup opens with no box, and a new game starts empty.
 */
package AlroNia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ContinueTest extends Phone {

	@Test
	public void saveAndQuitThenContinueBringsBackTheSameGameAfterARestart() throws Exception {
		start();
		toMenu(false);
		playSolo();
		PrefTringo pref = tringo.pref;
		explodeBlock(2);
		// SOFT_LEFT opens the pause menu, UP wraps to its exit item, and DOWN FIRE confirms
		// leaving with the game saved.
		press(SOFT_LEFT, UP, FIRE, DOWN, FIRE);
		waitFor(() -> current() == tringo.canvasMenu);
		// Copies are taken because the same arrays are reused when the game loads.
		int[] cells = pref.cells.clone();
		int[] small = pref.cellStatus.clone();
		int[] pieces = pref.currentPieces.clone();
		int clock = pref.minutes * 60 + pref.seconds;

		restart();
		toMenu(false);
		press(FIRE);
		waitFor(() -> current() == tringo.canvasParametre);
		assertEquals(1, field(tringo.canvasParametre, "box"));
		press(FIRE);
		waitFor(() -> current() == tringo.canvasTringo);
		// The restart created a new Tringo, so pref has to be read again.
		pref = tringo.pref;
		assertArrayEquals(cells, pref.cells);
		assertArrayEquals(small, pref.cellStatus);
		assertArrayEquals(pieces, pref.currentPieces);
		assertEquals(10, pref.playerScores[0]);
		assertEquals("AAA", pref.playerNames[0][0]);
		assertEquals(clock, pref.minutes * 60 + pref.seconds);
		int saved = clock;
		waitFor(() -> tringo.pref.minutes * 60 + tringo.pref.seconds > saved);
	}

	@Test
	public void theTutorialLeavesNoGameToContinue() throws Exception {
		start();
		toMenu(false);
		playSolo();
		explodeBlock(2);
		press(SOFT_LEFT, UP, FIRE, DOWN, FIRE);
		waitFor(() -> current() == tringo.canvasMenu);
		// The fifth menu item opens help, SOFT_RIGHT there starts the tutorial, and SOFT_LEFT in
		// its pause menu returns to the main menu.
		press(DOWN, DOWN, DOWN, DOWN, FIRE);
		waitFor(() -> current() == tringo.canvasAide);
		press(SOFT_RIGHT);
		waitFor(() -> current() == tringo.canvasTringo && tringo.canvasTringo.inPauseMenu);
		press(SOFT_LEFT);
		waitFor(() -> current() == tringo.canvasMenu);

		press(FIRE);
		waitFor(() -> current() == tringo.canvasParametre);
		assertEquals(-1, field(tringo.canvasParametre, "box"));
		// UP wraps from the mode row to PLAY.
		press(UP);
		play();
		press(FIRE);
		waitFor(() -> !tringo.canvasTringo.inNameEntry);
		assertEquals(0, tringo.pref.playerScores[0]);
		assertArrayEquals(new int[25], tringo.pref.cells);
	}
}
