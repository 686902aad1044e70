/*
 * Holds the one shared program window and places every component absolutely. Each Ausgabe,
 * Eingabefeld or Taste constructor calls platzieren. That creates and shows the window on first
 * use, or again after it was disposed, appends the component and scales its position and size by
 * getBehaelterZoom. schriftgroesseSetzen reads the static fenster, so it works only after some
 * platzieren, which every component constructor performs first.
 */
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Das Fenster des Programms: die erste Komponente erzeugt und zeigt es, alle setzen sich über IContainer hinein.
 */
class Fenster extends JFrame implements IContainer {

	/**
	 * It is replaced whenever it is no longer displayable.
	 */
	private static Fenster fenster; //das eine Fenster aller Komponenten

	private Fenster(){
		super("Registermaschine");
		// Without a layout manager, the setLocation and setSize calls below are the only things
		// that position components.
		JPanel inhalt = new JPanel(null); //Komponenten liegen auf ihren Koordinaten
		// With zoom 1 the content area is 760 by 635.
		inhalt.setPreferredSize(new Dimension((int)(760*getBehaelterZoom()), (int)(635*getBehaelterZoom())));
		setContentPane(inhalt);
		setDefaultCloseOperation(EXIT_ON_CLOSE); //schließen beendet das Programm
		// pack sizes the frame around the preferred content size, so borders come on top of 760 by
		// 635.
		pack();
		setVisible(true);
	}

	//setzt komp bei (x, y) mit Breite b und Höhe h ins Fenster, das es bei Bedarf erst erzeugt
	static void platzieren(JComponent komp, int x, int y, int b, int h){
		// After dispose the window is no longer displayable, so the next component gets a fresh
		// window instead of the closed one.
		if(fenster == null || !fenster.isDisplayable()){
			fenster = new Fenster();
		}
		IContainer behaelter = fenster;
		// Index -1 appends, so components lie in the content pane in creation order.
		behaelter.add(komp, -1);
		behaelter.setzeKomponentenKoordinaten(komp, x, y, b, h);
		behaelter.validate();
		komp.repaint(); //auch bei schon sichtbarem Fenster sofort zeigen
	}

	//Schriftgröße mit dem Zoomfaktor
	static void schriftgroesseSetzen(JComponent komp, int groesse){
		komp.setFont(komp.getFont().deriveFont((float)(groesse*fenster.getBehaelterZoom())));
	}

	//Farbname zu Farbe
	static Color farbe(String name){
		switch(name){
			case "rot": return Color.RED;
			case "gelb": return Color.YELLOW;
			case "gruen": return Color.GREEN;
			default: return Color.BLACK; //"schwarz"
		}
	}

	@Override
	public void setzeKomponentenKoordinaten(JComponent komp, int x, int y, int b, int h){
		setzeKomponentenPosition(komp, x, y);
		setzeKomponentenGroesse(komp, b, h);
	}

	@Override
	public void setzeKomponentenGroesse(JComponent komponente, int b, int h){
		// The cast drops fractions, e.g. a width of 75 at zoom 1.5 would give 112.
		komponente.setSize((int)(b*getBehaelterZoom()), (int)(h*getBehaelterZoom()));
	}

	@Override
	public void setzeKomponentenPosition(JComponent komponente, int x, int y){
		komponente.setLocation((int)(x*getBehaelterZoom()), (int)(y*getBehaelterZoom()));
	}

	@Override
	public double getBehaelterZoom(){
		// A constant 1 leaves every coordinate, size and font size unchanged.
		return 1;
	}
}
