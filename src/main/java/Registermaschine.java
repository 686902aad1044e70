import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class Registermaschine implements ITuWas{
	
	private int befehlszeiger;
	private int akkumulator;
	private int[] register;
	private String[] zellen;
	private boolean fortsetzen; //solange dieses Flag auf true ist wird mit programmAusfuehren() einfach weiter ausgeführt
	
	// grafische Komponenten
	private Ausgabe[] regausgabe; //Bezeichnungen der Register
	private Ausgabe[] zellausgabe; //Bezeichnungen der Zellen
	private AusgabePanel[] regapanel; //Zahl, die das jeweilige Register enthält
	private Ausgabe fehlerLaden; //Ausgabe bei Fehler beim Einlesen des Programms
	private Ausgabe fehlerProgramm; //Ausgabe bei Fehler beim Ausführen des Programms
	private Ausgabe anleitung; //Anleitung für Eintrag im Eingabefeld
	private Taste zuruecktaste; //setzt Maschine auf den Programmanfang zurück
	private Taste schritttaste; //führt einen einzelnen Befehl aus
	private Taste programmtaste; //führt komplettes Programm aus
	private Eingabefeld eingabe; //Eingabefeld, in dem speicherort/Name der Datei einzugeben ist 
	
	public Registermaschine(){
		befehlszeiger = 1;
		akkumulator = 0;
		fortsetzen = true;
		// Programs start at cell 1, where the pointer begins. Index 0 is still a valid cell.
		register = new int[16]; //Register R0 bis R15
		zellen = new String[256]; //Zellen 1 bis 255
		zellausgabe = new Ausgabe[256];
		// Index 16 shows the accumulator and index 17 the instruction pointer.
		regausgabe = new Ausgabe[18];
		regapanel = new AusgabePanel[18];
		
		// The panels must exist before registerausgabeAktualisieren fills them. This method also
		// creates fehlerProgramm, which later resets use.
		registerausgabeErzeugen();
		registerausgabeAktualisieren();
		tastenErzeugen();
		eingabefeldErzeugen();
	}
	
	//alle Befehle aus Datei auf Pfad einlesen
	private void programmEinlesen(String pfad){

		fehlerLaden.setzeAusgabetext("");
		
		//alte Zellen vor dem Einlesen löschen; Zellen ohne Beschriftung werden übersprungen
		for(int i = 0; i<256; i++){
			zellen[i] = null;
			if(zellausgabe[i] != null){
				zellausgabe[i].setzeAusgabetext("");
			}
		}
		
		try(BufferedReader in = new BufferedReader( new FileReader(pfad))){
			
			String zeile = null;
			while( (zeile = in.readLine()) != null) {
			  befehlEintragen(zeile);
			}
			// Runs only after a successful read. It puts the pointer back to cell 1 and highlights
			// that cell.
			zuruecksetzen(); //nach Einlesen von programm Pos und reg zurücksetzen

		}catch (IOException e){
			fehlerLaden.setzeAusgabetext("Datei nicht vorhanden");
		}catch (ArrayIndexOutOfBoundsException e){
			fehlerLaden.setzeAusgabetext("ungültige Zellennummer");
		}
	}
	
	//Einzelne Zeile einlesen
	private void befehlEintragen(String text){
		int i = 0;
		int zelleNr = 0;
		
		//Zeilennummer auslesen
		while( i<text.length() && text.charAt(i) == ' '){
			i++;
		}
		// Decimal digits build the cell number, so "12: LOAD 3" goes to cell 12. A line without a
		// number writes cell 0.
		while(i<text.length() && text.charAt(i)>='0' && text.charAt(i)<='9'){
			zelleNr = zelleNr * 10 + (text.charAt(i)-48);
			i++;
		}	
		// The colon is optional. Any space after it stays part of the command and is skipped when
		// executing.
		if(i<text.length() && text.charAt(i) == ':'){
			i++;
		}
		//restliches auslesen und als Befehl eintragen
		String befehl = "";
		while(i<text.length()){
			befehl += text.charAt(i);
			i++;
		}
		// An empty command frees the cell, so reaching it later ends with the "unerwartetes
		// Programmende" message.
		if(befehl.compareTo("") == 0){
			zellen[zelleNr] = null;
		}
		else{
			zellen[zelleNr] = befehl;
		}
		// Empties the old label before a new one replaces it. A cell that was never shown has no
		// label, hence the caught exception.
		try{
			zellausgabe[zelleNr].setzeAusgabetext("");
		}catch (NullPointerException e){
			//nichts machen, da dieser fehler beim überschreiben einer nicht gefüllten Zelle keine rolle mehr spielt
		}
		
		if(befehl.compareTo("") != 0){
			// Cell labels are stacked 18 pixels apart from y 50, so cell 3 sits at y 104. The
			// label shows the whole input line, number included.
			zellausgabe[zelleNr] = new Ausgabe(text, 10, 50+18*zelleNr, 300, 18);
			zellausgabe[zelleNr].setzeSchriftgroesse(15);
		}
	}
	
	//genau einen Schritt ausführen (abhängig vom aktuellen Befehlszeiger)
	private void einzelschrittAusfuehren(){
		
		//falls mögliche operationen hier hinzufügen
		String op = "";
		
		//wenn der befehl aus einer Adresse lesen würde, welche gar keinen wert hat tritt ein Fehler auf, der auch gefangen werden muss, da nicht immer mit reservierten Registern gearbeitet wird
		
		try{
		op = operationLesen();
			if(op.compareTo("DLOAD") == 0){
				dload(operandLesen());
			}
			else if(op.compareTo("LOAD") == 0){
				// A register operand outside 0 to 15 indexes past the array. The pointer then
				// stays on this cell and execution stops.
				try{
					load(operandLesen());
				}catch(ArrayIndexOutOfBoundsException e){
					fehlerProgramm.setzeAusgabetext("ungültige Registernummer in Zelle " + befehlszeiger);
					fortsetzen = false;
				}
			}
			else if(op.compareTo("STORE") == 0){
				try{
					store(operandLesen());
				}catch(ArrayIndexOutOfBoundsException e){
					fehlerProgramm.setzeAusgabetext("ungültige Registernummer in Zelle " + befehlszeiger);
					fortsetzen = false;
				}
			}
			else if(op.compareTo("ADD") == 0){
				try{
					add(operandLesen());
				}catch(ArrayIndexOutOfBoundsException e){
					fehlerProgramm.setzeAusgabetext("ungültige Registernummer in Zelle " + befehlszeiger);
					fortsetzen = false;
				}
			}
			else if(op.compareTo("SUB") == 0){
				try{
					sub(operandLesen());
				}catch(ArrayIndexOutOfBoundsException e){
					fehlerProgramm.setzeAusgabetext("ungültige Registernummer in Zelle " + befehlszeiger);
					fortsetzen = false;
				}
			}
			else if(op.compareTo("MULT") == 0){
				try{
					mult(operandLesen());
				}catch(ArrayIndexOutOfBoundsException e){
					fehlerProgramm.setzeAusgabetext("ungültige Registernummer in Zelle " + befehlszeiger);
					fortsetzen = false;
				}
			}
			else if(op.compareTo("DIV") == 0){
				try{
					div(operandLesen());
				}catch(ArrayIndexOutOfBoundsException e){
					fehlerProgramm.setzeAusgabetext("ungültige Registernummer in Zelle " + befehlszeiger);
					fortsetzen = false;
				}catch(ArithmeticException e){
					fehlerProgramm.setzeAusgabetext("Division durch 0 in Zelle " + befehlszeiger);
					fortsetzen = false;
				}
			}
			else if(op.compareTo("JUMP") == 0){
				jump(operandLesen());
			}
			else if(op.compareTo("JGE") == 0){
				jge(operandLesen());
			}
			else if(op.compareTo("JGT") == 0){
				jgt(operandLesen());
			}
			else if(op.compareTo("JLE") == 0){
				jle(operandLesen());
			}
			else if(op.compareTo("JLT") == 0){
				jlt(operandLesen());
			}
			else if(op.compareTo("JEQ") == 0){
				jeq(operandLesen());
			}
			else if(op.compareTo("JNE") == 0){
				jne(operandLesen());
			}
			else if(op.compareTo("END") == 0){
				// END also advances the pointer, but the cleared flag keeps the next cell from
				// being highlighted.
				end();
				fortsetzen = false;
			}
			else{
				
				fehlerProgramm.setzeAusgabetext("ungültiger Befehl in Zelle " + befehlszeiger);
				fortsetzen = false;
			}
		}catch(NullPointerException | ArrayIndexOutOfBoundsException e){ //leere Zelle oder Sprung außerhalb 0 bis 255
			fehlerProgramm.setzeAusgabetext("unerwartetes Programmende in Zelle " + befehlszeiger);
			fortsetzen = false;
		}catch(StringIndexOutOfBoundsException e){ //Zelle nur aus Leerzeichen oder Befehl ohne Zahl
			fehlerProgramm.setzeAusgabetext("ungültiger Befehl in Zelle " + befehlszeiger);
			fortsetzen = false;
		}
		
		registerausgabeAktualisieren();
		if(fortsetzen == true){
			folgebefehlHervorheben();
		}
	}
	
	//startet das eingegebene Programm
	private void programmAusfuehren(){

		// Durchlauf always starts from cell 1 with zeroed registers and accumulator.
		zuruecksetzen();
		
		// Ends only when a step clears fortsetzen through END, an unknown command or a caught
		// error.
		while(fortsetzen == true){ //solange fortsetzen bis ein END eintritt oder ein Fehler geschmissen wird
			einzelschrittAusfuehren();
		}
	}
	
	private void zuruecksetzen(){
		
		// Removes the red mark from the current cell before the pointer moves, or the mark would
		// remain.
		try{
			zellausgabe[befehlszeiger].setzeFarbe("schwarz");
		}catch (NullPointerException | ArrayIndexOutOfBoundsException e){
			//nichts machen, da dieser fehler, dass der befehlszeiger auf eine nicht gefüllte zelle zeigt, keine rolle mehr spielt
		}
		
		befehlszeiger = 1;
		akkumulator = 0; //alles zurücksetzen
		for(int i = 0; i < 16; i++){
			register[i] = 0;
		}
		
		fortsetzen = true; //damit die Maschine wieder arbeitet
		
		registerausgabeAktualisieren();
		fehlerProgramm.setzeAusgabetext("");
		folgebefehlHervorheben();
	}
	
	//Teile den befehl auseinander
	private String operationLesen(){
		
		// The executing cell returns to black. folgebefehlHervorheben marks the following cell
		// afterwards.
		zellausgabe[befehlszeiger].setzeFarbe("schwarz");
		
		String operation = "";
		int i = 0;
		while(zellen[befehlszeiger].charAt(i) == ' ' || zellen[befehlszeiger].charAt(i) == ' '){
			i++;
		}
		while(i<zellen[befehlszeiger].length() && zellen[befehlszeiger].charAt(i) != ' ' && zellen[befehlszeiger].charAt(i) != ' '){
			operation += zellen[befehlszeiger].charAt(i);
			i++;
		}
		return operation;
	}
	
	//Teile den befehl auseinander, liest dabei die Adresse anstatt der Operation
	private int operandLesen(){
		
		int i = 0;
		// Skips the operation name and spaces up to the first digit or minus sign. "LOAD 3" yields
		// 3, "DLOAD -7" yields -7.
		while((zellen[befehlszeiger].charAt(i) < '0' || zellen[befehlszeiger].charAt(i) > '9') && zellen[befehlszeiger].charAt(i) != '-'){
			i++;
		}
		
		int operand = 0;
		boolean negativ = false;
		if(i<zellen[befehlszeiger].length() && zellen[befehlszeiger].charAt(i) == '-'){
			negativ = true;
			i++;
		}
		while(i<zellen[befehlszeiger].length() && zellen[befehlszeiger].charAt(i)>='0' && zellen[befehlszeiger].charAt(i)<= '9'){
			operand = operand * 10 + (zellen[befehlszeiger].charAt(i)-48);
			i++;
		}
		
		if(negativ == true){
			operand *= -1;
		}
		
		return operand;
	}
	
	//Alle bekannten Befehle als Funktion mit Dezimalzahl im Parameter!
	
		//Wert direkt in den Akkumulator
		private void dload(int wert){
			akkumulator = wert;
			befehlszeiger ++;
		}
		//Register zu Akkumulator
		private void load(int index){
			akkumulator = register[index];
			befehlszeiger ++;
		}
		//Akkumulator zu Register
		private void store(int index){
			register[index] = akkumulator;
			befehlszeiger ++;
		}
		//Akkumulator = Akkumulator + Register
		private void add(int index){
			akkumulator += register[index];
			befehlszeiger ++;
		}
		//Akkumulator = Akkumulator - Register
		private void sub(int index){
			akkumulator -= register[index];
			befehlszeiger ++;
		}
		//Akkumulator = Akkumulator * Register
		private void mult(int index){
			akkumulator *= register[index];
			befehlszeiger ++;
		}
		//Akkumulator = Akkumulator / Register
		private void div(int index){
			akkumulator /= register[index];
			befehlszeiger ++;
		}
	
		//Sprungbefehle
		private void jump(int ziel){
			befehlszeiger = ziel;
		}
		private void jeq(int ziel){
			if(akkumulator == 0){
				befehlszeiger = ziel;
			}
			else{
				befehlszeiger ++;
			}
		}
		private void jne(int ziel){
			if(akkumulator != 0){
				befehlszeiger = ziel;
			}
			else{
				befehlszeiger ++;
			}
		}
		private void jgt(int ziel){
			if(akkumulator > 0){
				befehlszeiger = ziel;
			}
			else{
				befehlszeiger ++;
			}
		}
		private void jge(int ziel){
			if(akkumulator >= 0){
				befehlszeiger = ziel;
			}
			else{
				befehlszeiger ++;
			}
		}
		private void jlt(int ziel){
			if(akkumulator < 0){
				befehlszeiger = ziel;
			}
			else{
				befehlszeiger ++;
			}
		}
		private void jle(int ziel){
			if(akkumulator <= 0){
				befehlszeiger = ziel;
			}
			else{
				befehlszeiger ++;
			}
		}
		private void end(){
			befehlszeiger++;
		}
	
	
	//erzeug die Register 0 bis 15 und Akkumulator mit dem Befehlszeiger selbst
	private void registerausgabeErzeugen(){
		
		//0-15
		for(int i=0; i<16; i++){
			
			// Four registers per row, 100 pixels apart. R6 is column 2, row 1, with its label at x
			// 573, y 200.
			int dx = i%4;
			int dy = i/4;
			
			int k;
			// Labels R0 to R9 sit 8 pixels further right than R10 to R15.
			if(i < 10){
				k = 8;
			}
			else{
				k = 0;
			}
			
			regausgabe[i] = new Ausgabe("R"+i, 365+k+100*dx, 100+100*dy, 100, 50);
			regapanel[i] = new AusgabePanel("", 335+100*dx, 140+100*dy, 100, 50);
		}

		//Akkumulator
		regausgabe[16] = new Ausgabe("A", 378, 0, 100, 50);
		regapanel[16] = new AusgabePanel("", 335, 40, 100, 50);
		//Befehlszeiger
		regausgabe[17] = new Ausgabe("BZ",673, 0, 100, 50);
		regapanel[17] = new AusgabePanel("", 635, 40, 100, 50);
		
		fehlerProgramm = new Ausgabe("", 335, 500, 400, 50);
		fehlerProgramm.setzeFarbe("rot");
	}
	
	//aktualisieren der Registerausgabe
	private void registerausgabeAktualisieren(){
		
		for(int i = 0; i<16; i++){
			regapanel[i].setzeAusgabetext(Integer.toString(register[i]));
		}
		//Akkumulator und Befehlszeiger
		regapanel[16].setzeAusgabetext(Integer.toString(akkumulator));
		regapanel[17].setzeAusgabetext(Integer.toString(befehlszeiger));
	}
	
	//Funktionstasten erzeugen
	private void tastenErzeugen(){
		
		zuruecktaste = new Taste("Anfang", 335, 570, 130, 50);
		zuruecktaste.setzeSchriftgroesse(20);
		zuruecktaste.setzeHintergrundfarbe("rot");
		zuruecktaste.setzeID(20);
		zuruecktaste.setzeLink(this);
		
		schritttaste = new Taste("Schritt", 475, 570, 130, 50);
		schritttaste.setzeSchriftgroesse(20);
		schritttaste.setzeHintergrundfarbe("gelb");
		schritttaste.setzeID(30);
		schritttaste.setzeLink(this);
		
		programmtaste = new Taste("Durchlauf", 615, 570, 130, 50);
		programmtaste.setzeSchriftgroesse(20);
		programmtaste.setzeHintergrundfarbe("gruen");
		programmtaste.setzeID(40);
		programmtaste.setzeLink(this);
		
	}
	
	//Eingabefeld für den Dateinamen
	private void eingabefeldErzeugen(){
		
		anleitung = new Ausgabe("Programmdatei (ggf. vollständiger Pfad mit '/')", 10, 5, 300, 18);
		anleitung.setzeSchriftgroesse(15);
		
		eingabe = new Eingabefeld("", 10, 25, 300, 25);
		eingabe.setzeAusgabetext("");
		eingabe.setzeSchriftgroesse(14);
		eingabe.setzeID(50);
		eingabe.setzeLink(this);
	
		fehlerLaden = new Ausgabe("", 10, 50, 300, 18);
		fehlerLaden.setzeFarbe("rot");
		fehlerLaden.setzeSchriftgroesse(15);
	}
	
	//hebt den Folgebefehl hervor
	private void folgebefehlHervorheben(){
		
		try{
		zellausgabe[befehlszeiger].setzeFarbe("rot");
		}catch(NullPointerException | ArrayIndexOutOfBoundsException e){
		//leere Zelle oder Befehlszeiger außerhalb 0 bis 255, nichts hervorzuheben
		}
	}
	
	//auf TasteGedrückt(ID) reagieren, wobei ID die ID der gedrückten Taste ist
	@Override
	public void tuWas(int ID){
		
		// These IDs match those set on the three buttons and the input field.
		switch(ID){
			case 20: 
				zuruecksetzen();
				break;
			case 30: 
				einzelschrittAusfuehren();
				break;
			case 40: 
				programmAusfuehren();
				break;
			case 50: 
				programmEinlesen(eingabe.leseText());
				break;
		}
	}
	
	public static void main(String[] args) {
		
		new Registermaschine();
	}

}
