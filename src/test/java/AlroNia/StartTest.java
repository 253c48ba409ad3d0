/*
 * Checks that the first start asks for the language and then the sound setting, and that the next
 * start skips the language question but asks about sound again.
 */
package AlroNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class StartTest extends Phone {

	@Test
	public void firstStartAsksTheLanguageThenSoundAndTheNextStartKeepsIt() throws Exception {
		start();
		assertEquals(tringo.canvasSplash, current());
		// FIRE steps the splash screen until stage 4, the language choice.
		while (tringo.canvasSplash.stage < 4) {
			press(FIRE);
		}
		assertEquals(4, tringo.canvasSplash.stage);
		press(DOWN, DOWN, UP, FIRE);
		assertEquals(5, tringo.canvasSplash.stage);
		// SOFT_RIGHT answers the sound question with sound on.
		press(SOFT_RIGHT);
		waitFor(() -> current() == tringo.canvasMenu);
		assertEquals("QUITTER", tringo.lang.texts[5]);
		assertEquals(true, tringo.pref.soundEnabled);

		restart();
		boolean askedLanguage = false;
		// Polls every 10 ms so that a brief stage 4 would still be seen.
		while (tringo.canvasSplash.stage < 5) {
			askedLanguage |= tringo.canvasSplash.stage == 4;
			Thread.sleep(10);
		}
		assertFalse(askedLanguage);
		press(SOFT_LEFT);
		waitFor(() -> current() == tringo.canvasMenu);
		assertEquals(false, tringo.pref.soundEnabled);
		// The menu's item 6 shows the same text as the language's `texts[5]`.
		assertEquals("QUITTER", ((String[]) field(tringo.canvasMenu, "menuItems"))[6]);
	}
}
