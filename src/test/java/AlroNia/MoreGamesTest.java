/*
 * A menu started with the descriptor that names an extra link gets 8 items, with the extra one at
 * index 6. Choosing it makes the emulator report a request for that link instead of opening a
 * dialog.
 */
package AlroNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.microemu.app.ui.Message;

public class MoreGamesTest extends Phone {

	@Test
	public void theJadsLinkAddsMoreGamesWhichAsksThePhoneToOpenIt() throws Exception {
		List<String> messages = new ArrayList<String>();
		Message.addListener((level, title, text, error) -> messages.add(text));
		start("--propertiesjad", "tringo.jad");
		toMenu(false);
		String[] items = (String[]) field(tringo.canvasMenu, "menuItems");
		assertEquals(8, items.length);
		assertEquals("MORE GAMES", items[6]);
		press(UP, UP, FIRE);
		waitFor(() -> messages.size() > 0);
		assertTrue(messages.get(0).endsWith("http://localhost/more-games"));
		assertEquals(false, field(tringo.canvasMenu, "showingDialog"));
	}
}
