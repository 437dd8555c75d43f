/*
 * Reaches AddWords and Archive through Main and Profile and tests them under Robolectric. The
 * tests cover adding to My words and moving a word to the archive, listing and deleting archive
 * words, and LearnArchive's round of showing a translation and tallying known and unknown answers.
 * archiveWords fills the archive through the database, as DataBaseTest does, before the screen
 * that reads it is opened. Several actions restart their own screen, which the tests confirm with
 * Ui.open.
 */
package ralvonor.com.battleenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import db.DataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My words, the archive and learning it, each reached from Profile. */
@RunWith(RobolectricTestRunner.class)
public class WordsTest {
    private final DataBase dataBase = Ui.db();

    @Test
    public void addMyWordsNewestFirstAndMoveOneToTheArchive() {
        AddWords addWords = fromProfile(R.id.mywords, AddWords.class);
        add(addWords, "owl", "сова");
        add(addWords, "fox", "лиса");
        add(addWords, "owl", "филин");
        // A repeated English word and an empty word are both kept out, which leaves 2 rows.
        add(addWords, "", "пусто");
        ListView list = addWords.findViewById(R.id.myWordsListView);
        assertEquals(2, list.getAdapter().getCount());
        // The list shows the newest word first, so fox, added after owl, is at position 0.
        assertEquals("fox", list.getAdapter().getItem(0));

        // Position 1 is owl. Deleting it moves it to the archive and shows a toast.
        row(list, 1).findViewById(R.id.deleteItem).performClick();
        assertEquals("The word was added to the archive", ShadowToast.getTextOfLatestToast());
        assertEquals(1, dataBase.getCountWordsMyWords());
        assertEquals(1, dataBase.getArchiveWords().getCount());
        // Deleting a word starts AddWords again.
        Ui.open(addWords, AddWords.class);
    }

    @Test
    public void archiveListsDeletesAndLearns() {
        Archive archive = fromProfile(R.id.archive, Archive.class);
        // With an empty archive the learn control is hidden.
        assertEquals(View.INVISIBLE, archive.findViewById(R.id.learnArchive).getVisibility());

        archiveWords("owl", "сова", "fox", "лиса");
        // Archive is opened again after seeding, so the list reads the new rows.
        archive = fromProfile(R.id.archive, Archive.class);
        ListView list = archive.findViewById(R.id.archiveListView);
        assertEquals("fox", list.getAdapter().getItem(0));
        // Deleting the top row removes fox from the archive and starts Archive again.
        row(list, 0).findViewById(R.id.deleteItem).performClick();
        assertEquals(1, dataBase.getArchiveWords().getCount());
        Ui.open(archive, Archive.class);

        Ui.touch(archive.findViewById(R.id.learnArchive));
        Ui.open(archive, LearnArchive.class);
    }

    @Test
    public void learnTheArchiveWordByWord() {
        archiveWords("owl", "сова", "fox", "лиса");
        Archive archive = fromProfile(R.id.archive, Archive.class);
        Ui.touch(archive.findViewById(R.id.learnArchive));
        LearnArchive learn = Ui.open(archive, LearnArchive.class);
        // The counter shows position over total, and the known button stays hidden until the
        // translation is shown.
        assertEquals("1/2", Ui.text(learn, R.id.countWords));
        assertEquals(View.INVISIBLE, learn.findViewById(R.id.rightAnswer).getVisibility());
        String first = Ui.text(learn, R.id.word);

        Ui.touch(learn.findViewById(R.id.seeTranslate));
        // The order of words is not fixed, so the expected translation follows whichever word came
        // first.
        assertEquals(first.equals("owl") ? "сова" : "лиса", Ui.text(learn, R.id.translate));
        assertEquals("known: 0", Ui.text(learn, R.id.rightAnswer));
        Ui.touch(learn.findViewById(R.id.rightAnswer));
        // A known answer moves on to the second word.
        assertEquals("2/2", Ui.text(learn, R.id.countWords));

        Ui.touch(learn.findViewById(R.id.seeTranslate));
        // The last word answered as unknown ends the round and starts LearnArchive again.
        Ui.touch(learn.findViewById(R.id.wrongAnswer));
        LearnArchive again = Ui.open(learn, LearnArchive.class);
        Ui.touch(again.findViewById(R.id.seeTranslate));
        // From the last round one word has one known answer and the other one unknown answer.
        // Whichever word is shown first, exactly one of the two labels reads 1.
        assertTrue(Ui.text(again, R.id.rightAnswer).equals("known: 1") ^ Ui.text(again, R.id.wrongAnswer).equals("unknown: 1"));

        Ui.touch(again.findViewById(R.id.backToMyWords));
        // backToMyWords returns the shown word to My words.
        assertEquals(1, dataBase.getCountWordsMyWords());
        Ui.touch(again.findViewById(R.id.seeTranslate));
        Ui.touch(again.findViewById(R.id.deleteBig));
        // With one word returned to My words and the other deleted, the archive is empty.
        assertEquals(0, dataBase.getArchiveWords().getCount());
        // With the archive empty, the restarted LearnArchive goes straight on to Profile.
        Ui.open(Ui.open(again, LearnArchive.class), Profile.class);
    }

    private static <T extends android.app.Activity> T fromProfile(int button, Class<T> screen) {
        Main main = Ui.menu();
        Ui.touch(main.findViewById(R.id.settings));
        Profile profile = Ui.open(main, Profile.class);
        Ui.touch(profile.findViewById(button));
        return Ui.open(profile, screen);
    }

    /**
     * The pairs alternate word and translation. Each word is added to My words, archived and then
     * removed from My words, so only its archive row is left.
     */
    private void archiveWords(String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            dataBase.addMyWord(pairs[i], pairs[i + 1]);
            dataBase.addArchiveWord(pairs[i]);
            dataBase.deleteWord("mywords", pairs[i]);
        }
    }

    private static void add(AddWords addWords, String word, String translate) {
        ((EditText) addWords.findViewById(R.id.setEnglishField)).setText(word);
        ((EditText) addWords.findViewById(R.id.setTranslateField)).setText(translate);
        Ui.touch(addWords.findViewById(R.id.addWord));
    }

    /**
     * The row is built straight from the adapter with no view to reuse, and its delete button acts
     * on that position.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
