/*
 * A button that calls tuWas(id) on its link when clicked, placed through Fenster like the other
 * components. It sets its text and background colour by colour name.
 */
import java.awt.Insets;

import javax.swing.JButton;

/**
 * Eine Taste: ein Klick ruft tuWas(ID) beim Link auf.
 */
public class Taste extends JButton {

	private int id;
	private ITuWas link;

	public Taste(String text, int x, int y, int b, int h){
		super(text);
		setMargin(new Insets(0, 0, 0, 0)); //Platz für die Schrift
		// id and link are read at click time, so setzeID and setzeLink must be set before the
		// first click.
		addActionListener(e -> link.tuWas(id));
		Fenster.platzieren(this, x, y, b, h);
	}

	public void setzeSchriftgroesse(int groesse){
		Fenster.schriftgroesseSetzen(this, groesse);
	}

	public void setzeHintergrundfarbe(String farbe){
		// Unknown names fall back to black in Fenster.farbe.
		setBackground(Fenster.farbe(farbe));
	}

	public void setzeID(int ID){
		id = ID;
	}

	public void setzeLink(ITuWas link){
		this.link = link;
	}
}
