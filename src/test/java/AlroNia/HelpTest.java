/*
 * Walks the help pages with LEFT and RIGHT and scrolls one to its end. It then opens the support
 * page and checks how ImageFont.countLines wraps text.
 */
package AlroNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpTest extends Phone {

	@Test
	public void helpPagesTurnAndScrollToTheLastLineAboutShowsItsTextLinesWrapOnWords() throws Exception {
		start();
		// DOWN at stage 4 moves the selection before toMenu confirms it with FIRE.
		while (tringo.canvasSplash.stage < 4) {
			press(FIRE);
		}
		press(DOWN);
		toMenu(false);
		press(DOWN, DOWN, DOWN, DOWN, FIRE);
		waitFor(() -> current() == tringo.canvasAide);
		CanvasAideSupport help = tringo.canvasAide;
		assertEquals(tringo.lang.texts[70], help.currentText);
		press(LEFT, LEFT);
		assertEquals(tringo.lang.texts[45], help.currentText);
		press(RIGHT, RIGHT, RIGHT);
		assertEquals(tringo.lang.texts[42], help.currentText);
		assertTrue(help.lineCount > help.visibleLines);
		for (int i = 0; i < help.lineCount; i++) {
			press(DOWN);
		}
		// Scrolling stops once the last line is showing, and a single UP moves back by exactly one
		// line.
		assertEquals(help.lineCount, help.scrollPos + help.visibleLines - 1);
		press(UP);
		assertEquals(help.lineCount - help.visibleLines, help.scrollPos);
		press(SOFT_LEFT);
		waitFor(() -> current() == tringo.canvasMenu);

		press(DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
		waitFor(() -> current() == tringo.canvasSupport);
		assertEquals(tringo.lang.texts[72], tringo.canvasSupport.currentText);
		assertEquals(10, tringo.canvasSupport.lineCount);

		// The width fits two short words: "aa bb cc" wraps to two lines, a trailing newline adds
		// no empty line, and an over-wide word takes a line of its own rather than being split.
		int width = ImageFont.stringWidth("aa bb");
		assertEquals(2, ImageFont.countLines(width, "aa bb cc"));
		assertEquals(3, ImageFont.countLines(width, "aa\nbb\ncc\n"));
		assertEquals(2, ImageFont.countLines(width, "aaaaaaaaaaaa bb"));
	}
}
