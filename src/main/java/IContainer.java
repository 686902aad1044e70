import java.awt.Component;

import javax.swing.JComponent;

/**
 * Behälter that places components by coordinates, width and height, and reports its zoom factor.
 */
interface IContainer {

	Component add(Component komp, int ID);

	void setzeKomponentenKoordinaten(JComponent komp, int x, int y, int b, int h); //setzen von Koordinaten (x, y) und Breite b und Höhe h

	void setzeKomponentenGroesse(JComponent komponente, int b, int h); //setzen der Größe der komponente

	void setzeKomponentenPosition(JComponent komponente, int x, int y); //setzen der Position der komponente

	void validate();

	double getBehaelterZoom(); //gibt den Zoomfaktor des Behälters zurück
}
