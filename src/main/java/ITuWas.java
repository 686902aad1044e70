/**
 * Wird von Taste und Eingabefeld mit ihrer ID aufgerufen.
 */
interface ITuWas {

	/**
	 * Called from the action listeners of Taste and Eingabefeld with the number set via setzeID.
	 */
	void tuWas(int ID); //reagieren auf die Komponente mit der Nummer ID
}
