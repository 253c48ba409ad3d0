/*
 * Runs the setup screen shown before a game, offering mode, player count (multiplayer only), level
 * and a final PLAY row. prepareFirstMode or prepareSecondMode picks the option and calls prepare,
 * which turns the saved PrefTringo values into local indexes. keyPressed moves the cursor, lets
 * change cycle the value of the chosen row, or on the PLAY row calls play. play writes the choices
 * back to PrefTringo and then either opens the tutorial question or starts at once. While a
 * two-answer box is open (box >= 0), keys act only on that box and selectBox carries out the
 * answer.
 */
package AlroNia;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class CanvasParametre extends FullCanvas {

    /**
     * option 0 gives three rows and three modes; option 1 adds the players row and has two modes.
     */
    public int option = 0;// 0 solo, 1 multijoueur
    public boolean active = false;// une partie de ce type peut etre continuee
    public int cursor = 0;

    /**
     * Any value of box other than 1 uses the tutorial texts; boxIndex is the chosen answer, 0 or
     * 1.
     */
    private int box = -1;// -1 aucune, 0 TUTORIAL ?, 1 CURRENT GAME
    private int boxIndex = 0;
    private int modeIndex = 0;
    private int players = 2;
    private int level = 1;

    public final void prepareFirstMode() {
        this.option = 0;
        prepare();
    }

    public final void prepareSecondMode() {
        this.option = 1;
        prepare();
    }

    public final void prepare() {
        PrefTringo pref = Tringo.instance.pref;
        int first = this.option * 3;
        // Only modes of this option are accepted: with option 1, first is 3 and the bound is 5, so
        // gameMode 4 gives modeIndex 1 and gameMode 1 falls back to 0.
        this.modeIndex = (pref.gameMode >= first && pref.gameMode < first + 3 - this.option) ? pref.gameMode - first : 0;
        // Solo stores roundCount 1, so switching to multiplayer after a solo game shows 2 players.
        this.players = (pref.roundCount >= 2 && pref.roundCount <= 4) ? pref.roundCount : 2;
        // 5, 10 and 15 give levels 0, 1 and 2, and an in-range value in between rounds down, so 12
        // gives 1; anything outside gives 1.
        this.level = (pref.turnDuration >= 5 && pref.turnDuration <= 15) ? pref.turnDuration / 5 - 1 : 1;
        this.box = -1;
        this.cursor = 0;
    }

    public final void open(int box) {
        this.box = box;
        this.boxIndex = 0;
        refresh();
    }

    public final void refresh() {
        repaint();
    }

    // MODE, (PLAYERS), LEVEL, PLAY
    private String[] rows() {
        String[] texts = Tringo.instance.lang.texts;
        String mode = texts[6] + " " + (this.option == 0 ? texts[7 + this.modeIndex] : texts[39 + this.modeIndex]);
        String level = texts[11] + " " + texts[12 + this.level];
        if (this.option == 0) {
            return new String[] {mode, level, texts[38]};
        }
        return new String[] {mode, texts[41] + " " + this.players, level, texts[38]};
    }

    public void paint(Graphics g) {
        Tringo t = Tringo.instance;
        String[] rows = rows();
        // Centres the rows vertically; for example a height of 320, a line height of 20 and 4 rows
        // give 160 - 40 = 120.
        int top = getHeight() / 2 - (t.interligne * rows.length) / 2;
        g.setClip(0, 0, getWidth(), getHeight());
        g.drawImage(t.imgFondMenu, 0, 0, Graphics.TOP | Graphics.LEFT);
        t.ft.drawString(g, 2, getHeight() - ImageFont.charHeight - 2, t.lang.texts[25], false);
        t.ft.drawString(g, getWidth() - ImageFont.stringWidth(t.lang.texts[22]) - 2, getHeight() - ImageFont.charHeight - 2, t.lang.texts[22], false);
        // The width is a character count times a fixed glyph width, not a measured width.
        int width = rows[this.cursor].length() * t.widthPolice;
        t.dessinerCurseur(g, getWidth() / 2 - width / 2, top + t.interligne * this.cursor, width, this.cursor < rows.length - 1, 0);
        for (int i = 0; i < rows.length; i++) {
            t.drawWord(g, rows[i], getWidth(), top + t.interligne * i, 0, true);
        }
        if (this.box >= 0) {
            // Box 1 uses texts 15 to 17 and the other box uses 87 to 89: a title line, then the
            // two answers.
            int title = this.box == 1 ? 15 : 87;
            int boxTop = getHeight() / 2 - (t.interligne * 3 + t.interligne / 2) / 2;
            t.dessinerCadre(g, t.interligne * 4);
            width = t.lang.texts[title + 1 + this.boxIndex].length() * t.widthPolice;
            t.dessinerCurseur(g, getWidth() / 2 - width / 2, boxTop + (this.boxIndex + 1) * t.interligne, width, false, 0);
            for (int i = 0; i < 3; i++) {
                t.drawWord(g, t.lang.texts[title + i], getWidth(), boxTop + i * t.interligne, 0, true);
            }
        }
        g.setClip(0, 0, getWidth(), getHeight());
    }

    public void keyPressed(int keyCode) {
        try {
            // Key code -10 returns straight away, so even the repaint at the end is skipped.
            if (keyCode == -10) {
                return;
            }
            if (keyCode == 21 || keyCode == 22) {
                keyCode = -keyCode;
            }
            // -1000 matches no game action, so a code that getGameAction rejects only counts
            // through its raw value.
            int gameAction = -1000;
            try {
                gameAction = getGameAction(keyCode);
            } catch (Exception ignored) {
            }
            // With a box open, -6 closes it without choosing, UP or DOWN toggles the answer, FIRE
            // or -7 chooses it, and other keys do nothing.
            if (this.box >= 0) {
                if (keyCode == -6) {
                    this.box = -1;
                } else if (gameAction == Canvas.UP || gameAction == Canvas.DOWN) {
                    this.boxIndex = 1 - this.boxIndex;
                } else if (gameAction == Canvas.FIRE || keyCode == -7) {
                    selectBox();
                }
            } else if (keyCode == -6) {
                Tringo.instance.switchCanvas(Tringo.instance.idCanvasMenu);
            } else if (gameAction == Canvas.FIRE || keyCode == -7) {
                if (this.cursor == rows().length - 1) {
                    play();
                }
            } else if (gameAction == Canvas.UP) {
                // Adding the length first keeps the result from going negative: cursor 0 with 3
                // rows gives (0+3-1)%3 = 2.
                this.cursor = (this.cursor + rows().length - 1) % rows().length;
            } else if (gameAction == Canvas.DOWN) {
                this.cursor = (this.cursor + 1) % rows().length;
            } else if (gameAction == Canvas.LEFT || gameAction == Canvas.RIGHT) {
                change(gameAction == Canvas.LEFT ? -1 : 1);
            }
        } catch (Exception ignored) {
        }
        refresh();
    }

    private void change(int step) {
        // Maps the cursor to a logical row (0 mode, 1 players, 2 level) for both options; in solo
        // the PLAY cursor 2 becomes 3, which no branch matches.
        int row = (this.option == 0 && this.cursor >= 1) ? this.cursor + 1 : this.cursor;
        if (row == 0) {
            int count = this.option == 0 ? 3 : 2;
            this.modeIndex = (this.modeIndex + step + count) % count;
        } else if (row == 1 && this.option == 1) {
            // Cycles through 2, 3 and 4: players 4 with step +1 gives (2+1+3)%3+2 = 2, and players
            // 2 with step -1 gives 4.
            this.players = (this.players - 2 + step + 3) % 3 + 2;
        } else if (row == 2) {
            this.level = (this.level + step + 3) % 3;
        }
    }

    private void play() {
        PrefTringo pref = Tringo.instance.pref;
        pref.gameMode = this.option * 3 + this.modeIndex;
        pref.turnDuration = (this.level + 1) * 5;
        pref.roundCount = pref.playerCount = this.option == 0 ? 1 : this.players;
        // The start is deferred to selectBox when the tutorial question has to be asked first.
        if (pref.tutorialActive) {
            open(0);
        } else {
            start();
        }
    }

    private void selectBox() {
        // Answer 0 of the continue box loads the saved game; answer 1 only closes the box and
        // leaves setup open.
        if (this.box == 1) {
            this.box = -1;
            if (this.boxIndex == 0) {
                Tringo.instance.chargerUnePartie();
            }
        } else {
            this.box = -1;
            // Both answers clear the flag, so the next PLAY starts at once.
            Tringo.instance.pref.tutorialActive = false;
            if (this.boxIndex == 0) {
                Tringo.instance.lancerTuto();
            } else {
                start();
            }
        }
    }

    private void start() {
        Tringo.instance.canvasTringo.inNameEntry = true;
        Tringo.instance.lancerPartie(false);
    }
}
