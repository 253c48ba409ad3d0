/*
 * Runs a full-screen splash sequence on its own thread, then hands control to
 * Tringo.instance.launch(). The field stage picks both what paint draws and how keyPressed reacts,
 * so the two switches must stay in step. A 40 ms loop repaints and calls tick, which moves through
 * the timed image screens on a countdown. At stage 4 and later the countdown stops, and only keys
 * advance the sequence. The language and sound choices are written into Tringo.instance.pref and
 * saved from there.
 */
package AlroNia;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Ex_Splashv2 extends FullCanvas implements Runnable{
	private String [] imagePaths;
	public int menuX;
	public int lineHeight;
    public int menuY;
	/**
	 * 1 to 3 are image screens, 4 is the language list, 5 is the sound prompt and 6 is the keys
	 * screen.
	 */
	public int stage;//phase du splash
	public boolean running;
	public int stageDelay;//Time in ms between two stages
	/**
	 * Lowered by 40 on each tick and reset to stageDelay whenever the stage changes on time.
	 */
	public int timeLeft;//Ms before next stage
    private int frame;//Compteur d'animation (0..3)

	public Thread loopThread;
	private Image currentImage;//image de la phase actuelle
    private Image menuImage;
    /**
     * Height of the banner image, used to push the language list below it.
     */
    private int bandoHeight;
	
	public Ex_Splashv2() {
		imagePaths = new String[]{
			"data/"+ Tringo.instance.resTringo +"/iplay.png",
			"data/"+ Tringo.instance.resTringo +"/ex.png",
			"data/240x320.png",
			"data/"+ Tringo.instance.resTringo +"/arrow.png",
			"data/"+ Tringo.instance.resTringo +"/flag.png"
		};
		// advanceStage only increments, so starting at 2 means the timed sequence opens on
		// imagePaths[1] and never shows stage 1.
		stage = 2;
		running = true;
		stageDelay = 2000;
		timeLeft = stageDelay;
		frame = 0;
		
		// Called before the loop starts, because stages 4 to 6 paint Tringo.instance.imgFondMenu
		// as their background.
		Tringo.instance.setImgFondMenu(this.getWidth(),this.getHeight());
        try {
			currentImage = Image.createImage("/"+imagePaths[stage-1]);
            menuImage = Image.createImage("/"+imagePaths[4]);
            bandoHeight=Image.createImage("/data/"+Tringo.instance.resTringo+"/bando.png").getHeight();
            // On screens shorter than Tringo.minimumHeight the banner offset is dropped, so the
            // language list centres on the full height.
            if (this.getHeight()<Tringo.minimumHeight) { bandoHeight=0; }
			// The thread starts only if every image above loaded; otherwise no loop runs and run
			// never calls launch.
			loopThread = new Thread(this);
			loopThread.start();
		} catch(Exception e) { 
			e.getMessage();
			e.printStackTrace();
		}
	}
	
	public void hideNotify() {}
	public void showNotify() {}
	
	public void run() {
		while(running) {
			try {
				// The 40 ms sleep matches the 40 subtracted in tick, so timeLeft tracks roughly
				// real time.
				Thread.sleep(40);
				this.repaint();
				// serviceRepaints waits for the pending paint to finish, so tick changes stage
				// only after a frame is drawn.
				this.serviceRepaints();
				tick();
			} catch(Exception e) { e.printStackTrace(); }
		}
		// Reached once advanceStage or the sound keys clear running.
		Tringo.instance.launch();
	}
	
	/**
	 * With stageDelay 2000, each timed stage lasts 2000/40 = 50 ticks, plus drawing time.
	 */
	private void tick() {
		if(stage<4) {
			timeLeft-=40;
			if(timeLeft<=0) {
				advanceStage();
				timeLeft=stageDelay;
			}
		} else {
			// Stages 4 and above never end on time; they wait for a key.
			frame=(++frame)%4;
		}
	}
	
	private void advanceStage() {
		// L'ecran des langues n'est montre que s'il faut encore choisir
		if (stage==3 && !Tringo.instance.pref.askLanguage) {
			stage++;
		}
		stage++;
		try {
			switch(stage) {
				case 2:
					currentImage = Image.createImage("/"+imagePaths[1]);
					break;
				case 3:
					currentImage = Image.createImage("/"+imagePaths[2]);
					break;
				default: break;
			}
		} catch(Exception e) { e.getMessage(); }
		
		// Moving past 5 (to 6) ends the loop, so run then calls launch.
		if(stage>5) {
			running=false;
		}
	}
	
	public void keyPressed(int k) {
		try {
            // Key code -10 is ignored entirely.
            if (k == -10) { return; }
            if (k==21 || k==22) k=-k;
			// -1000 matches no game action, so if getGameAction throws, only the raw key tests
			// below can match.
			int gameAction=-1000;
			try {
				gameAction = this.getGameAction(k);
			} catch (Exception o) { }
			
			switch(stage) {
				case 1:
					// On the image screens, FIRE, 5 or -7 skips the rest of the countdown.
					if(gameAction == FIRE || k == KEY_NUM5 || k == -7) {
						advanceStage();
					}
					break;
				case 2:
					if(gameAction == FIRE || k == KEY_NUM5 || k == -7) {
						advanceStage();
                            }
					break;
				case 3:
					if(gameAction == FIRE || k == KEY_NUM5 || k == -7) {
						advanceStage();
					}
					break;
				case 4:
                            if (gameAction == DOWN || k == KEY_NUM8) {
                                // Wraps downward, for example index 4 goes to 0.
                                Tringo.instance.pref.languageIndex = (Tringo.instance.pref.languageIndex + 1) % 5;
                                Tringo.instance.lang.setLanguage(Tringo.instance.pref.languageIndex);
                            }
                            if (gameAction == UP || k == KEY_NUM2) {
                                // Wraps upward, for example index 0 goes to -1 and then to 4.
                                Tringo.instance.pref.languageIndex = Tringo.instance.pref.languageIndex - 1;
                                if (Tringo.instance.pref.languageIndex < 0) {
                                    Tringo.instance.pref.languageIndex = 4;
                                }
                                Tringo.instance.lang.setLanguage(Tringo.instance.pref.languageIndex);
                            }						
                            if(gameAction == FIRE || k == KEY_NUM5 || k == -7) {
                                Tringo.instance.lang.setLanguage(Tringo.instance.pref.languageIndex);
                                // While the loop is running, confirming moves on to the sound
                                // screen; otherwise this canvas relaunches the app itself after
                                // refreshing the menu labels.
                                if (running) {
								advanceStage();
                                } else {
                                    Tringo.instance.pref.askLanguage = false;
                                    Tringo.instance.canvasMenu.resetLabels();
                                Tringo.instance.launch();
							}
                                // Either way the choice is marked as made and saved.
                                Tringo.instance.pref.askLanguage = false;
                                Tringo.instance.pref.save();
                                System.out.println("Sauvegarde après choix langue");
						}
					break;
				case 5: // Ecran son
					// -6 turns sound off; -7 or FIRE turns it on.
					if(k == -6) {
						Tringo.instance.pref.soundEnabled = false;
						if (running) {
							// Clearing running lets run call launch; once the loop has ended,
							// sound is stopped and launch is called here.
							running=false;
						} else {
							Tringo.instance.stopperSon();
							Tringo.instance.launch();
						}
						Tringo.instance.pref.askSound = false;
						Tringo.instance.pref.save();
					} else if(k == -7 || gameAction == FIRE) {
						Tringo.instance.pref.soundEnabled = true;
                        if (running) {
						running=false;
					} else {
						Tringo.instance.launch();
					}
						Tringo.instance.pref.askSound = false;
						Tringo.instance.pref.save();
					}
					break;
				case 6: // Ecran touches
					// -7 clears scores before leaving; -6, FIRE or 5 leaves without clearing.
					if(k == -7) {
						Tringo.instance.pref.clearScores();
						Tringo.instance.launch();
					} else if(k == -6 || gameAction == FIRE || k == KEY_NUM5) {
						Tringo.instance.launch();
					}
					break;
				default: break;
			}
			// Once the loop has stopped, nothing else schedules repaints, so the key handler
			// requests one.
			if (!running) {
				this.repaint();
			}
		} catch(Exception e) {
		}
	}

	/**
	 * Clears to white, draws the screen for the current stage, then resets the clip.
	 */
	public void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0,0,this.getWidth(), this.getHeight());
		
		switch(stage) {
			case 1:
                g.drawImage(currentImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                Tringo.instance.ft.drawString(g, this.getWidth() - ImageFont.stringWidth(Tringo.instance.lang.texts[24]) - 2, this.getHeight() - ImageFont.charHeight - 2, Tringo.instance.lang.texts[24], false);
				break;
			case 2: // Logo
                g.drawImage(currentImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                Tringo.instance.ft.drawString(g, this.getWidth() - ImageFont.stringWidth(Tringo.instance.lang.texts[24]) - 2, this.getHeight() - ImageFont.charHeight - 2, Tringo.instance.lang.texts[24], false);
				break;
			case 3:
                // Stage 3 paints a solid colour over the white before centring its image.
                g.setColor(0x78AE);
                g.fillRect(0, 0, this.getWidth(), this.getHeight());
                g.drawImage(currentImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                Tringo.instance.ft.drawString(g, this.getWidth() - ImageFont.stringWidth(Tringo.instance.lang.texts[24]) - 2, this.getHeight() - ImageFont.charHeight - 2, Tringo.instance.lang.texts[24], false);
				break;
			case 4: // Ecran langues
                g.drawImage(Tringo.instance.imgFondMenu, 0, 0, Graphics.TOP | Graphics.LEFT);

                // Centres a flag plus the width of languageNames[1] horizontally, then shifts 12
                // pixels left.
                menuX=(this.getWidth()-menuImage.getWidth()-(ImageFont.stringWidth(Language.languageNames[1])+ImageFont.spacing))/2-12;
				// Each row is one fifth of the flag strip or one character high, whichever is
				// larger, plus spacing.
				lineHeight=Math.max(menuImage.getHeight()/5,ImageFont.charHeight)+ImageFont.spacing;
				// Centres five rows below the banner, for example height 320, bando 40 and
				// lineHeight 20 give 180 - 50 = 130.
				menuY=(this.getHeight()+bandoHeight)/2-5*lineHeight/2;
				
				for(int i=0; i<Language.languageNames.length; ++i) {
					if (i==Tringo.instance.pref.languageIndex) {
						// The clip is reset because the previous row left it set to a flag band.
						g.setClip(0, 0, this.getWidth(), this.getHeight());
                    	g.setColor(Tringo.instance.couleurCurseur);
						g.fillRect(0, menuY + lineHeight * i - 1, this.getWidth(), lineHeight-1);
                        Tringo.instance.drawWord(g, Language.languageNames[i], menuX + menuImage.getWidth() + ImageFont.spacing, menuY + lineHeight * i + 3, 0, false);
					} else {
                        Tringo.instance.drawWord(g, Language.languageNames[i], menuX + menuImage.getWidth() + ImageFont.spacing, menuY + lineHeight * i + 3, 1, false);
					}
                    // Chaque drapeau est une bande de l'image, decoupee par le clip
                    g.setClip(menuX, menuY + lineHeight * i, menuImage.getWidth(), menuImage.getHeight() / 5);
                    // Shifting the strip up by i bands puts band i inside the clip, for example
                    // with a 100-pixel strip, row 2 shows pixels 40 to 59.
                    g.drawImage(menuImage, menuX, menuY + lineHeight * i - i * (menuImage.getHeight() / 5), Graphics.TOP | Graphics.LEFT);
				}
                Tringo.instance.ft.drawString(g, this.getWidth() - ImageFont.stringWidth(Tringo.instance.lang.texts[56]) - 2, this.getHeight() - ImageFont.charHeight - 0, Tringo.instance.lang.texts[56], false);
				break;
			case 5: // Ecran son
                g.drawImage(Tringo.instance.imgFondMenu, 0, 0, Graphics.TOP | Graphics.LEFT);
                Tringo.instance.ft.drawString(g, this.getWidth() - ImageFont.stringWidth(Tringo.instance.lang.texts[59]) - 2, this.getHeight() - ImageFont.charHeight - 2, Tringo.instance.lang.texts[59], false);
                Tringo.instance.ft.drawString(g, 2, this.getHeight() - ImageFont.charHeight - 2, Tringo.instance.lang.texts[58], false);
                Tringo.instance.drawWord(g, Tringo.instance.lang.texts[57], this.getWidth(), (this.getHeight()-ImageFont.charHeight)/2, 0, true);
				break;
			case 6: // Ecran touches
                g.drawImage(Tringo.instance.imgFondMenu, 0, 0, Graphics.TOP | Graphics.LEFT);
                Tringo.instance.ft.drawString(g, this.getWidth() - ImageFont.stringWidth(Tringo.instance.lang.texts[59]) - 2, this.getHeight() - ImageFont.charHeight - 2, Tringo.instance.lang.texts[59], false);
                Tringo.instance.ft.drawString(g, 2, this.getHeight() - ImageFont.charHeight - 2, Tringo.instance.lang.texts[58], false);
                // Centres four text lines, for example height 320 and charHeight 12 give tops at
                // 136, 148, 160 and 172.
                Tringo.instance.drawWord(g, Tringo.instance.lang.texts[64 + 1], this.getWidth(), (this.getHeight() - ImageFont.charHeight * 4) / 2, 0, true);
                Tringo.instance.drawWord(g, Tringo.instance.lang.texts[64 + 2], this.getWidth(), (this.getHeight() - ImageFont.charHeight * 4) / 2 + ImageFont.charHeight, 0, true);
                Tringo.instance.drawWord(g, Tringo.instance.lang.texts[64 + 3], this.getWidth(), (this.getHeight() - ImageFont.charHeight * 4) / 2 + ImageFont.charHeight * 2, 0, true);
                Tringo.instance.drawWord(g, Tringo.instance.lang.texts[64 + 4], this.getWidth(), (this.getHeight() - ImageFont.charHeight * 4) / 2 + ImageFont.charHeight * 3, 0, true);
				break;
			default: break;
		}
        g.setClip(0, 0, this.getWidth(), this.getHeight());
	}
}
