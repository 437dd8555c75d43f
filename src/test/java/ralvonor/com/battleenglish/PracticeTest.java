/*
 * Each test first presses the button while its list is empty and expects a dialog saying so. It
 * then adds data straight to the database, starts Main again so the counts include the new words,
 * and opens Battle from that Main.
 */
package ralvonor.com.battleenglish;

import static org.junit.Assert.assertEquals;

import db.DataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Repetition and My words, started from Main's buttons. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    private final DataBase dataBase = Ui.db();

    @Test
    public void repetitionPlaysTheQueuedWords() {
        Main main = Ui.menu();
        main.findViewById(R.id.repeat).performClick();
        // With nothing queued, the repetition button shows a dialog and does not start Battle.
        assertEquals("You do not have words to repeat.", Ui.dialogTitle());
        Ui.pressDialogOk();

        dataBase.insertIntoRepeat("cat", "кошка");
        // Main is started again so that its counts reflect the word added just before.
        main = Ui.startMain();
        assertEquals("1 word to repeat", Ui.text(main, R.id.repeatScore));
        main.findViewById(R.id.repeatScore).performClick();
        Battle battle = Ui.open(main, Battle.class);
        assertEquals("repetition", Ui.text(battle, R.id.title));
        assertEquals("cat", Ui.text(battle, R.id.askWord));
        // With a single queued word, that word is asked and its translation appears on answer1.
        assertEquals("кошка", Ui.text(battle, R.id.answer1));
    }

    @Test
    public void myWordsPlaysThePlayersWords() {
        Main main = Ui.menu();
        main.findViewById(R.id.mywords).performClick();
        assertEquals("You can add words in Profile.", Ui.dialogTitle());
        Ui.pressDialogOk();

        dataBase.addMyWord("owl", "сова");
        dataBase.addMyWord("fox", "лиса");
        main = Ui.startMain();
        assertEquals("2 my words", Ui.text(main, R.id.mywordsScore));
        main.findViewById(R.id.mywords).performClick();
        Battle battle = Ui.open(main, Battle.class);
        assertEquals("my words", Ui.text(battle, R.id.title));
        // Two words give "1" because the counter leaves out the word being asked.
        assertEquals("1", Ui.text(battle, R.id.howMuchWordLeft));
    }
}
