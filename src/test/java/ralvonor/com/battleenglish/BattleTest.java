/*
 * Plays Battle under Robolectric, starting from Main's easy1 button, with the opponent's chance of
 * a right answer set to zero before each test. play answers every word of a match, taking the
 * right translation from the database, and then the tests check the titles, the result dialog, the
 * stage's current level, the "countShowAd" counter, the isPassed flag and the repeat queue. Time
 * passes only through Ui.wait, which advances the main looper.
 */
package ralvonor.com.battleenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import db.DataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleTest {
    /**
     * answer scans these six buttons in this order and returns the first one that matches.
     */
    private static final int[] ANSWERS = {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4, R.id.answer5, R.id.answer6};
    private final DataBase dataBase = Ui.db();

    /** The opponent never answers right, so the player's answers alone decide the match. */
    @Before
    public void opponentAlwaysWrong() {
        // The UPDATE has no WHERE clause, so it applies to every row of settingsLvl and therefore
        // to all stages and levels.
        dataBase.getWritableDatabase().execSQL("UPDATE settingsLvl SET chanceCorrectAndroid = ?;", new Object[]{0});
    }

    @Test
    public void rightAnswersWinTheLevelAndGoOn() {
        Battle battle = startEasy1();
        assertEquals("easy 1 (1/2)", Ui.text(battle, R.id.title));
        assertEquals("Android 1", Ui.text(battle, R.id.androidName));
        assertEquals("Player", Ui.text(battle, R.id.userName));
        // The counter shows the words left after the current one, so a 5 here means a match of six
        // words.
        assertEquals("5", Ui.text(battle, R.id.howMuchWordLeft));

        play(battle, true);
        assertTrue(Ui.text(battle, R.id.score).matches("[1-9][0-9]* : 0"));
        assertEquals("Win! Next level!", Ui.dialogTitle());
        // The level is already raised to 2 while the win dialog is still open, before OK is
        // pressed.
        assertEquals(2, dataBase.getCurrentLvl("easy1"));
        Ui.pressDialogOk();
        // Pressing OK after the first win raises the counter from its unset value to 1.
        assertEquals(1, dataBase.getKeyValueInt("countShowAd", ""));
        assertEquals("easy 1 (2/2)", Ui.text(Ui.open(battle, Battle.class), R.id.title));
    }

    @Test
    public void secondWinAsksForAnAdAndGoesOnWithoutOne() {
        // With the counter already at 1, a second win raises it to 2, and Battle still goes on to
        // level 2.
        dataBase.setKeyValueInt(1, "countShowAd", "");
        Battle battle = startEasy1();
        play(battle, true);
        Ui.pressDialogOk();
        assertEquals(2, dataBase.getKeyValueInt("countShowAd", ""));
        assertEquals("easy 1 (2/2)", Ui.text(Ui.open(battle, Battle.class), R.id.title));
    }

    @Test
    public void wrongAnswersArePaintedQueuedAndLose() {
        Battle battle = startEasy1();
        play(battle, false);
        assertEquals(battle.getColor(R.color.red), ((TextView) battle.findViewById(R.id.userWord)).getCurrentTextColor());
        // All six words answered wrongly end up queued for repetition.
        assertEquals(6, dataBase.getCountWordsInRepeat());
        assertEquals("Try again!", Ui.dialogTitle());
        Ui.pressDialogOk();
        assertEquals(1, dataBase.getCurrentLvl("easy1"));
        // A loss keeps level 1, and OK starts Battle again on the same stage.
        assertEquals("easy1", Ui.next(battle).getStringExtra("STAGE"));
    }

    @Test
    public void timeoutShowsTheRightAnswerAndQueuesTheWord() {
        Battle battle = startEasy1();
        String translate = translate(battle);
        // Eleven idle seconds with no answer bring on the timeout, which shows the answer buttons
        // and the go control.
        Ui.wait(11);
        assertEquals("не успел!", Ui.text(battle, R.id.userWord));
        assertEquals(View.VISIBLE, battle.findViewById(R.id.go).getVisibility());
        Button right = answer(battle, translate, true);
        // After a timeout the right answer is painted green, the word is queued, and go moves on
        // with 4 words left.
        assertEquals(R.drawable.answer_button_round_green, shadowOf(right.getBackground()).getCreatedFromResId());
        assertEquals(1, dataBase.getCountWordsInRepeat());
        Ui.touch(battle.findViewById(R.id.go));
        assertEquals("4", Ui.text(battle, R.id.howMuchWordLeft));
    }

    @Test
    public void winningTheLastLevelPassesTheStageAndStartsAgain() {
        // Setting level 2 makes this match the last of easy1's two levels.
        dataBase.setKeyValueInt(2, "currentLvl", "easy1");
        Battle battle = startEasy1();
        play(battle, true);
        assertEquals("Battle English", Ui.dialogTitle());
        Ui.pressDialogOk();
        // Passing the stage sets isPassed to 1 and returns easy1 to level 1.
        assertEquals(1, dataBase.getCurrentLvl("easy1"));
        assertEquals(1, dataBase.getKeyValueInt("isPassed", "easy1"));
        assertEquals("easy 1 (1/2)", Ui.text(Ui.open(battle, Battle.class), R.id.title));
    }

    private Battle startEasy1() {
        Main main = Ui.menu();
        main.findViewById(R.id.easy1).performClick();
        return Ui.open(main, Battle.class);
    }

    /** Answers every word of the match, each a second after it is asked. */
    private void play(Battle battle, boolean right) {
        // One is added because the shown count leaves out the word being asked. A shown "5" gives
        // six rounds.
        int words = Integer.parseInt(Ui.text(battle, R.id.howMuchWordLeft)) + 1;
        for (int n = 0; n < words; n++) {
            // go is touched before every word except the first, to move on from the word just
            // answered.
            if (n > 0) {
                Ui.touch(battle.findViewById(R.id.go));
            }
            Ui.wait(1);
            Ui.touch(answer(battle, translate(battle), right));
        }
    }

    private String translate(Battle battle) {
        // The right translation is looked up from whichever word Battle is asking, so the test
        // does not rely on the order of the words.
        Cursor cursor = dataBase.getTranslate(Ui.text(battle, R.id.askWord), "easy1");
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex("translate"));
    }

    private static Button answer(Battle battle, String translate, boolean right) {
        for (int id : ANSWERS) {
            Button button = battle.findViewById(id);
            // With right true this picks the button showing the translation. With right false it
            // picks the first button that does not, so if answer1 holds the translation, answer2
            // is returned.
            if (button.getText().toString().equals(translate) == right) {
                return button;
            }
        }
        // This is reached when no button fits, for example when no button shows the translation.
        throw new AssertionError("no such answer for " + translate);
    }
}
