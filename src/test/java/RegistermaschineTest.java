/*
 * Drives the real Registermaschine window the way a user would. Each test starts the program,
 * writes programs to temporary files and enters their paths, clicks Tasten by caption and reads
 * registers from the AusgabePanels. All actions run through invokeAndWait, so the program has
 * finished reacting before the asserts read.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Bedient die Registermaschine in ihrem echten Fenster: Pfad eingeben und Enter, Tasten klicken, Werte ablesen.
 */
public class RegistermaschineTest {

	/**
	 * wert indexes AusgabePanels in content-pane order, so these positions rely on the creation
	 * order of the panels.
	 */
	private static final int A = 16, BZ = 17; //Stellen von A und BZ nach R0 bis R15

	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();

	private JFrame fenster;

	@Before
	public void starten(){
		Registermaschine.main(new String[0]);
		// Frames disposed by earlier tests are not displayable and are skipped, so the window just
		// opened is found.
		for(Frame f : Frame.getFrames()){
			if(f.isDisplayable() && f.getTitle().equals("Registermaschine")){
				fenster = (JFrame) f;
			}
		}
	}

	@After
	public void schliessen(){
		// After dispose, the next test's main builds a new window in Fenster.platzieren.
		fenster.dispose();
	}

	@Test
	public void start(){
		assertEquals(0, wert(A));
		assertEquals(1, wert(BZ));
		for(int i = 0; i < 16; i++){
			assertEquals(0, wert(i));
		}
		List<String> tasten = new ArrayList<>();
		for(Taste t : alle(Taste.class)){
			tasten.add(t.getText());
		}
		assertEquals(Arrays.asList("Anfang", "Schritt", "Durchlauf"), tasten);
	}

	@Test
	public void ladenZeigtZellenUndMeldetFehlendeDatei() throws Exception {
		laden("1: DLOAD 5", "2: END");
		klicken("Schritt");
		// Loading again after a step must reset the machine: A 0, BZ 1, and cell 1 marked red as
		// the current cell.
		laden("1: DLOAD 5", "2: END");
		assertTrue(texte().containsAll(Arrays.asList("1: DLOAD 5", "2: END")));
		assertEquals(Color.RED, zelle("1: DLOAD 5").getForeground());
		assertEquals(0, wert(A));
		assertEquals(1, wert(BZ));

		laden("5: DLOAD 2", "6: END"); //kürzere Datei mit höheren Zellennummern ersetzt das alte Programm ganz
		assertTrue(texte().containsAll(Arrays.asList("5: DLOAD 2", "6: END")));
		assertFalse(texte().contains("1: DLOAD 5"));

		eingeben(new File(ordner.getRoot(), "fehlt.txt").getPath());
		assertTrue(texte().contains("Datei nicht vorhanden"));
	}

	@Test
	public void schritt() throws Exception {
		laden("1: DLOAD 7", "2: END");
		klicken("Schritt");
		assertEquals(7, wert(A));
		assertEquals(2, wert(BZ));
		assertEquals(Color.RED, zelle("2: END").getForeground());
		assertEquals(Color.BLACK, zelle("1: DLOAD 7").getForeground());
	}

	@Test
	public void durchlaufSummiertInSchleife() throws Exception {
		// R0 = 4 counts down by R2 = 1 while R1 adds R0: 4 + 3 + 2 + 1 = 10. When SUB leaves A at
		// 0, JGT falls through to END in cell 12 and BZ ends at 13.
		laden("1: DLOAD 4", "2: STORE 0", "3: DLOAD 1", "4: STORE 2", "5: LOAD 1", "6: ADD 0",
				"7: STORE 1", "8: LOAD 0", "9: SUB 2", "10: STORE 0", "11: JGT 5", "12: END");
		klicken("Durchlauf");
		assertEquals(0, wert(0));
		assertEquals(10, wert(1));
		assertEquals(0, wert(A));
		assertEquals(13, wert(BZ));
	}

	@Test
	public void anfangSetztNachLaufZurueck() throws Exception {
		laden("1: DLOAD 3", "2: STORE 1");
		klicken("Durchlauf");
		assertTrue(texte().contains("unerwartetes Programmende in Zelle 3"));
		klicken("Anfang");
		assertEquals(0, wert(A));
		assertEquals(0, wert(1));
		assertEquals(1, wert(BZ));
		assertFalse(texte().contains("unerwartetes Programmende in Zelle 3"));
		assertEquals(Color.RED, zelle("1: DLOAD 3").getForeground());

		// A jump target beyond the memory must stop the run with a message and still be undone by
		// Anfang.
		laden("1: JUMP 300"); //Sprung aus dem Speicher
		klicken("Durchlauf");
		assertTrue(texte().contains("unerwartetes Programmende in Zelle 300"));
		klicken("Anfang");
		assertEquals(1, wert(BZ));
	}

	@Test
	public void rechenbefehleMitNegativenWerten() throws Exception {
		laden("1: DLOAD -6", "2: STORE 3", "3: DLOAD 4", "4: STORE 4", "5: LOAD 3", "6: MULT 4",
				"7: SUB 4", "8: ADD 3", "9: DIV 4", "10: STORE 5", "11: END");
		klicken("Durchlauf");
		assertEquals(-6, wert(3));
		assertEquals(4, wert(4));
		// -24 - 4 - 6 = -34, and -34 / 4 = -8.5 truncates to -8.
		assertEquals(-8, wert(5)); //(-6 * 4 - 4 - 6) / 4, zur Null hin gerundet
		assertEquals(-8, wert(A));
	}

	@Test
	public void sprungbefehleSpringenNurBeiErfuellterBedingung() throws Exception {
		// Each row holds the instruction, the value loaded into A and whether the jump must be
		// taken.
		Object[][] faelle = {
			{"JEQ", 0, true}, {"JEQ", 1, false}, {"JNE", 1, true}, {"JNE", 0, false},
			{"JGT", 1, true}, {"JGT", 0, false}, {"JGE", 0, true}, {"JGE", -1, false},
			{"JLT", -1, true}, {"JLT", 0, false}, {"JLE", 0, true}, {"JLE", 1, false},
			{"JUMP", -1, true}};
		for(Object[] fall : faelle){
			// The first Schritt loads A and the second executes the jump, so BZ is 9 when the jump
			// is taken and 3 when it falls through.
			laden("1: DLOAD " + fall[1], "2: " + fall[0] + " 9", "3: END");
			klicken("Schritt");
			klicken("Schritt");
			assertEquals(fall[0] + " bei A = " + fall[1], (Boolean) fall[2] ? 9 : 3, wert(BZ));
		}
	}

	@Test
	public void fehlermeldungen() throws Exception {
		// With nothing loaded, cell 1 is empty, which counts as an unexpected program end.
		klicken("Schritt"); //noch kein Programm geladen
		assertTrue(texte().contains("unerwartetes Programmende in Zelle 1"));

		laden("1: DLOAD 1", "2: HALT");
		klicken("Durchlauf");
		assertTrue(texte().contains("ungültiger Befehl in Zelle 2"));

		laden("1: LOAD 16");
		// Only R0 to R15 exist, so register 16 is invalid and the failed step leaves BZ at 1.
		klicken("Schritt");
		assertTrue(texte().contains("ungültige Registernummer in Zelle 1"));
		assertEquals(1, wert(BZ));
	}

	//schreibt die Zeilen in eine neue Datei und lädt sie über das Eingabefeld
	private void laden(String... zeilen) throws Exception {
		File datei = ordner.newFile();
		Files.write(datei.toPath(), Arrays.asList(zeilen));
		eingeben(datei.getPath());
	}

	//Text ins Eingabefeld und Enter
	private void eingeben(String text) throws Exception {
		Eingabefeld feld = alle(Eingabefeld.class).get(0);
		// The text is set and Enter is simulated on the event thread, and the test waits until the
		// listener has returned.
		SwingUtilities.invokeAndWait(() -> {
			feld.setText(text);
			feld.postActionEvent();
		});
	}

	private void klicken(String taste) throws Exception {
		for(Taste t : alle(Taste.class)){
			if(t.getText().equals(taste)){
				// doClick fires the listeners synchronously; every Taste with this caption is
				// clicked.
				SwingUtilities.invokeAndWait(t::doClick);
			}
		}
	}

	//Wert aus R0 bis R15, A oder BZ
	private int wert(int stelle){
		// The text is parsed as an int, so a panel showing anything else fails the test with
		// NumberFormatException.
		return Integer.parseInt(alle(AusgabePanel.class).get(stelle).getText());
	}

	private List<String> texte(){
		List<String> texte = new ArrayList<>();
		for(Ausgabe a : alle(Ausgabe.class)){
			texte.add(a.getText());
		}
		return texte;
	}

	private Ausgabe zelle(String text){
		for(Ausgabe a : alle(Ausgabe.class)){
			if(a.getText().equals(text)){
				return a;
			}
		}
		// A missing cell fails the test instead of returning null.
		throw new AssertionError("keine Zelle " + text);
	}

	private <T> List<T> alle(Class<T> art){
		List<T> liste = new ArrayList<>();
		// Only direct children of the content pane are searched, in the order they were added.
		for(Component k : fenster.getContentPane().getComponents()){
			if(art.isInstance(k)){
				liste.add(art.cast(k));
			}
		}
		return liste;
	}
}
