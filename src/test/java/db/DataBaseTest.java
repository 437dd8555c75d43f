/*
 * Checks DataBase directly under Robolectric. The tests cover which levels a stage's words and
 * answer choices come from, the duplicate rules of My words, repetition and the archive, and how
 * mixWords reorders a stage. A stage's current level is set through setKeyValueInt with the key
 * "currentLvl" before each read. The helpers turn cursors into level sets and "id|word" lists so
 * the assertions can compare them.
 */
package db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own DataBase
     * object.
     */
    private final DataBase dataBase = new DataBase(RuntimeEnvironment.getApplication());

    @Test
    public void wordsAndVariantsComeFromTheCurrentLevel() {
        dataBase.setKeyValueInt(2, "currentLvl", "easy2");
        // At level 2 of easy2 the expected result is six words, all from level 2.
        assertLevels(dataBase.getWords("easy2"), 6, "[2]");
        assertVariants("easy2", "four", "четыре", 2);
    }

    @Test
    public void hardFourthLevelAsksTheThreeLevelsBefore() {
        dataBase.setKeyValueInt(4, "currentLvl", "hard");
        // At hard level 4 the expected result is 18 words taken only from levels 1 to 3, with none
        // from level 4 itself.
        assertLevels(dataBase.getWords("hard"), 18, "[1, 2, 3]");
        assertVariants("hard", "to avoid", "избегать", 1, 2, 3);
        Cursor settings = dataBase.getSettingsCurrentLvl("hard");
        assertTrue(settings.moveToFirst());
    }

    @Test
    public void duplicateRules() {
        dataBase.addMyWord("owl", "сова");
        // A different word with the same translation is refused, so My words still holds one row.
        dataBase.addMyWord("eagle owl", "сова");
        assertEquals(1, dataBase.getCountWordsMyWords());

        dataBase.insertIntoRepeat("cat", "кошка");
        dataBase.insertIntoRepeat("cat", "кошка");
        // The identical pair counts once, but the same word with another translation counts again,
        // which gives 2.
        dataBase.insertIntoRepeat("cat", "кот");
        assertEquals(2, dataBase.getCountWordsInRepeat());

        dataBase.addArchiveWord("owl");
        // Archiving the same word twice still leaves a single archive row. Deleting it from
        // mywords does not touch that row.
        dataBase.addArchiveWord("owl");
        dataBase.deleteWord("mywords", "owl");
        assertEquals(1, dataBase.getArchiveWords().getCount());
        assertEquals(0, dataBase.getCountWordsMyWords());
    }

    @Test
    public void mixWordsMovesWordsButKeepsEachLevelsSizeAndClosesItsCursors() {
        List<String> before = rows("easy3");
        // The helper reads through a connection that keeps every cursor it hands out
        List<Cursor> opened = new ArrayList<>();
        // The same database file is reopened with a cursor factory that records each cursor it
        // creates. This lets the test check that mixWords closes every cursor it reads through.
        dataBase.db = SQLiteDatabase.openDatabase(dataBase.db.getPath(), (db, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            opened.add(cursor);
            return cursor;
        }, SQLiteDatabase.OPEN_READWRITE);
        dataBase.mixWords("easy3");
        assertTrue(opened.size() > 1);
        for (Cursor cursor : opened) {
            assertTrue(cursor.isClosed());
        }
        List<String> after = rows("easy3");
        // The id-to-word pairing has to change, while the multiset of words, compared as sorted
        // sets, stays the same.
        assertNotEquals(before, after);
        assertEquals(new TreeSet<>(words(before)), new TreeSet<>(words(after)));
        dataBase.setKeyValueInt(2, "currentLvl", "easy3");
        // After mixing, level 2 of easy3 must still hold six words.
        assertLevels(dataBase.getWords("easy3"), 6, "[2]");
    }

    /**
     * Expects exactly six choices, one of them the right translation. Every level found must be
     * among those given, but not every given level has to appear: with levels 1, 2, 3, the found
     * set [1, 3] passes.
     */
    private void assertVariants(String stage, String word, String translate, Integer... levels) {
        Cursor variants = dataBase.getVariantAnswer(word, stage);
        assertEquals(6, variants.getCount());
        List<String> translations = new ArrayList<>();
        Set<Integer> found = new TreeSet<>();
        while (variants.moveToNext()) {
            translations.add(variants.getString(variants.getColumnIndex("translate")));
            found.add(variants.getInt(variants.getColumnIndex("numberLvl")));
        }
        assertTrue(translations.contains(translate));
        assertTrue(found.toString(), Arrays.asList(levels).containsAll(found));
    }

    /**
     * The levels are compared as the text of a sorted TreeSet, for example "[1, 2, 3]". The count
     * comes from getCount, which does not depend on where the loop left the cursor.
     */
    private static void assertLevels(Cursor words, int count, String levels) {
        Set<Integer> found = new TreeSet<>();
        while (words.moveToNext()) {
            found.add(words.getInt(words.getColumnIndex("numberLvl")));
        }
        assertEquals(count, words.getCount());
        assertEquals(levels, found.toString());
    }

    /** "id|word" for each row of the stage, by id. */
    private List<String> rows(String stage) {
        List<String> rows = new ArrayList<>();
        Cursor cursor = dataBase.getWordsNoOrder(stage);
        while (cursor.moveToNext()) {
            rows.add(cursor.getInt(cursor.getColumnIndex("id")) + "|" + cursor.getString(cursor.getColumnIndex("word")));
        }
        return rows;
    }

    /**
     * Only the part before the first '|' is cut off. Ids are integers, so "7|a|b" gives the word
     * "a|b".
     */
    private static List<String> words(List<String> rows) {
        List<String> words = new ArrayList<>();
        for (String row : rows) {
            words.add(row.substring(row.indexOf('|') + 1));
        }
        return words;
    }
}
