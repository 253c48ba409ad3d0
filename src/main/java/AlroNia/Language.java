/*
 * Holds the game's interface text in five languages as parallel string arrays and exposes the
 * chosen one through the public texts field. Each array lists the same messages in the same order,
 * so one numeric index names one message in every language; for example, index 36 is the
 * end-of-game caption in each table. Construction puts a table in texts through setLanguage, and
 * later setLanguage calls switch which table texts points to without rebuilding anything. A string
 * read from texts before a switch stays in the old language, so code must read through texts again
 * to get the new wording.
 */
package AlroNia;

/**
 * Each instance owns its own five tables, because the arrays are instance fields whose
 * initializers run on every construction. Two Language objects therefore never share tables, and
 * texts in one object can only point at that object's arrays after setLanguage. The field
 * initializers run before the constructor body, so all five tables already exist when the
 * constructor calls setLanguage.
 */
public class Language {
	
	/**
	 * The position of a name in this array is the index that the constructor and setLanguage
	 * accept: 0 English, 1 French, 2 Spanish, 3 German, 4 Italian, which matches the switch below.
	 * The reference is final but the elements are not, so the names can be changed at runtime
	 * without any effect on which table an index selects. A new language needs a name here, a new
	 * table and a new switch case, all at the same index.
	 */
	public static final String[] languageNames = {"ENGLISH","FRANCAIS","ESPANOL","DEUTSCH","ITALIANO"};
	
	/**
	 * Entries are addressed only by position, and the trailing numbers record that position,
	 * running from 0 to 102. A long text built with + joins its literals into one element, so only
	 * the comma after its last part moves to the next index. Entry 42's number sits after its last
	 * part, while entry 70's sits on its first line. Inserting or deleting an entry here shifts
	 * every later index, so the same change must be made at the same position in all five tables.
	 * Some texts repeat at separate indices, such as OK at 22 and 23 and QUIT at 5 and 26, and
	 * editing one leaves its twin unchanged.
	 */
	private String[] englishStrings = {
			"SOLO",				//0
			"MULTIPLAYER",		//1
			"HIGH SCORES",		//2
			"HELP",				//3
			"ABOUT",			//4
			"QUIT",				//5
			"MODE:",			//6
			"CLASSIC",			//7
			"TIME LIMIT",		//8
			"PANIC",			//9
			"TIME LIMIT:",		//10
			"LEVEL:",			//11
			"EASY",				//12
			"AVERAGE",			//13
			"HARD",				//14
			"CURRENT GAME",		//15
			"CONTINUE",			//16
			"NEW",				//17
			"ENTER NAME ",		//18
			"NEW RECORD",		//19
			"CONGRATULATIONS",	//20
			"PLAY AGAIN",		//21
			"OK",				//22
			"OK",				//23
			"SKIP",				//24
			"RETURN",			//25
			"QUIT",				//26
			"OPTIONS",			//27
			"MENU",				//28
			"PLAY NEXT",		//29
			"OPTIONS",			//30
			"HINT:",			//31
			"ON",				//32
			"OFF",				//33
			"PLAY AGAIN",		//34
			"MAIN MENU",		//35
			"END OF GAME",		//36
			"CONTINUE",			//37
			"PLAY",				//38
			"SURVIVAL",			//39
			"COMBAT",			//40
			"PLAYERS",			//41
			"The game objective is to place 35 different shapes "+
			"on a 5x5 grid to form blocks of 2x2 or more bricks. "+
			"Each time you create a block; you will earn points "+
			"and the bricks in this block will be cleared from "+
			"the screen. The shapes appear one by one every 10 "+
			"seconds. You lose 7 points if you do not place a "+
			"shape in the central grid in 10 seconds. You can "+
			"press # at any time to skip a shape. The box at "+
			"the top of the screen displays all the shapes "+
			"that will be used. The grid to the right displays "+
			"the shape to place. This has a yellow dot; its "+
			"centre of gravity; you must position this shape "+
			"relative to this dot, which is shown by the yellow "+
			"cursor on the game grid.",		//42
			"In this mode the number of shapes is not limited; "+
			"here it is only time that counts. Your objective is "+
			"to achieve the best score in the time allowed.", 		//43
			"Panic mode is identical to Classic mode, except "+
			"that solid bricks are added to the game grid every "+
			"3 rounds, stopping you from placing the shapes where "+
			"you want to. Luckily you can explode them using the "+
			"brick bomb available every 2 rounds. Play the game "+
			"to capture these bricks in a block containing a brick bomb." , //44
			"In Survival mode several players play on the same "+
			"phone. The principle is simple: each player plays "+
			"a round of 1 minute. When all the players have had"+
			" a turn, the player with the lowest score is "+
			"eliminated and so on until one player is declared "+
			"the winner.", //45
			"In Combat mode several players play on the same "+
			"phone. The players take turns to play in the same "+
			"round. The objective for each player during their turn "+
			"is to place the shape on the grid, either to score "+
			"points or to prevent the next player from positioning "+
			"their piece. The player who finishes with the most "+
			"points wins the game.", //46
			"ARE YOU SURE?",	//47
			"NO",				//48
			"YES",				//49
			" :",				//50
			"PTS",				//51
			"PLAY NEXT",		//52
			"END OF ROUND",		//53
			"OUT",				//54
			"WON",				//55
			"SELECT",			//56
			"ENABLE SOUND?",	//57
			"NO",				//58
			"YES",				//59
			"MENU",				//60
			"OPTIONS",			//61
			"LANGUAGE",			//62
			"SOUND",			//63
			"RESET",			//64
			"",					//65
			"DELETE ALL",		//66
			"SCORES?",			//67
			"",					//68
			"KEYS",				//69
			"2, 4, 6, 8: move the cursor  \n"+				//70
			"5: place a piece \n"+
			"#: next piece",
			"ABOUT", //71
			"TRINGO \n"+ //72
			"version 1.0 \n"+
			"All rights reserved \n"+
			"© Example Studio, Inc \n"+
			"Original game by Alex Marlow \n \n"+
			"CONTACT: \n"+
			"---------- \n"+
			"games@studio.example \n"+
			"www.studio.example \n",
			":", //73
			"ROUND",			//74
			"WON !",			//75
			"CONTINUE",			//76
			"ENTER YOUR NAME",	//77
			"TIME ELAPSED",	//78
			"SOUND:",	//79
			"ON",			//80
			"OFF",			//81
			"ARE YOU SURE?",	//82
			"NO",				//83
			"YES",				//84
			"SAVE AND QUIT ?",	//85
			"ALREADY USED!",	//86
			"TUTORIAL ?",		//87
			"YES",				//88
			"NO",				//89
			"THE TRINGO GAME SCREEN CONTAINS 3 SEPARATE AREAS.",	//90
			"THE UPPER GRID CONTAINS ALL THE BRICKS TO BE USED IN "+
			"THE GAME. THE BRICKS STILL TO BE PLAYED ARE COLOURED BLUE, "+
			"THE CURRENT BRICKS ARE PINK AND THOSE THAT HAVE ALREADY "+
			"PLAYED ARE SHOWN IN WHITE.",	//91
			"THE GRID TO THE RIGHT DISPLAYS THE CURRENT PIECE "+
			"AND YOU HAVE 10 SECONDS IN WHICH TO POSITION IT "+
			"BEFORE IT IS REPLACED BY THE NEXT PIECE.",	//92
			"THE CENTRAL BOARD ON WHICH YOU MUST PLACE THE DIFFERENT BRICKS.",	//93
			"THE OBJECTIVE OF TRINGO IS TO SCORE A MAXIMUM NUMBER "+
			"OF POINTS BY CONNECTING BRICKS TO FORM BLOCKS OF 2X2, "+
			"2X3 OR 3X3 SQUARES.",	//94
			"TO PLACE A BRICK, MOVE THE YELLOW CURSOR OVER THE "+
			"REQUIRED SQUARE AND PRESS 5.",	//95
			"THE BRICK IS POSITIONED RELATIVE TO THE YELLOW DOT, ITS CENTRE OF GRAVITY.",	//96
			"THEN PLACE THE SECOND BRICK TO CREATE A BLOCK OF 2X2 SQUARES. "+
			"THE BLOCK EXPLODES, THE BRICKS ARE CLEARED AND YOU SCORE POINTS.",	//97
			"CONTINUE PLAYING UNTIL ALL THE AVAILABLE BRICKS ARE USED.",//98
			"YOUR TURN TO PLAY!",	//99
			"NEXT",	//100
			"TUTORIAL",	//101
			"MORE GAMES"	//102
			};
		
		/**
		 * French table, selected by index 1. It must keep the English table's length and order,
		 * because code that reads texts[i] uses the same i whatever the language. The same idea
		 * can be worded differently in different slots: entries 32 and 33 read AVEC and SANS,
		 * while 80 and 81 read OUI and NON, so each slot is translated on its own. Several entries
		 * contain accented letters outside ASCII, so the source file must be compiled with the
		 * encoding it was saved in, or these literals come out garbled.
		 */
		private String[] frenchStrings = {
			"SOLO",				//0
			"MULTIJOUEURS",		//1
			"HIGH SCORES",		//2
			"AIDE",				//3
			"A PROPOS",			//4
			"QUITTER",			//5
			"MODE:",			//6
			"CLASSIQUE",		//7
			"TEMPS LIMITE",		//8
			"PANIQUE",			//9
			"TEMPS",			//10
			"NIVEAU",			//11
			"FACILE",			//12
			"MOYEN",			//13
			"DIFFICILE",		//14
			"PARTIE EN COURS",	//15
			"CONTINUER",		//16
			"NOUVELLE",			//17
			"ENTRER NOM ",		//18
			"NOUVEAU RECORD",	//19
			"FELICITATIONS",	//20
			"RECOMMENCER",		//21
			"OK",				//22
			"OK",				//23
			"PASSER",			//24
			"RETOUR",			//25
			"QUITTER",			//26
			"OPTIONS",			//27
			"MENU",				//28
			"JOUEUR SUIVANT",	//29
			"OPTIONS",			//30
			"INDICE",			//31
			"AVEC",				//32
			"SANS",				//33
			"RECOMMENCER",		//34
			"MENU PRINCIPAL",	//35
			"FIN DE LA PARTIE",	//36
			"CONTINUER",		//37
			"JOUER",			//38
			"SURVIE",			//39
			"BASTON",			//40
			"JOUEURS",			//41
			"Le but du jeu est de disposer 35 formes "+
			"différentes sur une grille 5x5 de sortent "+
			"qu'elles forment des blocks de 2x2 briques "+
			"et plus. A chaque fois que vous réussissez "+
			"à former un block vous gagnez des points "+
			"et les briques de ce block disparaissent. "+
			"Les formes apparaissent une à une toutes "+
			"les 10 secondes. Vous perdez 7 points si "+
			"vous n'arrivez pas à placer une forme dans "+
			"la grille centrale en 10 secondes. Vous "+
			"pouvez à tout moment passer une forme en "+
			"appuyant sur #. Le panneau en haut de "+
			"l'écran présente l'ensemble des formes "+
			"qui seront utilisées. La grille de droite "+
			"présente la forme à déposer. Celle-ci "+
			"contient un point jaune: son point de gravité. "+
			"Vous devez poser cette forme par rapport à ce "+
			"point, représenté par le curseur jaune sur "+
			"la grille de jeu.",		//42
			"Dans ce mode le nombre de formes n'est pas limité, "+
			"seul le temps compte. Votre objectif est de réaliser "+
			"le meilleur score dans le temps imparti.", 		//43
			"Le mode Panique est identique au mode Classique sauf "+
			"que des briques solides sont rajoutées tous les 3 tours "+
			"dans la grille de jeu, vous empêchant de placer les formes où "+
			"vous le souhaitez. Heureusement, vous pouvez les faire "+
			"exploser en utilisant la brique bombe, disponible tous les 2 tours. "+
			"Faites en sorte d'emprisonner ces briques dans un block contenant une "+
			"brique bombe" , //44
			"Le mode Survie se joue à plusieurs sur un même téléphone. "+
			"Le principe est simple: tous les joueurs jouent chacun une "+
			"manche de 1 minute. Lorsque tout le monde a joué, le joueur "+
			"qui réalise le moins bon score est éliminé. Et ainsi de suite "+
			"jusqu'à ce qu'un joueur soit déclaré vainqueur. ", //45
			"Le mode Baston se joue à plusieurs sur un même téléphone. "+
			"Les joueurs jouent les uns après les autres dans une même "+
			"manche. Le but pour chacun d'eux est de placer, quand c'est "+
			"leur tour, la forme sur la grille pour soit marquer des "+
			"points, soit empêcher le suivant de placer la sienne. "+
			"Celui qui termine avec le plus de points remporte la partie ", //46
			"ETES-VOUS SUR?",	//47
			"NON",				//48
			"OUI",				//49
			" :",				//50
			"PTS",				//51
			"JOUEUR SUIVANT",	//52
			"FIN DE LA MANCHE",	//53
			"OUT",				//54
			"GAGNE",				//55
			"SELECT",			//56
			"ACTIVER SON?",	//57
			"NON",				//58
			"OUI",				//59
			"MENU",				//60
			"OPTIONS",			//61
			"LANGUE",			//62
			"SON",				//63
			"RAZ",				//64
			"",					//65
			"EFFACER TOUS",		//66
			"LES SCORES?",		//67
			"",					//68
			"Touches",			//69
			"2, 4, 6, 8: déplacer le curseur  \n"+		//70
			"5: déposer une pièce \n"+
			"#: pièce suivante",
			"A PROPOS",	//71
			"TRINGO \n"+ //72
			"version 1.0 \n"+
			"Tous droits réservés \n"+
			"© Example Studio, Inc \n"+
			"Jeu original de Alex Marlow \n \n"+
			"CONTACT: \n"+
			"---------- \n"+
			"games@studio.example \n"+
			"www.studio.example \n",
			":", //73
			"MANCHE",			//74
			"GAGNE !",			//75
			"CONTINUER",		//76
			"ENTREZ VOTRE NOM",	//77
			"TEMPS ECOULE",		//78
			"SON",				//79
			"OUI",				//80
			"NON",				//81
			"ETES-VOUS SURE?",	//82
			"NON",				//83
			"OUI",				//84
			"SAUVER ET QUITTER?",//85
			"DEJA UTILISE!",	//86
			"TUTORIEL ?",		//87
			"OUI",				//88
			"NON",				//89
			"L'ECRAN DE JEU DU TRINGO EST COMPOSE DE 3 "+
			"ZONES DISTINCTES.",	//90
			"LA GRILLE DU HAUT REGROUPE L'ENSEMBLE DES BRIQUES À "+
			"UTILISER PENDANT LA PARTIE. EN BLEU LES BRIQUES QUI RESTE "+
			"À JOUER, EN ROSE LA BRIQUE EN COURS ET EN BLANC "+
			"CELLES QUI ONT DÉJÀ ÉTÉ JOUÉES.",	//91
			"LA GRILLE SITUÉE À DROITE AFFICHE LA PIECE COURANTE, "+
			"VOUS AVEZ 10 SECONDES POUR LA PLACER AVANT "+
			"QU'ELLE NE SOIT REMPLACÉE PAR LA SUIVANTE.",	//92
			"LE PLATEAU CENTRAL SUR LEQUEL VOUS DEVEZ PLACER "+
			"LES DIFFÉRENTES BRIQUES.",	//93
			"LE BUT DANS TRINGO EST DE MARQUER UN MAXIMUM "+
			"DE POINTS EN ASSOCIANT LES BRIQUES, POUR FORMER "+
			"DES BLOCS DE 2X2, 2X3 OU 3X3 CASES.",	//94
			"POUR PLACER UNE BRIQUE, DÉPLACEZ LE CURSEUR JAUNE "+
			"SUR LA CASE SOUHAITÉE ET APPUYEZ SUR 5.",	//95
			"LA BRIQUE EST PLACÉE EN FONCTION DU POINT JAUNE, "+
			"SON CENTRE DE GRAVITÉ.",	//96
			"PLACEZ ENSUITE LA SECONDE BRIQUE POUR FORMER UN BLOC "+
			"DE 2X2 CASES. LE BLOC EXPLOSE, LES BRIQUES DISPARAISSENT "+
			"ET VOUS MARQUEZ DES POINTS.",	//97
			"JOUEZ AINSI JUSQU'À UTILISER TOUTES LES BRIQUES DISPONIBLES.",//98
			"A VOUS DE JOUER !",	//99
			"SUIV.",	//100
			"TUTORIEL",	//101
			"PLUS DE JEUX"	//102
			};
		
		/**
		 * German table. It is declared third but selected by index 3, not 2: the order of
		 * declaration sets nothing, and only the switch in setLanguage maps an index to a table.
		 * Entries 66 and 67 split one question, ALLE PUNKTE and LÖSCHEN?, across two slots, as the
		 * other tables split their delete-scores prompt. Both slots must be translated together or
		 * the sentence falls apart. Umlauts such as Ü and Ä appear in many entries and are subject
		 * to the same source-encoding rule as the French accents.
		 */
		private String[] germanStrings = {
			"SOLO",					//0
			"MEHRSPIELER",			//1
			"HIGH SCORES",			//2
			"HILFE",				//3
			"ÜBER",					//4
			"VERLASSEN",			//5
			"MODUS:",				//6
			"KLASSIK",				//7
			"ZEITLIMIT",			//8
			"PANIK",				//9
			"ZEITLIMIT:",			//10
			"LEVEL:",				//11
			"EINFACH",				//12
			"NORMAL",				//13
			"SCHWIERIG",			//14
			"AKTUELLES SPIEL",		//15
			"WEITER",				//16
			"NEU",					//17
			"NAMEN EINGEBEN ",		//18
			"NEUER REKORD",			//19
			"GRATULATION",			//20
			"ERNEUT SPIELEN",		//21
			"OK",					//22
			"OK",					//23
			"ÜBERSPRINGEN",			//24
			"ZURÜCK",				//25
			"VERLASSEN",			//26
			"OPTIONEN",				//27
			"MENÜ",					//28
			"NÄCHSTEN SPIELEN",		//29
			"OPTIONEN",				//30
			"TIPP:",				//31
			"AN",					//32
			"AUS",					//33
			"ERNEUT SPIELEN",		//34
			"HAUPTMENÜ",			//35
			"SPIELENDE",			//36
			"WEITER",				//37
			"SPIELEN",				//38
			"ÜBERLEBEN",			//39
			"KAMPF",				//40
			"SPIELER",				//41
			"Ziel des Spiels ist es, 35 verschiedene Formen "+
			"auf einem 5x5-Raster zu legen, um Blöcke von "+
			"2x2 oder mehr Steinen zu bilden. Wenn du einen "+
			"Block gebildet hast, erhältst du Punkte und die "+
			"Steine dieses Blocks werden vom Bildschirm entfernt. "+
			"Alle 10 Sekunden erscheint eine neue Form. Du "+
			"verlierst 7 Punkte, wenn du nicht innerhalb von "+
			"10 Sekunden eine Form im zentralen Raster gelegt "+
			"hast. Du kannst jederzeit # drücken, um eine "+
			"Form zu überspringen. Das Feld am oberen Bildrand "+
			"zeigt alle Formen, die vorkommen werden. Das rechte "+
			"Raster zeigt die zu legende Form. Sie besitzt einen "+
			"gelben Punkt, der ihren Schwerpunkt markiert. Du musst "+
			"die Form relativ zu diesem Punkt platzieren, was von dem gelben "+
			"Cursor auf dem Spielfeld angezeigt wird.",	//42
			"In diesem Modus ist die Zahl der Formen nicht begrenzt. "+
			"Hier zählt nur die Zeit. Dein Ziel ist es, die höchste "+
			"Punktzahl in der vorgegebenen Zeitspanne zu erzielen.", 		//43
			"Der Panikmodus gleicht dem Klassikmodus, nur dass hier "+
			"jede dritte Runde dem Spielraster solide Steine hinzugefügt "+
			"werden, was dich beim Legen der Formen behindert. Glücklicherweise "+
			"kannst du sie mit der Steinbombe, die jede zweite Runde auftaucht, "+
			"sprengen. Versuche, die soliden Steine in einem Block zu fangen, "+
			"der eine Steinbombe enthält.", //44
			"Im Überlebensmodus spielen mehrere Spieler auf demselben "+
			"Handy. Das Prinzip ist einfach: Jeder Spieler spielt eine "+
			"Runde von 1 Minute. Wenn alle Spieler am Zug gewesen sind, "+
			"scheidet der Spieler mit der geringsten Punktzahl aus. Das "+
			"geht so weiter, bis nur noch ein Spieler übrig ist: der Sieger. ", //45
			"Im Kampfmodus spielen mehrere Spieler auf demselben Handy. "+
			"In einer Runde kommen die Spieler abwechselnd zum Zug. Wenn "+
			"ein Spieler am Zug ist, versucht er, die Form im Raster zu legen, "+
			"um Punkte zu machen oder um den nächsten Spieler daran zu hindern, "+
			"seinen Stein zu platzieren. Der Spieler, der die meisten Punkte erzielt, gewinnt.", //46
			"BIST DU SICHER?",	//47
			"NEIN",				//48
			"JA",				//49
			" :",				//50
			"PKTE",				//51
			"NÄCH. SPIELEN",		//52
			"ENDE DER RUNDE",	//53
			"BESEI",				//54
			"GEWONNEN",				//55
			"WÄHLEN",			//56
			"TON AKTIVIEREN?",	//57
			"NEIN",				//58
			"JA",				//59
			"MENÜ",				//60
			"OPTIONEN",			//61
			"SPRACHE",			//62
			"TON",				//63
			"RESET",			//64
			"",					//65
			"ALLE PUNKTE",		//66
			"LÖSCHEN?",			//67
			"",					//68
			"TASTEN",			//69
			"2, 4, 6, 8: Cursor bewegen  \n"+			//70
			"5: Stein legen \n"+
			"#: nächster Stein",
			"ÜBER",	//71
			"TRINGO \n"+ //72
			"version 1.0 \n"+
			"Alle Rechte vorbehalten \n"+
			"© Example Studio, Inc \n"+
			"Originalspiel von Alex Marlow \n \n"+
			"KONTAKT: \n"+
			"---------- \n"+
			"games@studio.example \n"+
			"www.studio.example \n",
			":", //73
			"RUNDE",			//74
			"SIEG!",			//75
			"WEITER",			//76
			"NAME EINGEBEN",	//77
			"VERSTRICHENE ZEIT",	//78
			"TON:",				//79
			"AN",				//80
			"AUS",				//81
			"BIST DU SICHER?",	//82
			"NEIN",				//83
			"JA",				//84
			"BEENDEN?",			//85
			"BEREITS VERWENDET!",//86
			"ANLEITUNG?",		//87
			"JA",				//88
			"NEIN",				//89
			"DAS SPIELFELD VON TRINGO UNTERTEILT SICH IN 3 BEREICHE.",	//90
			"DAS OBERE FELD ENTHÄLT ALLE STEINE, "+
			"DIE IM SPIEL BENUTZT WERDEN. DIE NOCH "+
			"ZU SPIELENDEN STEINE SIND BLAU, DIE "+
			"AKTUELLEN STEINE PINK UND DIE BEREITS "+
			"GESPIELTEN WEISS GEFÄRBT.",	//91
			"DAS RECHTE FELD ZEIGT DEN AKTUELLEN "+
			"STEIN. DIR BLEIBEN 10 SEKUNDEN, IHN ZU "+
			"LEGEN, BEVOR ER DURCH DEN NÄCHSTEN "+
			"STEIN ERSETZT WIRD.",	//92
			"AUF DEM MITTLEREN FELD PLATZIERST DU DIE VERSCHIEDENEN STEINE.",	//93
			"ZIEL VON TRINGO IST ES, EINE MAXIMALE PUNKTZAHL "+
			"ZU ERREICHEN, INDEM MAN STEINE ZU BLÖCKEN VON 2X2, "+
			"2X3 ODER 3X3 QUADRATEN MITEINANDER VERBINDET.",	//94
			"UM EINEN STEIN ZU PLATZIEREN, BEWEGST DU DEN GELBEN "+
			"CURSOR ÜBER DAS ENTSPRECHENDE QUADRAT UND DRÜCKST 5.",	//95
			"DER STEIN WIRD RELATIV ZU DEM GELBEN PUNKT, "+
			"SEINEM SCHWERPUNKT, POSITIONIERT.",	//96
			"DANN LEGST DU DEN ZWEITEN STEIN, UM EINEN BLOCK "+
			"AUS 2X2 QUADRATEN ZU BILDEN. DER BLOCK EXPLODIERT, "+
			"DIE STEINE VERSCHWINDEN UND DU ERHÄLTST PUNKTE.",	//97
			"SPIELE WEITER, BIS ALLE VERFÜGBAREN STEINE VERBRAUCHT SIND.",//98
			"DU BIST AM ZUG!",	//99
			"NÄCHSTER",	//100
			"ANLEITUNG",	//101
			"MEHR SPIELE"	//102
			};
		
		/**
		 * Spanish table, selected by index 2 even though it is declared after the German one.
		 * Questions and exclamations open with ¿ and ¡ inside the literal. A one-slot prompt such
		 * as entry 47 carries both marks, while the delete-scores question opens its ¿ at 66 and
		 * closes it at 67, so the two slots depend on each other. Entry 0 reads JUGADOR where the
		 * English table has SOLO; slots are matched by index, not by wording.
		 */
		private String[] spanishStrings = {
			"JUGADOR",				//0
			"MULTIJUGADOR",			//1
			"RÉCORDS",				//2
			"AYUDA",			//3
			"ACERCA DE",			//4
			"SALIR",			//5
			"MODO:",			//6
			"CLÁSICO",			//7
			"TIEMPO LÍMITE",	//8
			"PÁNICO",			//9
			"TIEMPO:",			//10
			"NIVEL:",			//11
			"FÁCIL",			//12
			"MEDIO",			//13
			"DIFÍCIL",			//14
			"PARTIDA ACTUAL",	//15
			"CONTINUAR",		//16
			"NUEVA",			//17
			"INTRODUCIR NOMBRE ",//18
			"NUEVO RÉCORD",		//19
			"ENHORABUENA",		//20
			"VOLVER A EMPEZAR", //21
			"ACEPTAR",			//22
			"ACEPTAR",			//23
			"DESCARTAR",		//24
			"VOLVER",			//25
			"SALIR",			//26
			"OPCIONES",			//27
			"MENÚ",				//28
			"SIGUIENTE JUGADOR",//29
			"OPCIONES",			//30
			"ÍNDICE:",			//31
			"SÍ",				//32
			"NO",				//33
			"VOLVER A EMPEZAR",	//34
			"MENÚ PRINCIPAL",	//35
			"FIN DE LA PARTIDA",//36
			"CONTINUAR",		//37
			"JUGAR",			//38
			"SUPERVIVENCIA",	//39
			"PELEA",			//40
			"JUGADORES",		//41
			"El objetivo del juego consiste en disponer "+
			"formas distintas sobre un panel de modo que "+
			"formen bloques de x o más piezas. Cada vez "+
			"que consigues formar un bloque ganas puntos "+
			"y desaparecen las piezas que lo componen. "+
			"Las formas van apareciendo una a una cada x "+
			"segundos. Perderás x puntos si no logras "+
			"colocar una forma en el panel central antes "+
			"de un tiempo determinado. En cualquier "+
			"momento puedes descartar una forma pulsando #. "+
			"El panel de la parte superior de la pantalla "+
			"muestra el conjunto de formas que se usarán. "+
			"El panel de la derecha muestra la forma que hay "+
			"que depositar. Ésta contiene un punto amarillo: "+
			"su centro de gravedad. Debes colocar esta forma "+
			"de acuerdo con dicho punto, representado con el "+
			"cursor amarillo en el panel de juego.",		//42
			"En este modo no hay límite para el número de formas, "+
			"sólo cuenta el tiempo. Tu objetivo es conseguir la "+
			"mejor puntuación dentro del tiempo asignado.", 		//43
			"El modo Pánico es idéntico al modo Clásico, sólo "+
			"que cada poco tiempo se van añadiendo al panel de "+
			"juego piezas sólidas que te impiden colocar las "+
			"formas donde quieres. Por suerte puedes hacerlas "+
			"explotar usando la pieza-bomba, disponible cada cierto "+
			"tiempo. Procura aprisionar estas piezas sólidas en un "+
			"bloque que contenga una pieza-bomba." , //44
			"En el modo Supervivencia juegan varios en un mismo móvil. "+
			"La regla es sencilla: cada jugador juega una ronda de 1 minuto. "+
			"Cuando todos hayan jugado, se elimina al que haya conseguido "+
			"menos puntos, y así hasta que un jugador se proclame vencedor. ", //45
			"En el modo Pelea juegan varios en un mismo móvil. "+
			"Los jugadores juegan unos detrás de otros en una misma "+
			"ronda. El objetivo para todos ellos cuando sea su turno "+
			"es colocar la forma en el panel, ya sea para obtener puntos "+
			"o para impedir que el siguiente coloque la suya. Gana la partida "+
			"el que termine con más puntos.", //46
			"¿SEGURO?",	//47
			"NO",				//48
			"SÍ",				//49
			" :",				//50
			"PTS",				//51
			"SIG. JUGADOR",		//52
			"FIN DE LA RONDA",	//53
			"ELIMI.",			//54
			"HAS GANADO",			//55
			"SELEC.",			//56
			"¿ACTIVAR SONIDO?",	//57
			"NO",				//58
			"SÍ",				//59
			"MENÚ",				//60
			"OPCIONES",			//61
			"IDIOMA",			//62
			"SONIDO",			//63
			"CAMBIO",			//64
			"",					//65
			"¿BORRAR TODAS",	//66
			"LAS PUNTUACIONES?",//67
			"",					//68
			"TECLAS:",			//69
			"2, 4, 6, 8: mover el cursor  \n"+		//70
			"5: soltar una pieza \n"+
			"#: siguiente pieza",
			"ACERCA DE",	//71
			"TRINGO \n"+ //72
			"versión 1.0 \n"+
			"Todos los derechos reservados \n"+
			"© Example Studio, Inc \n"+
			"Juego original de Alex Marlow \n \n"+
			"CONTACTO: \n"+
			"---------- \n"+
			"games@studio.example \n"+
			"www.studio.example \n",
			":", //73
			"RONDA",			//74
			"HAS GANADO !",			//75
			"CONTINUAR",		//76
			"INTRODUCE TU NOMBRE",			//77
			"TIEMPO TRANSCURRIDO",	//78
			"SONIDO",	//79
			"SÍ",				//80
			"NO",			//81
			"¿SEGURO?",				//82
			"NO",			//83
			"SÍ",				//84
			"¿GUARDAR Y SALIR?",	//85
			"¡YA SE HA USADO!",	//86
			"¿TUTORIAL?",	//87
			"SÍ",			//88
			"NO",			//89
			"LA PANTALLA DE JUEGO DE TRINGO SE COMPONE DE 3 ZONAS DISTINTAS.",	//90
			"EL PANEL DE LA PARTE SUPERIOR AGRUPA EL CONJUNTO DE PIEZAS A USAR "+
			"DURANTE LA PARTIDA. EN AZUL ESTÁN LAS QUE AÚN NO SE HAN USADO, "+
			"EN ROSA LA QUE SE ESTÁ USANDO, Y EN BLANCO LAS QUE YA SE HAN USADO.",	//91
			"EL PANEL DE LA DERECHA MUESTRA LA PIEZA EN JUEGO. TIENES X SEGUNDOS PARA "+
			"COLOCARLA ANTES DE QUE SEA REEMPLAZADA POR LA SIGUIENTE.",	//92
			"EL PANEL CENTRAL EN EL QUE DEBES COLOCAR LAS DISTINTAS PIEZAS.",	//93
			"EL OBJETIVO EN TRINGO ES CONSEGUIR UN MÁXIMO DE "+
			"PUNTOS JUNTANDO LAS PIEZAS PARA FORMAR BLOQUES DE X, X O X CASILLAS.",	//94
			"PARA COLOCAR UNA PIEZA, MUEVE EL CURSOR AMARILLO "+
			"A LA CASILLA DESEADA Y PULSA .",	//95
			"LA PIEZA SE COLOCA EN FUNCIÓN DEL PUNTO AMARILLO, "+
			"SU CENTRO DE GRAVEDAD.",	//96
			"COLOCA A CONTINUACIÓN LA SEGUNDA PIEZA PARA FORMAR "+
			"UN BLOQUE DE X CASILLAS. EL BLOQUE EXPLOTA, LAS PIEZAS DESAPARECEN Y TÚ CONSIGUES PUNTOS.",	//97
			"SIGUE ASÍ HASTA USAR TODAS LAS PIEZAS DISPONIBLES.",	//98
			"TU TURNO",	//99
			"SIG.",	//100
			"TUTORIAL",	//101
			"MÁS JUEGOS"	//102
			};
		
		/**
		 * Italian table, selected by index 4 and last in both declaration and switch order.
		 * Spacing inside these literals is part of the text. Entry 38 ends with a trailing space,
		 * entry 18 ends with one as in every table, and entries 50 and 73 differ only by a leading
		 * space in all five tables. Trimming or retyping them changes what is shown.
		 */
		private String[] italianStrings = {
			"UN GIOCATORE",				//0
			"MULTIGIOCATORE",			//1
			"RECORD",				//2
			"GUIDA",			//3
			"INFORMAZIONI",			//4
			"ESCI",			//5
			"MODALITÀ:",			//6
			"CLASSICA",			//7
			"CRONOMETRO",	//8
			"PANICO",			//9
			"TEMPO LIMITE:",			//10
			"LIVELLO:",			//11
			"FACILE",			//12
			"MEDIO",			//13
			"DIFFICILE",			//14
			"PARTITA CORRENTE",	//15
			"CONTINUA",		//16
			"NUOVA",			//17
			"INSERISCI NOME ",//18
			"NUOVO RECORD",		//19
			"CONGRATULAZIONI",		//20
			"RICOMINCIA", //21
			"OK",			//22
			"OK",			//23
			"SALTA",		//24
			"INDIETRO",			//25
			"ESCI",				//26
			"OPZIONI",			//27
			"MENU",				//28
			"GIOCATORE SUCCESSIVO",//29
			"OPZIONI",			//30
			"SUGGERIMENTO",			//31
			"SÌ",				//32
			"NO",			//33
			"RICOMINCIA",	//34
			"MENU PRINCIPALE",	//35
			"FINE PARTITA",//36
			"CONTINUA",		//37
			"GIOCA ",			//38
			"SOPRAVVIVENZA",	//39
			"ZUFFA",			//40
			"GIOCATORI",		//41
			"Lo scopo del gioco è disporre 35 forme differenti "+
			"in una griglia 5x5, in modo che formino blocchi di "+
			"2x2 o più mattoncini. Ogni volta che riuscirai a "+
			"formare un blocco, i mattoncini facenti parte del "+
			"blocco in questione spariranno dallo schermo, e "+
			"tu guadagnerai punti. Apparirà una forma ogni 10 "+
			"secondi e, se non riuscirai a posizionare una "+
			"forma nella griglia centrale in 10 secondi, perderai "+
			"7 punti. Potrai saltare una forma in qualsiasi momento, "+
			"premendo #. Il pannello in alto sullo schermo presenta "+
			"l'insieme di forme che verranno utilizzate. La griglia "+
			"a destra indica la forma da posizionare, la quale è "+
			"contrassegnata da un punto giallo: il centro di gravità. "+
			"Dovrai posizionare tale forma in relazione a questo punto, "+
			"rappresentato dal cursore giallo nella griglia di gioco. ",		//42
			"In questo modo, il numero di forme non è limitato e l'unica "+
			"cosa che conta è il tempo. Il tuo obiettivo è realizzare "+
			"il punteggio migliore nel tempo limite.", 		//43
			"La modalità Panico è identica alla modalità Classica, tranne "+
			"per il fatto che, ogni 3 turni, alcuni mattoncini solidi vengono "+
			"collocati all'interno della griglia. Questi mattoncini ti impediranno "+
			"di posizionare le forme dove desideri, tuttavia possono essere "+
			"distrutti con il mattoncino bomba, disponibile ogni 2 turni. "+
			"Cerca di racchiudere questi mattoncini in un blocco contenente "+
			"un mattoncino bomba.", //44
			"La modalità Sopravvivenza si gioca in più giocatori sullo stesso "+
			"telefono. Il principio è semplice: tutti i giocatori giocano un "+
			"turno di 1 minuto. Quando tutti hanno giocato, il giocatore che "+
			"realizza il punteggio minore viene eliminato, e così via, fino "+
			"a quando l'ultimo giocatore viene dichiarato vincitore.", //45
			"La modalità Zuffa si gioca in più giocatori su uno stesso "+
			"telefono. I giocatori giocano uno dopo l'altro, in una "+
			"stessa manche. Lo scopo di ognuno è posizionare, nel corso "+
			"del proprio turno, la forma sulla griglia in modo "+
			"da ottenere punti, ma anche impedire al giocatore successivo "+
			"di posizionare la propria. Colui che ottiene il numero maggiore "+
			"di punti alla fine della partita sarà considerato il vincitore.", //46
			"SEI SICURO?",	//47
			"NO",				//48
			"SÌ",				//49
			" :",				//50
			"P.TI",				//51
			"GIOC. SUCC.",		//52
			"FINE MANCHE",	//53
			"FUORI",				//54
			"VITTORIA",				//55
			"SELEZIONA",			//56
			"ATTIVA AUDIO?",	//57
			"NO",				//58
			"SÌ",				//59
			"MENU",				//60
			"OPZIONI",			//61
			"LINGUA",			//62
			"AUDIO",			//63
			"RESETTA",			//64
			"",					//65
			"ELIMINARE TUTTI",	//66
			"I PUNTEGGI?",			//67
			"",					//68
			"TASTI :",			//69
			"2, 4, 6, 8: spostare il cursore  \n"+		//70
			"5: posizionare un pezzo \n"+
			"#: pezzo successivo",
			"INFORMAZIONI",	//71
			"TRINGO \n"+ //72
			"versione 1.0 \n"+
			"Tutti i diritti riservati \n"+
			"© Example Studio, Inc \n"+
			"Gioco originale di Alex Marlow \n \n"+
			"CONTATTO: \n"+
			"---------- \n"+
			"games@studio.example \n"+
			"www.studio.example \n",
			":", //73
			"MANCHE",			//74
			"VITTORIA!",			//75
			"CONTINUA",			//76
			"INSERISCI IL NOME",			//77
			"TEMPO SCADUTO",	//78
			"AUDIO",	//79
			"SÌ",			//80
			"NO",		//81
			"SEI SICURO?",	//82
			"NO",		//83
			"SÌ",			//84
			"SALVA ED ESCI?",		//85
			"GIÀ UTILIZZATO!",		//86
			"TUTORIAL ?",	//87
			"SÌ",				//88
			"NO",				//89
			"LA SCHERMATA DI GIOCO DI TRINGO È COMPOSTA DA 3 PARTI DIVERSE.",	//90
			"LA GRIGLIA IN ALTO CONTIENE L'INSIEME DEI MATTONCINI DA UTILIZZARE "+
			"DURANTE LA PARTITA. I MATTONCINI CHE RESTANO DA GIOCARE "+
			"SONO BLU; QUELLO ROSA È IL MATTONCINO IN USO, "+
			"MENTRE I MATTONCINI BIANCHI SONO GIÀ STATI GIOCATI.",	//91
			"LA GRIGLIA A DESTRA INDICA IL PEZZO CORRENTE. "+
			"HAI A DISPOSIZIONE 10 SECONDI PER POSIZIONARLO, "+
			"PRIMA CHE VENGA SOSTITUITO DA QUELLO SUCCESSIVO.",	//92
			"IL TABELLONE CENTRALE NEL QUALE DOVRAI "+
			"COLLOCARE I VARI MATTONCINI.",	//93
			"LO SCOPO DI TRINGO È OTTENERE IL NUMERO MASSIMO DI PUNTI, "+
			"ABBINANDO I MATTONCINI IN MODO DA FORMARE BLOCCHI DI 2X2, "+
			"2X3 O 3X3 CASELLE.",	//94
			"PER POSIZIONARE UN MATTONCINO, SPOSTA IL CURSORE GIALLO "+
			"SULLA CASELLA DESIDERATA, QUINDI PREMI 5.",					//95
			"IL MATTONCINO VIENE POSIZIONATO IN FUNZIONE "+
			"DEL PUNTO GIALLO, OSSIA DEL SUO CENTRO DI GRAVITÀ.",			//96
			"POSIZIONA QUINDI IL SECONDO MATTONCINO PER FORMARE UN "+
			"BLOCCO DI 2X2 CASELLE. IL BLOCCO ESPLODE E I MATTONCINI "+
			"SPARISCONO, FACENDOTI GUADAGNARE PUNTI.",	//97
			"CONTINUA A GIOCARE FINO AD AVER UTILIZZATO TUTTI I MATTONCINI DISPONIBILI.",//98
			"TOCCA A TE GIOCARE!",	//99
			"SUCC.",	//100
			"TUTORIAL",	//101
			"PIÙ GIOCHI"	//102
			};
	
	/**
	 * Points at one of this instance's five tables rather than a copy. Writing texts[i] changes
	 * that table's entry for the life of the object, and the change is still there after switching
	 * away and back. The field is public and not final, so outside code can also replace it, and
	 * setLanguage overwrites whatever it holds when called with 0 to 4. Until the constructor's
	 * call assigns it, it is null.
	 */
	public String[] texts;
		
	/**
	 * Passes the index straight to setLanguage, so the valid range is the same: 0 to
	 * languageNames.length - 1. For an index outside that range, no case matches and texts is
	 * still null when construction ends, so later lookups through it would throw
	 * NullPointerException. Callers should pass a position taken from languageNames.
	 */
	public Language(int languageIndex) {
		// setLanguage is final, so a subclass cannot override it and change what runs here before
		// the subclass's own fields are set.
		setLanguage(languageIndex);
    }
    
    // Indices follow languageNames; any other index keeps the current strings.
    public final void setLanguage(int languageIndex) {
    	
    	// The switch has no default, so any out-of-range value, including a negative one, skips
    	// every assignment. For example, setLanguage(1) followed by setLanguage(7) leaves texts on
    	// the French table, and setLanguage(-1) does the same. Each case ends with break, so a
    	// valid index assigns exactly one table and never falls into the next case.
    	switch(languageIndex) {
	    	// Index 0 is English, the first name in languageNames.
	    	case 0: texts = englishStrings; break;
	    	// Only the reference changes: the French array was built at construction and is
	    	// neither rebuilt nor copied here, so switching languages repeatedly costs just this
	    	// assignment.
	    	case 1: texts = frenchStrings; break;
	    	// Index 2 is Spanish, matching ESPANOL in third place in languageNames, even though
	    	// the German table is declared before the Spanish one.
	    	case 2: texts = spanishStrings; break;
	    	// Index 3 is German, matching DEUTSCH, the fourth name.
	    	case 3: texts = germanStrings; break;
	    	// Index 4, Italian, is the last valid index; languageNames has five names, so indices
	    	// 0 through 4 cover every case and nothing above 4 selects a table.
	    	case 4: texts = italianStrings; break;
    	}
    }
}
