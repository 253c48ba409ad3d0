/*
 * Walks through the tutorial's steps. Each step's text is split into pages, and the test pages
 * through them with FIRE before SOFT_RIGHT moves on. It checks the demo shapes, the scored
 * explosion, the handoff to setup, and entry to the tutorial from the help screen at step 0.
 */
package AlroNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TutorialTest extends Phone {

	@Test
	public void tenPagedStepsPlaceTheDemoShapesExplodeABlockAndOpenTheSetup() throws Exception {
		start();
		toMenu(false);
		press(FIRE);
		waitFor(() -> current() == tringo.canvasParametre);
		press(UP, FIRE, FIRE);
		waitFor(() -> current() == tringo.canvasTringo && tringo.canvasTringo.inPauseMenu);
		CanvasTringo game = tringo.canvasTringo;
		PrefTringo pref = tringo.pref;
		assertEquals(false, pref.tutorialActive);

		press(SOFT_RIGHT);
		assertEquals(1, game.selectedIndex);
		// The page count is the number of lines `texts[91]` wraps to at 10 pixels narrower than
		// the screen.
		assertEquals(ImageFont.countLines(game.getWidth() - 10, tringo.lang.texts[91]), game.pageCount);
		assertTrue(game.pageCount > 3);
		// While pages remain, a second SOFT_RIGHT stays on step 1.
		press(SOFT_RIGHT);
		assertEquals(1, game.selectedIndex);
		press(DOWN);
		// From offset 1, DOWN moves 3 lines to 4, and UP moves back to 1.
		assertEquals(4, game.pageOffset);
		press(UP);
		assertEquals(1, game.pageOffset);

		while (game.selectedIndex < 9) {
			int step = game.selectedIndex;
			// FIRE pages on until fewer than 3 lines remain, after which SOFT_RIGHT moves to the
			// next step.
			while (game.pageCount - game.pageOffset >= 3) {
				press(FIRE);
			}
			press(SOFT_RIGHT);
			assertEquals(step + 1, game.selectedIndex);
			if (step + 1 == 6) {
				assertEquals(3, pref.cells[7] + pref.cells[8] + pref.cells[13]);
			}
		}
		assertEquals(10, pref.playerScores[0]);
		// The explosion finishes after a delay: cells 8 and 12 clear while cell 10 stays.
		waitFor(() -> pref.cells[8] == 0 && pref.cells[12] == 0 && pref.cells[10] == 1);
		press(SOFT_RIGHT);
		waitFor(() -> current() == tringo.canvasParametre);

		press(SOFT_LEFT);
		waitFor(() -> current() == tringo.canvasMenu);
		// The fifth menu item opens the help screen, whose SOFT_RIGHT opens the tutorial at step
		// 0.
		press(DOWN, DOWN, DOWN, DOWN, FIRE);
		waitFor(() -> current() == tringo.canvasAide);
		press(SOFT_RIGHT);
		waitFor(() -> current() == tringo.canvasTringo && game.inPauseMenu && game.selectedIndex == 0);
		press(SOFT_LEFT);
		waitFor(() -> current() == tringo.canvasMenu);
	}
}
