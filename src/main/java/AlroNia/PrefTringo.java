/*
 * Holds the settings, a snapshot of the current game and thirteen high-score tables. save
 * serialises all of it into record 1 of the "Tringo" record store, and load reads it back field
 * for field, so the write and read orders must stay identical. reset clears the game part for a
 * new game, and nextRound files the leading score into the table picked by mode and turn duration.
 * saveScores sorts the players of a finished round, best first. Both reset and load end by asking
 * the game canvas to rebuild its board from these fields.
 */
package AlroNia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public class PrefTringo {

	private Tringo tringo;
	//reglages
	public int languageIndex = 0;
	/**
	 * askSound is neither written nor read, so it is true again at each start.
	 */
	public boolean askLanguage = true, askSound = true;
	public boolean soundEnabled = false;
	public boolean showNext = true;
	public boolean tutorialActive = true;
	public boolean prefsChanged = false;//une partie sauvegardee peut etre continuee
	public int gameMode = 0;
	public int turnDuration = 10;
	/**
	 * CanvasParametre stores the chosen player count in roundCount, and reset copies it into
	 * playerCount.
	 */
	public int roundCount = 1, playerCount = 1;
	public int startLevel = 0;
	//partie en cours
	public int[] cells = new int[25];
	/**
	 * cellStatus is indexed by shape number, and freeCells holds those same 35 indexes as decimal
	 * strings.
	 */
	public int[] cellStatus = new int[35];
	/**
	 * -1 means no piece.
	 */
	public int[] currentPieces = {-1, -1};
	public Vector freeCells = new Vector();
	/**
	 * Row 0 holds the names and row 1 the scores as strings that nextRound and saveScores parse as
	 * ints.
	 */
	public String[][] playerNames = {{"", "", "", ""}, {"000", "000", "000", "000"}};
	public int[] playerScores = new int[4];
	public int currentPlayer = 0;
	public int minutes = 0, seconds = 0;
	public int turnMillis = 0, timeBar = 0;
	public int placedCount = 0, moveCount = 0, bonusLeft = 0;
	public int cursorX = 2, cursorY = 2;
	//records
	public String[][] hiscores0Time5 = emptyTable(), hiscores0Time10 = emptyTable(), hiscores0Time15 = emptyTable();
	public String[][] hiscores1Time5 = emptyTable(), hiscores1Time10 = emptyTable(), hiscores1Time15 = emptyTable();
	public String[][] hiscores2Time5 = emptyTable(), hiscores2Time10 = emptyTable(), hiscores2Time15 = emptyTable();
	public String[][] hiscores3Time5 = emptyTable(), hiscores3Time10 = emptyTable(), hiscores3Time15 = emptyTable();
	public String[][] hiscores4 = emptyTable();

	public PrefTringo(Tringo tringo) {
		this.tringo = tringo;
		for (int i = 0; i < 35; i++) {
			freeCells.addElement(i + "");
		}
	}

	private static String[][] emptyTable() {
		return new String[][] {{"", "", "", "", ""}, {"", "", "", "", ""}};
	}

	/**
	 * The order here is the index that nextRound computes and the order in which save and load
	 * process the tables; each call builds a new outer array around the same table objects.
	 */
	private String[][][] tables() {
		return new String[][][] {hiscores0Time5, hiscores0Time10, hiscores0Time15, hiscores1Time5, hiscores1Time10, hiscores1Time15,
				hiscores2Time5, hiscores2Time10, hiscores2Time15, hiscores3Time5, hiscores3Time10, hiscores3Time15, hiscores4};
	}

	public void reset() {
		for (int i = 0; i < 25; i++) {
			cells[i] = 0;
		}
		freeCells.removeAllElements();
		for (int i = 0; i < 35; i++) {
			cellStatus[i] = 0;
			freeCells.addElement(i + "");
		}
		currentPieces[0] = currentPieces[1] = -1;
		for (int i = 0; i < 4; i++) {
			playerScores[i] = 0;
			playerNames[1][i] = "000";
		}
		currentPlayer = 0;
		cursorX = cursorY = 2;
		turnMillis = timeBar = placedCount = moveCount = bonusLeft = 0;
		playerCount = roundCount;
		seconds = 0;
		prefsChanged = false;
		// The starting clock depends on the mode: 3 minutes for modes 1 and 4, 1 minute for mode 3
		// and 0 otherwise.
		if (gameMode == 1 || gameMode == 4) {
			minutes = 3;
		} else if (gameMode == 3) {
			minutes = 1;
		} else {
			minutes = 0;
		}
		tringo.canvasTringo.rebuildBoard(false);
	}

	// Fin de partie : le resultat entre dans la table de son mode s'il bat le plus faible
	public void nextRound() {
		// Index is mode * 3 + level; gameMode 1 with turnDuration 10 gives 3 + 2 - 1 = 4, which is
		// hiscores1Time10, while mode 4 always uses index 12.
		String[][] table = tables()[gameMode == 4 ? 12 : gameMode * 3 + turnDuration / 5 - 1];
		int score = Integer.parseInt(playerNames[1][0]);
		// A tie with the weakest entry does not enter the table.
		boolean record = table[0][0].equals("") || score > Integer.parseInt(table[1][0]);
		if (record) {
			int i = 0;
			// Shifts weaker entries down one slot: with scores 10,20,30,40,50 and 35, the 10 drops
			// out, 20 and 30 move down, the loop stops at i = 2 and the table becomes
			// 20,30,35,40,50.
			while (i < 4 && (table[0][i + 1].equals("") || score > Integer.parseInt(table[1][i + 1]))) {
				table[0][i] = table[0][i + 1];
				table[1][i] = table[1][i + 1];
				i++;
			}
			table[0][i] = playerNames[0][0];
			table[1][i] = playerNames[1][0];
		}
		// The game canvas is told whether the score entered the table.
		tringo.canvasTringo.canContinue = record;
	}

	// Classe les joueurs par score, le meilleur en premier
	public static void saveScores(String[][] playerNames, int playerCount) {
		// Insertion sort, descending on score, over the first playerCount players; each swap moves
		// the name with its score, and ties keep their order, so 10,0,10 for AAA,BAA,CAA becomes
		// AAA,CAA,BAA.
		for (int i = 1; i < playerCount; i++) {
			for (int j = i; j > 0 && Integer.parseInt(playerNames[1][j]) > Integer.parseInt(playerNames[1][j - 1]); j--) {
				for (int k = 0; k < 2; k++) {
					String s = playerNames[k][j];
					playerNames[k][j] = playerNames[k][j - 1];
					playerNames[k][j - 1] = s;
				}
			}
		}
	}

	// Efface tous les records
	public void clearScores() {
		String[][][] tables = tables();
		for (int t = 0; t < tables.length; t++) {
			for (int i = 0; i < 5; i++) {
				tables[t][0][i] = tables[t][1][i] = "";
			}
		}
		// The cleared tables are written to storage at once.
		save();
	}

	public void save() {
		RecordStore store = null;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(languageIndex);
			out.writeBoolean(askLanguage);
			out.writeBoolean(soundEnabled);
			out.writeBoolean(showNext);
			out.writeBoolean(tutorialActive);
			out.writeBoolean(prefsChanged);
			// Exactly 16 ints; load reads them back into values[0] to values[15] in this same
			// order.
			int[] values = {gameMode, turnDuration, roundCount, playerCount, currentPlayer, minutes, seconds, turnMillis, timeBar,
					placedCount, moveCount, bonusLeft, cursorX, cursorY, currentPieces[0], currentPieces[1]};
			writeInts(out, values);
			writeInts(out, cells);
			writeInts(out, cellStatus);
			writeInts(out, playerScores);
			// The size comes first because the number of free cells varies.
			out.writeInt(freeCells.size());
			for (int i = 0; i < freeCells.size(); i++) {
				out.writeUTF((String) freeCells.elementAt(i));
			}
			writeStrings(out, playerNames);
			String[][][] tables = tables();
			for (int t = 0; t < tables.length; t++) {
				writeStrings(out, tables[t]);
			}
			byte[] data = bytes.toByteArray();
			store = RecordStore.openRecordStore("Tringo", true);
			// Only one record is kept: the first save adds it as record 1 and later saves
			// overwrite it.
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// close ignores any exception, including the one from a null store when opening
			// failed.
			close(store);
		}
	}

	public void load() {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore("Tringo", true);
			// With an empty store every field keeps its default.
			if (store.getNumRecords() > 0) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				languageIndex = in.readInt();
				askLanguage = in.readBoolean();
				soundEnabled = in.readBoolean();
				showNext = in.readBoolean();
				tutorialActive = in.readBoolean();
				prefsChanged = in.readBoolean();
				// 16 has to match the number of ints written by save.
				int[] values = new int[16];
				readInts(in, values);
				gameMode = values[0];
				turnDuration = values[1];
				roundCount = values[2];
				playerCount = values[3];
				currentPlayer = values[4];
				minutes = values[5];
				seconds = values[6];
				turnMillis = values[7];
				timeBar = values[8];
				placedCount = values[9];
				moveCount = values[10];
				bonusLeft = values[11];
				cursorX = values[12];
				cursorY = values[13];
				currentPieces[0] = values[14];
				currentPieces[1] = values[15];
				readInts(in, cells);
				readInts(in, cellStatus);
				readInts(in, playerScores);
				freeCells.removeAllElements();
				for (int i = in.readInt(); i > 0; i--) {
					freeCells.addElement(in.readUTF());
				}
				readStrings(in, playerNames);
				String[][][] tables = tables();
				for (int t = 0; t < tables.length; t++) {
					readStrings(in, tables[t]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(store);
		}
		// The board is rebuilt even when nothing was read.
		tringo.canvasTringo.rebuildBoard(true);
	}

	private static void close(RecordStore store) {
		try {
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	private static void writeInts(DataOutputStream out, int[] values) throws java.io.IOException {
		for (int i = 0; i < values.length; i++) {
			out.writeInt(values[i]);
		}
	}

	private static void readInts(DataInputStream in, int[] values) throws java.io.IOException {
		for (int i = 0; i < values.length; i++) {
			values[i] = in.readInt();
		}
	}

	private static void writeStrings(DataOutputStream out, String[][] values) throws java.io.IOException {
		for (int i = 0; i < values.length; i++) {
			for (int j = 0; j < values[i].length; j++) {
				out.writeUTF(values[i][j]);
			}
		}
	}

	private static void readStrings(DataInputStream in, String[][] values) throws java.io.IOException {
		for (int i = 0; i < values.length; i++) {
			for (int j = 0; j < values[i].length; j++) {
				values[i][j] = in.readUTF();
			}
		}
	}
}
