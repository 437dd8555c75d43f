/*
 * Checks the main menu under Robolectric. The tests cover Help opening only on the very first
 * start, the score labels for levels, repetition and My words, how a passed stage is drawn, and
 * which buttons start Battle, Profile and Help. They also check the two-press exit.
 */
package ralvonor.com.battleenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.Button;

import db.DataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private final DataBase dataBase = Ui.db();

    @Test
    public void firstStartOpensHelpOnceAndScoresShowLevels() {
        Main main = Ui.startMain();
        Ui.open(main, Help.class);
        // Opening Help on the first start sets "firstEnter" to 0.
        assertEquals(0, dataBase.getKeyValueInt("firstEnter", ""));
        assertEquals("1/2", Ui.text(main, R.id.easy1Score));
        // The score shows the current level over the stage's number of levels: easy1 has 2 and
        // hard has 4.
        assertEquals("1/4", Ui.text(main, R.id.hardScore));
        assertEquals("0 words to repeat", Ui.text(main, R.id.repeatScore));
        assertEquals("0 my words", Ui.text(main, R.id.mywordsScore));

        // On the second start firstEnter is already 0, so nothing else is started.
        assertNull(Ui.next(Ui.startMain()));
    }

    @Test
    public void passedStageShowsWhiteTextWithoutBackground() {
        dataBase.setKeyValueInt(1, "isPassed", "medium2");
        Main main = Ui.startMain();
        Button passed = main.findViewById(R.id.medium2Score);
        assertEquals(Color.WHITE, passed.getCurrentTextColor());
        // A passed stage has white text and no background, while an unpassed stage keeps its
        // background.
        assertNull(passed.getBackground());
        assertTrue(((Button) main.findViewById(R.id.medium1Score)).getBackground() != null);
    }

    @Test
    public void stageAndScoreButtonsStartBattleWithTheirStage() {
        Main main = Ui.menu();
        main.findViewById(R.id.easy2).performClick();
        // Both a stage button and its score button pass the stage name to Battle as the "STAGE"
        // extra.
        assertEquals("easy2", Ui.next(main).getStringExtra("STAGE"));
        main.findViewById(R.id.hardScore).performClick();
        assertEquals("hard", Ui.next(main).getStringExtra("STAGE"));
    }

    @Test
    public void gearOpensProfileAndQuestionMarkOpensHelp() {
        Main main = Ui.menu();
        Ui.touch(main.findViewById(R.id.settings));
        Ui.open(main, Profile.class);
        Ui.touch(main.findViewById(R.id.help));
        Ui.open(main, Help.class);
    }

    @Test
    public void backTwiceLeaves() {
        Main main = Ui.startMain();
        main.onBackPressed();
        // The first back press only shows the toast and does not finish the screen.
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
