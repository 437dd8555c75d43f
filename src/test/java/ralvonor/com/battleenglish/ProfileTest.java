/*
 * Reaches Profile from Main's gear and keeps its ActivityController, so the test can pause the
 * screen itself. Through that screen it checks the name's default and how an edit is stored, the
 * three resets, and the controls that start other screens.
 */
package ralvonor.com.battleenglish;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import db.DataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final DataBase dataBase = Ui.db();

    @Test
    public void nameResetsAndWaysOn() {
        Main main = Ui.menu();
        Ui.touch(main.findViewById(R.id.settings));
        // The controller is kept so that pause can be called later, which stores the edited name.
        ActivityController<Profile> controller = Robolectric.buildActivity(Profile.class, Ui.next(main)).setup();
        Profile profile = controller.get();
        EditText name = profile.findViewById(R.id.userName);
        // "Player" is the name shown before anything has been stored.
        assertEquals("Player", name.getText().toString());
        name.setText("Anna");

        dataBase.setKeyValueInt(2, "currentLvl", "easy3");
        dataBase.setKeyValueInt(1, "isPassed", "easy3");
        dataBase.insertIntoRepeat("cat", "кошка");
        dataBase.addMyWord("owl", "сова");
        // Progress, repetition and My words are filled just before, so each reset has something to
        // clear.
        Ui.touch(profile.findViewById(R.id.resetProgress));
        Ui.touch(profile.findViewById(R.id.resetRepeat));
        Ui.touch(profile.findViewById(R.id.resetMyWords));
        Ui.touch(profile.findViewById(R.id.home));
        // Pausing stores "Anna" before Battle reads the name.
        controller.pause();
        main = Ui.open(profile, Main.class);
        // After the reset, easy3 is back at level 1 and its passed flag is 0.
        assertEquals("1/2", Ui.text(main, R.id.easy3Score));
        assertEquals(0, dataBase.getKeyValueInt("isPassed", "easy3"));
        assertEquals("0 words to repeat", Ui.text(main, R.id.repeatScore));
        assertEquals("0 my words", Ui.text(main, R.id.mywordsScore));

        main.findViewById(R.id.easy3).performClick();
        assertEquals("Anna", Ui.text(Ui.open(main, Battle.class), R.id.userName));

        // The same Profile is still used after the home touch, and each touch here starts one more
        // screen.
        Ui.touch(profile.findViewById(R.id.mywords));
        Ui.open(profile, AddWords.class);
        Ui.touch(profile.findViewById(R.id.archive));
        Ui.open(profile, Archive.class);
        Ui.touch(profile.findViewById(R.id.help));
        Ui.open(profile, Help.class);
    }
}
