/*
 * Shows a full-screen help page: a centred title word above a wrapped, vertically scrollable body
 * text, over a menu background image. In mode 0 it holds six title/body pairs that the left and
 * right keys cycle through. Any other mode shows one fixed pair. The constructor and setup() fill
 * the strings and then call layout(), which computes every position that paint() and keyPressed()
 * read. Each page change goes back through layout(), which also resets the scroll position to the
 * first line.
 */
package AlroNia;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class CanvasAideSupport extends FullCanvas
{
    /**
     * Its height becomes the top margin above the title.
     */
    private Image bandoImage;
    /**
     * A horizontal strip of four equal frames, each a quarter of the image width; a clip rectangle
     * selects which frame is visible.
     */
    private Image arrowsImage;

    public ImageFont font;
    public PrefTringo prefs;

    public int canvasWidth;
    public int canvasHeight;

    public int topMargin;

    public int halfLineHeight;
    public int arrowX;
    /**
     * Height of the visible text area (visibleLines * charHeight), used to place the lower scroll
     * arrow against the bottom of the text.
     */
    public int listPixelHeight;

    /**
     * Number of wrapped lines in currentText for the wrap width arrowX.
     */
    public int lineCount;

    public int visibleLines;

    public final int wCharWidth;

    public int textY;
    public int textX;
    public int titleY;

    public int mode;
    public int origin;
    /**
     * 1-based index of the first visible body line.
     */
    public int scrollPos;

    public String currentText;
    public String currentWord;

    /**
     * Parallel arrays for mode 0: words[i] is the title shown with body texts[i].
     */
    public String[] texts;
    public String[] words;
    public String text;
    public String word;

    public int index;

    public CanvasAideSupport(final int mode, final int origin)
    {
        this.font = Tringo.instance.ft;
        this.prefs = Tringo.instance.pref;
        this.halfLineHeight = ImageFont.charHeight / 2;
        this.wCharWidth = ImageFont.stringWidth("W");
        this.scrollPos = 1;
        this.texts = new String[6];
        this.words = new String[6];
        try {
            // Images come from a folder named by the resource setting; load failures are ignored
            // here.
            this.bandoImage = Image.createImage("/data/" + Tringo.instance.resTringo + "/bando.png");
            this.arrowsImage = Image.createImage("/data/" + Tringo.instance.resTringo + "/fleches.png");
        }
        catch (Exception ex) {}
        this.setup(mode, origin);
    }

    public final void setup(final int mode, final int origin) {
        this.index = 0;
        this.scrollPos = 1;
        this.mode = mode;
        this.origin = origin;
        // Reapplies the language from preferences before loadTexts(), so the strings follow the
        // current setting.
        Tringo.instance.lang.setLanguage(Tringo.instance.pref.languageIndex);
        this.loadTexts();
        if (this.mode == 0) {
            this.currentWord = this.words[this.index];
            this.currentText = this.texts[this.index];
        }
        else {
            this.currentWord = this.word;
            this.currentText = this.text;
        }
        // Must run after currentWord and currentText are set, because layout() measures both.
        this.layout();
    }

    public final void loadTexts() {
        if (this.mode == 0) {
            this.texts[0] = Tringo.instance.lang.texts[70];
            this.texts[1] = Tringo.instance.lang.texts[42];
            this.texts[2] = Tringo.instance.lang.texts[43];
            this.texts[3] = Tringo.instance.lang.texts[44];
            this.texts[4] = Tringo.instance.lang.texts[45];
            this.texts[5] = Tringo.instance.lang.texts[46];
            this.words[0] = Tringo.instance.lang.texts[69];
            this.words[1] = Tringo.instance.lang.texts[7];
            this.words[2] = Tringo.instance.lang.texts[8];
            this.words[3] = Tringo.instance.lang.texts[9];
            this.words[4] = Tringo.instance.lang.texts[39];
            this.words[5] = Tringo.instance.lang.texts[40];
        }
        else {
            this.word = Tringo.instance.lang.texts[71];
            this.text = Tringo.instance.lang.texts[72];
        }
    }

    public final void next() {
        // Wraps around, so from index 5 the next index is 0.
        this.index = ((this.index == this.texts.length - 1) ? 0 : (this.index + 1));
        this.currentText = this.texts[this.index];
        this.currentWord = this.words[this.index];
        this.layout();
    }

    public final void previous() {
        this.index = ((this.index == 0) ? (this.texts.length - 1) : (this.index - 1));
        this.currentText = this.texts[this.index];
        this.currentWord = this.words[this.index];
        this.layout();
    }

    /**
     * Example: canvas width 176, widthPolice 10 and a six-letter title give textX = (176 - 60) / 2
     * = 58.
     */
    public final void layout() {
        this.canvasWidth = this.getWidth();
        this.canvasHeight = this.getHeight();
        this.topMargin = this.bandoImage.getHeight();
        if (this.canvasHeight < Tringo.minimumHeight) {
            // On screens shorter than Tringo.minimumHeight the margin is negative, which pulls the
            // title up by 5 pixels.
            this.topMargin = -5;
        }
        this.textX = (this.canvasWidth - Tringo.instance.widthPolice * this.currentWord.length()) / 2;
        this.titleY = this.halfLineHeight * 2 + this.topMargin;
        this.textY = this.halfLineHeight * 3 + this.topMargin + Tringo.instance.interligne;
        // Integer division keeps only whole lines, so any leftover pixels below the text stay
        // unused.
        this.visibleLines = (this.canvasHeight - this.textY - Tringo.instance.interligne) / ImageFont.charHeight;
        // Right edge of the text wrap area: the width minus two "W" widths and one arrow frame,
        // which leaves room for the scroll arrows.
        this.arrowX = this.canvasWidth - this.wCharWidth * 2 - this.arrowsImage.getWidth() / 4;
        this.lineCount = ImageFont.countLines(this.arrowX, this.currentText);
        this.listPixelHeight = this.visibleLines * ImageFont.charHeight;
        this.scrollPos = 1;
    }

    public void paint(final Graphics g) {
        g.drawImage(Tringo.instance.imgFondMenu, 0, 0, Graphics.TOP | Graphics.LEFT);
        Tringo.instance.ft.drawString(g, 2, this.getHeight() - ImageFont.charHeight - 2, Tringo.instance.lang.texts[28], false);
        if (this.mode == 0) {
            Tringo.instance.ft.drawString(g, this.getWidth() - ImageFont.stringWidth(Tringo.instance.lang.texts[101]) - 2, this.getHeight() - ImageFont.charHeight - 2, Tringo.instance.lang.texts[101], false);
        }
        Tringo.instance.drawWord(g, this.currentWord, this.textX, this.titleY, 0);
        if (this.mode == 0) {
            g.setClip(this.textX - this.arrowsImage.getWidth() / 2, this.titleY - 2, this.arrowsImage.getWidth() / 4, this.arrowsImage.getHeight());
            g.drawImage(this.arrowsImage, this.textX - this.arrowsImage.getWidth() / 2, this.titleY - 2, Graphics.TOP | Graphics.LEFT);
            // The image is drawn at the word's end but the clip starts a quarter-width further
            // right, so the second frame shows.
            g.setClip(this.textX + this.arrowsImage.getWidth() / 4 + Tringo.instance.widthPolice * this.currentWord.length(), this.titleY - 2, this.arrowsImage.getWidth() / 4, this.arrowsImage.getHeight());
            g.drawImage(this.arrowsImage, this.textX + Tringo.instance.widthPolice * this.currentWord.length(), this.titleY - 2, Graphics.TOP | Graphics.LEFT);
        }
        this.font.drawLines(g, this.wCharWidth, this.textY, this.arrowX, this.scrollPos, this.scrollPos + this.visibleLines - 1, this.currentText);
        if (this.scrollPos > 1) {
            g.setClip(this.canvasWidth - 2 - this.arrowsImage.getWidth() / 4, this.textY, this.arrowsImage.getWidth() / 4, this.arrowsImage.getHeight());
            // Drawn three quarters to the left of the clip, so the third frame shows at the right
            // edge.
            g.drawImage(this.arrowsImage, this.canvasWidth - 2 - this.arrowsImage.getWidth() * 3 / 4, this.textY, Graphics.TOP | Graphics.LEFT);
        }
        if (this.scrollPos <= this.lineCount - this.visibleLines) {
            g.setClip(this.canvasWidth - 2 - this.arrowsImage.getWidth() / 4, this.textY + this.listPixelHeight - this.arrowsImage.getHeight(), this.arrowsImage.getWidth() / 4, this.arrowsImage.getHeight());
            // Drawing at a full width to the left exposes the fourth frame.
            g.drawImage(this.arrowsImage, this.canvasWidth - 2 - this.arrowsImage.getWidth(), this.textY + this.listPixelHeight - this.arrowsImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    public void keyPressed(int keyCode) {
        try {
            // Returns before the sound and the repaint.
            if (keyCode == -10) {
                return;
            }
            if (this.prefs.soundEnabled && Tringo.instance.musicPlayer.getState() != Player.STARTED) {
                Tringo.instance.lancerSon(0);
            }
            // key codes 21 and 22 are handled as their negative counterparts
            if (keyCode == 21 || keyCode == 22) {
                keyCode = -keyCode;
            }
            int keyAction = -1000;
            try {
                // getGameAction throws on a key code the device does not know; keyAction then
                // stays -1000, which matches no action.
                keyAction = this.getGameAction(keyCode);
            }
            catch (Exception ex) {}
            if (keyAction == UP || keyCode == KEY_NUM2) {
                if (this.scrollPos > 1) {
                    --this.scrollPos;
                }
            }
            else if (keyAction == DOWN || keyCode == KEY_NUM8) {
                if (this.scrollPos <= this.lineCount - this.visibleLines) {
                    ++this.scrollPos;
                }
            }
            else if (keyAction == RIGHT || keyCode == KEY_NUM6) {
                if (this.mode == 0) {
                    this.next();
                }
            }
            else if (keyAction == LEFT || keyCode == KEY_NUM4) {
                if (this.mode == 0) {
                    this.previous();
                }
            }
            else if (keyCode == -7) {
                Tringo.instance.lancerTuto();
            }
            else if (keyCode == -6 && this.origin == 0) {
                Tringo.instance.switchCanvas(Tringo.instance.idCanvasMenu);
            }
        }
        catch (Exception ex2) {}
        this.repaint();
        // Forces the pending repaint to finish before the key event returns.
        this.serviceRepaints();
    }

    /**
     * Empty; no state is saved or restored when the canvas is hidden or shown again.
     */
    public void hideNotify() {
    }

    public void showNotify() {
    }
}
