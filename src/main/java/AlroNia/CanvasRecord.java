/*
 * Shows the high-score tables on a full-screen canvas. There are two selector rows, game mode and
 * turn length; up/down changes which row has focus and left/right cycles its value. updateArray
 * then points tab_hi at the matching table in Tringo.instance.pref, and paint draws five
 * two-column entries under the selectors. setAnimation starts a thread that bobs the cursor and
 * repaints every 40 ms until stopAnimation. Key handling never repaints, so changes show up on
 * that thread's next frame.
 */
package AlroNia;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class CanvasRecord extends FullCanvas {

	/**
	 * id_hiscore is the game-mode index 0–4, mode is the turn-length index 0–2, and y is the top
	 * of the seven-line text block.
	 */
	private int  w,h,y,mode,id_hiscore;
	/**
	 * Empty placeholder, so paint has something to draw before updateArray picks a real table. Row
	 * 0 is drawn in the left column and row 1 further right.
	 */
	private String[][] tab_hi = {{"", "", "", "", ""}, {"", "", "", "", ""}};
	private Thread ds_c;
	private boolean animation = false;
	/**
	 * Which selector row has focus: 0 for game mode, 1 for turn length.
	 */
	private int tableau = 0;
	/**
	 * Cursor bob offset in the range 0–4, and its current step direction.
	 */
	private int scrolly = 0, acscrolly = 1;

	public CanvasRecord() {
		id_hiscore = 0;
		mode = 0;
		w = getWidth();
		h = getHeight();
		int ntrfin,htr,htrfin;
		ntrfin = htrfin = 0;
		try {
			// On tall enough screens the banner height shifts the block down; on short screens it
			// shifts it up by 5. If loading fails, the shift stays 0.
			htr = Image.createImage("/data/"+"big"+"/bando.png").getHeight();
			if(h >= Tringo.minimumHeight) htrfin=htr;
			else htrfin=-5;
		}
		catch (IOException e) {
		}
		ntrfin=htrfin;
		// Centers the seven lines: h=208, banner 20, interligne 12 gives 228/2 − 42 = 72.
		y=(h + ntrfin)/2 - (7 * Tringo.instance.interligne)/2;
	}

	public void hideNotify() {
	}

	public void showNotify() {
	}

	public final void setAnimation() {
		updateArray();
		animation = true;
		ds_c = new Thread() {		
			public void run() {

					while (animation) {
						try {
							synchronized (this) {

								wait(40);
								scrolly += acscrolly;
								// scrolly runs 0,1,2,3,4,3,…,0, one step per 40 ms frame.
								if(scrolly >= 4) acscrolly = -1;
									else if (scrolly <= 0) acscrolly = 1;


							}

							repaint();
						} catch (Exception e) {

						} 
					}
				}
		};	

		ds_c.start();

	}

	public final void stopAnimation() {
		// The thread exits after its current wait, once it sees the flag.
		animation = false;
	}

	public void paint(Graphics g) {
		// menu background
		g.drawImage(Tringo.instance.imgFondMenu, 0, 0, Graphics.TOP|Graphics.LEFT);
		Tringo.instance.ft.drawString(g, 2, getHeight() - ImageFont.charHeight - 2, Tringo.instance.lang.texts[28], false);

		int cdehixy=0,cdehixt=0,id_curs_x=0,istop=0;
		// Mode titles come from texts[7..9] for modes 0–2 and texts[39..40] for modes 3–4;
		// turn-length labels are texts[12..14].
		if(id_hiscore > 2) istop=36; else istop=7;
		if(tableau==0) {
			cdehixt=Tringo.instance.lang.texts[istop+id_hiscore].length() * Tringo.instance.widthPolice;
			cdehixy=y;
			id_curs_x=mode+12;
		}
		else {
			cdehixt=Tringo.instance.lang.texts[mode+12].length() * Tringo.instance.widthPolice;
			cdehixy=y+Tringo.instance.interligne;
			id_curs_x=mode+12;
		}
		// The cursor is centered on the focused row's label: 8 chars × widthPolice 6 = 48 wide,
		// starting at w/2 − 24.
		int cdehixx=w/2 - cdehixt/2;
		Tringo.instance.dessinerCurseur(g, cdehixx, cdehixy, cdehixt, true,scrolly);	
		Tringo.instance.drawWord(g,Tringo.instance.lang.texts[id_hiscore+istop],w,y,0,true);
		Tringo.instance.drawWord(g,Tringo.instance.lang.texts[id_curs_x],w,y+Tringo.instance.interligne,0,true);

		for (int i=4; i >= 0; i--) {
			Tringo.instance.drawWord(g,tab_hi[0][i],Tringo.instance.widthPolice,y+ ((4-i)*Tringo.instance.interligne) + Tringo.instance.interligne*2,0,false);
			Tringo.instance.drawWord(g,tab_hi[1][i],Tringo.instance.widthPolice*5,y+ ((4-i)*Tringo.instance.interligne) + Tringo.instance.interligne*2,0,false);		
		}
		
		
		g.setClip(0,0,w,h);
	}

	public final void setCateg() {
		id_hiscore=Tringo.instance.pref.gameMode;
		// Durations 5/10/15 map to 0/1/2, e.g. 10/5 − 1 = 1. Any other value gives an index that
		// updateArray doesn't match.
		mode=Tringo.instance.pref.turnDuration/5-1;
		updateArray();
	}

	public final void updateArray() {
		// Game mode 4 has a single table whatever the turn length. An unmatched index leaves
		// tab_hi unchanged.
		switch(id_hiscore) {
		case 0:
			switch(mode) {
			case 0:
				tab_hi=Tringo.instance.pref.hiscores0Time5;
				break;
			case 1:
				tab_hi=Tringo.instance.pref.hiscores0Time10;
				break;
			case 2:
				tab_hi=Tringo.instance.pref.hiscores0Time15;
				break;
			}
			break;
		case 1:
			switch(mode) {
			case 0:
				tab_hi=Tringo.instance.pref.hiscores1Time5;
				break;
			case 1:
				tab_hi=Tringo.instance.pref.hiscores1Time10;
				break;
			case 2:
				tab_hi=Tringo.instance.pref.hiscores1Time15;
				break;
			}		
			break;
		case 2:
			switch(mode) {
			case 0:
				tab_hi=Tringo.instance.pref.hiscores2Time5;
				break;
			case 1:
				tab_hi=Tringo.instance.pref.hiscores2Time10;
				break;
			case 2:
				tab_hi=Tringo.instance.pref.hiscores2Time15;
				break;
			}	
			break;
		case 3:
			switch(mode) {
			case 0:
				tab_hi=Tringo.instance.pref.hiscores3Time5;
				break;
			case 1:
				tab_hi=Tringo.instance.pref.hiscores3Time10;
				break;
			case 2:
				tab_hi=Tringo.instance.pref.hiscores3Time15;
				break;
			}	
			break;
		case 4:
			tab_hi=Tringo.instance.pref.hiscores4;
			break;
		}
	}

	public void keyPressed(int keyCode) {
		try	
		{	if(keyCode==-10) return;
		// Any key restarts sound 0 when sound is on and the player is not in the STARTED state.
		if(Tringo.instance.pref.soundEnabled == true && Tringo.instance.musicPlayer.getState() != Player.STARTED) Tringo.instance.lancerSon(0);
		if(keyCode == 21 || keyCode == 22) keyCode=-keyCode;
        int gameAction = -1000;
        
        try {
        	// MIDP throws IllegalArgumentException for an invalid key code. The caught exception
        	// leaves -1000, which matches no case below.
        	gameAction = getGameAction(keyCode);
        }
        catch(Exception e) {
        	
        }
        
        // left soft key returns to the menu
        if(keyCode == -6) {
        	stopAnimation();
        	Tringo.instance.switchCanvas(Tringo.instance.idCanvasMenu);
        }

        switch (gameAction) {
        case Canvas.UP:
        	tableau--;
            // With two rows this only toggles 0↔1; return and break have the same effect, since
            // nothing follows the switch.
            if (tableau<0) tableau=1; else return;
            break;
        case Canvas.DOWN:
        	tableau++;
            if (tableau>1) tableau=0; else return;
            break;
        case Canvas.LEFT:
            if(tableau==0) id_hiscore--;
            else if(tableau==1) mode--;

            // Game mode wraps 0→4 and turn length wraps 0→2; the table is reloaded for the new
            // pair.
            if (tableau==0 && id_hiscore<0) id_hiscore=4;
            else if(tableau==1 && mode<0) mode=2;
            updateArray();
            break;
        case Canvas.RIGHT:
            if(tableau==0) id_hiscore++;
            else if(tableau==1) mode++;

            if (tableau==0 && id_hiscore>4) id_hiscore=0;
            else if(tableau==1 && mode>2) mode=0;

            updateArray();            
            return;

        }

        }
		catch(Exception e) {
			
		}
	}
}
