/*
 * A text field that reports Enter to its link as tuWas(id), so the owner can tell it apart from
 * Tasten by number.
 */
import javax.swing.JTextField;

/**
 * Einzeiliges Eingabefeld: Enter ruft tuWas(ID) beim Link auf.
 */
public class Eingabefeld extends JTextField {

	private int id;
	private ITuWas link;

	public Eingabefeld(String text, int x, int y, int b, int h){
		super(text);
		// link and id are read only when Enter fires, so setzeLink and setzeID must be called
		// before the first Enter.
		addActionListener(e -> link.tuWas(id));
		Fenster.platzieren(this, x, y, b, h);
	}

	public void setzeAusgabetext(String text){
		setText(text);
	}

	public String leseText(){
		return getText();
	}

	public void setzeSchriftgroesse(int groesse){
		Fenster.schriftgroesseSetzen(this, groesse);
	}

	public void setzeID(int ID){
		id = ID;
	}

	public void setzeLink(ITuWas link){
		this.link = link;
	}
}
