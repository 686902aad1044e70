/*
 * A centred, black-bordered label showing one number at font size 20, placed like any Ausgabe.
 */
import java.awt.Color;

import javax.swing.BorderFactory;

/**
 * Umrandetes Feld, das einen Wert (Register, A, BZ) zeigt.
 */
public class AusgabePanel extends Ausgabe {

	public AusgabePanel(String text, int x, int y, int b, int h){
		super(text, x, y, b, h);
		setBorder(BorderFactory.createLineBorder(Color.BLACK));
		setHorizontalAlignment(CENTER);
		// The size is run through Fenster's zoom, so at zoom 1 it stays 20.
		setzeSchriftgroesse(20);
	}
}
