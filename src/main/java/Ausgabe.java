/*
 * A text label that takes its text at construction, starts black and places itself in the shared
 * window through Fenster.
 */
import javax.swing.JLabel;

/**
 * Eine Textzeile im Fenster.
 */
public class Ausgabe extends JLabel {

	/**
	 * x, y, b and h are passed to Fenster.platzieren, which multiplies them by the window zoom
	 * before positioning.
	 */
	public Ausgabe(String text, int x, int y, int b, int h){
		super(text);
		setzeFarbe("schwarz");
		Fenster.platzieren(this, x, y, b, h);
	}

	public void setzeAusgabetext(String text){
		setText(text);
	}

	public void setzeSchriftgroesse(int groesse){
		Fenster.schriftgroesseSetzen(this, groesse);
	}

	public void setzeFarbe(String farbe){ //Textfarbe
		setForeground(Fenster.farbe(farbe));
	}
}
