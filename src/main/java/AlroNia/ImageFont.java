package AlroNia;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Petite police : l'image des caracteres manque, on dessine avec la petite police du telephone
public class ImageFont {

	private static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static int charHeight = font.getHeight();
	public static int spacing = 0;

	public static int stringWidth(String text) {
		return font.stringWidth(text);
	}

	// Nombre de lignes du texte coupe a la largeur donnee
	public static int countLines(int width, String text) {
		return lines(width, text).size();
	}

	public void drawString(Graphics g, int x, int y, String text, boolean centrer) {
		if (centrer) {
			// x est alors la largeur de la zone
			x = x / 2 - stringWidth(text) / 2;
		}
		// comme une police en image : dessine hors du clip en cours, puis le rend
		int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
		g.setClip(x, y, stringWidth(text), charHeight);
		g.setFont(font);
		g.setColor(0xFFFFFF);
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	// Dessine les lignes firstLine a lastLine (numerotees a partir de 1)
	public void drawLines(Graphics g, int x, int y, int width, int firstLine, int lastLine, String text) {
		Vector lines = lines(width, text);
		for (int i = firstLine; i <= lastLine && i <= lines.size(); i++) {
			drawString(g, x, y + (i - firstLine) * (charHeight + spacing), (String) lines.elementAt(i - 1), false);
		}
	}

	private static Vector lines(int width, String text) {
		Vector lines = new Vector();
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			String line = "";
			int word = start;
			while (word < end) {
				int next = text.indexOf(' ', word);
				if (next < 0 || next > end) {
					next = end;
				}
				String candidate = line.length() == 0 ? text.substring(word, next) : line + " " + text.substring(word, next);
				if (line.length() > 0 && stringWidth(candidate) > width) {
					lines.addElement(line);
					line = text.substring(word, next);
				} else {
					line = candidate;
				}
				word = next + 1;
			}
			lines.addElement(line);
			start = end + 1;
		}
		return lines;
	}
}
