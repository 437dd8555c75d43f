/*
 * Stores the game's data in one SQLite file with four tables: per-stage word lists, an archive of
 * words with right and wrong answer counts, a keyValue store for per-stage and global counters and
 * strings, and per-level opponent settings. onCreate builds and seeds every table the first time
 * the file is opened. After that, the public methods read and update rows through the shared db
 * handle. Level-aware queries (getWords, getVariantAnswer, getSettingsCurrentLvl) first read the
 * stage's currentLvl from keyValue, so that row must exist for the stage. Most methods that return
 * a Cursor leave closing it to the caller.
 */
package db;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import domain.ArchiveWord;

import java.util.ArrayList;
import java.util.List;

/**
 * Database version is fixed at 1, so onUpgrade never has work to do; a schema change needs a
 * higher version number and real upgrade code.
 */
public class DataBase extends SQLiteOpenHelper {
    /**
     * Initialised right after the super constructor runs, so every instance opens the file at
     * construction; on a device without the file this triggers onCreate before any method below
     * can run.
     */
    SQLiteDatabase db = getReadableDatabase();

    /* Стадии, их число уровней (hard: 4-й уровень из слов 1-3) и начальные слова: стадия, уровень, пары слово-перевод */
    private static final String[] STAGES = {"easy1", "easy2", "easy3", "medium1", "medium2", "hard", "repeat", "mywords"};
    /**
     * Parallel to STAGES by index; hard gets 4 levels, and its 4th level reuses the words of
     * levels 1-3 instead of having its own rows.
     */
    private static final int[] MAX_LVL = {2, 2, 2, 2, 2, 4, 1, 1};
    /**
     * Each row is stage, level, then word/translation pairs from index 2 on; every row has 14
     * entries, giving 6 words per level.
     */
    private static final String[][] START_WORDS = {
            {"easy1", "1", "cat", "кошка", "dog", "собака", "house", "дом", "sun", "солнце", "water", "вода", "tree", "дерево"},
            {"easy1", "2", "book", "книга", "table", "стол", "milk", "молоко", "bird", "птица", "hand", "рука", "city", "город"},
            {"easy2", "1", "red", "красный", "blue", "синий", "green", "зелёный", "black", "чёрный", "white", "белый", "yellow", "жёлтый"},
            {"easy2", "2", "one", "один", "two", "два", "three", "три", "four", "четыре", "five", "пять", "six", "шесть"},
            {"easy3", "1", "mother", "мать", "father", "отец", "sister", "сестра", "brother", "брат", "son", "сын", "daughter", "дочь"},
            {"easy3", "2", "bread", "хлеб", "apple", "яблоко", "cheese", "сыр", "egg", "яйцо", "fish", "рыба", "meat", "мясо"},
            {"medium1", "1", "window", "окно", "door", "дверь", "chair", "стул", "floor", "пол", "wall", "стена", "roof", "крыша"},
            {"medium1", "2", "river", "река", "forest", "лес", "mountain", "гора", "field", "поле", "lake", "озеро", "sea", "море"},
            {"medium2", "1", "to run", "бегать", "to swim", "плавать", "to read", "читать", "to write", "писать", "to sing", "петь", "to sleep", "спать"},
            {"medium2", "2", "morning", "утро", "evening", "вечер", "night", "ночь", "day", "день", "week", "неделя", "year", "год"},
            {"hard", "1", "knowledge", "знание", "freedom", "свобода", "courage", "смелость", "honesty", "честность", "wisdom", "мудрость", "patience", "терпение"},
            {"hard", "2", "to achieve", "достигать", "to improve", "улучшать", "to refuse", "отказываться", "to suggest", "предлагать", "to require", "требовать", "to avoid", "избегать"},
            {"hard", "3", "reliable", "надёжный", "obvious", "очевидный", "eager", "нетерпеливый", "grateful", "благодарный", "careless", "небрежный", "ancient", "древний"}
    };

    public DataBase(Context context) {
        // Opens or creates the file battleenglish.db, schema version 1, with the default cursor
        // factory.
        super(context, "battleenglish.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // numberLvl ties a word to a level inside its stage; repeat and mywords words are always
        // stored with level 1.
        database.execSQL("CREATE TABLE words (id INTEGER PRIMARY KEY AUTOINCREMENT, stage TEXT, numberLvl INTEGER, word TEXT, translate TEXT);");
        database.execSQL("CREATE TABLE archive (id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, translate TEXT, countRightAnswer INTEGER DEFAULT 0, countWrongAnswer INTEGER DEFAULT 0);");
        // Keys are looked up by (keyString, stage); global keys use the empty string as their
        // stage, and the table has no uniqueness constraint.
        database.execSQL("CREATE TABLE keyValue (stage TEXT, keyString TEXT, intValue INTEGER, strValue TEXT);");
        database.execSQL("CREATE TABLE settingsLvl (stage TEXT, numberLvl INTEGER, timeLvl INTEGER, chanceCorrectAndroid INTEGER, averageScoreAndroid INTEGER, nameAndroid TEXT);");
        // One prepared statement is reused for every seed row; bound values replace the four
        // placeholders in order.
        String insertKeyValue = "INSERT INTO keyValue (stage, keyString, intValue, strValue) VALUES (?, ?, ?, ?);";
        // Global keys seeded once: firstEnter starts at 1, userName keeps its text in strValue,
        // and the other two start as integers.
        database.execSQL(insertKeyValue, new Object[]{"", "firstEnter", 1, null});
        database.execSQL(insertKeyValue, new Object[]{"", "userName", 0, "Player"});
        database.execSQL(insertKeyValue, new Object[]{"", "countShowAd", 0, null});
        database.execSQL(insertKeyValue, new Object[]{"", "numberHelpImage", 1, null});
        // Every stage, including repeat and mywords, gets the same six keys, so the getters that
        // expect a row find one for any name in STAGES.
        for (int s = 0; s < STAGES.length; s++) {
            database.execSQL(insertKeyValue, new Object[]{STAGES[s], "currentLvl", 1, null});
            // maxLvl mirrors MAX_LVL, e.g. hard gets 4 and repeat gets 1.
            database.execSQL(insertKeyValue, new Object[]{STAGES[s], "maxLvl", MAX_LVL[s], null});
            for (String key : new String[]{"isPassed", "tempTimer", "currentResult", "currentResultAndroid"}) {
                database.execSQL(insertKeyValue, new Object[]{STAGES[s], key, 0, null});
            }
            // 10 секунд на слово; с каждым уровнем Android отвечает верно чаще и набирает больше
            for (int lvl = 1; lvl <= MAX_LVL[s]; lvl++) {
                // Values grow with the level: level 1 gives chance 40, average 50 and the name
                // "Android 1"; level 4 of hard gives 70 and 65.
                database.execSQL("INSERT INTO settingsLvl (stage, numberLvl, timeLvl, chanceCorrectAndroid, averageScoreAndroid, nameAndroid) VALUES (?, ?, ?, ?, ?, ?);",
                        new Object[]{STAGES[s], lvl, 10, 30 + 10 * lvl, 45 + 5 * lvl, "Android " + lvl});
            }
        }
        for (String[] level : START_WORDS) {
            // Starts after the stage and level cells and steps over each word/translation pair;
            // level[1] is bound as text and stored as an integer by the INTEGER column's affinity.
            for (int i = 2; i < level.length; i += 2) {
                database.execSQL("INSERT INTO words (stage, numberLvl, word, translate) VALUES (?, ?, ?, ?);", new Object[]{level[0], level[1], level[i], level[i + 1]});
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Версия 1 - первая, обновлять нечего
    }

    /* Сброс прогресса */
    public void resetProgress() {
        // Puts the six playable stages back on level 1; repeat and mywords keys and all word rows
        // are left as they are.
        db.execSQL("UPDATE keyValue SET intValue = 1 WHERE stage = 'easy1' AND keyString = 'currentLvl';", new String[]{});
        db.execSQL("UPDATE keyValue SET intValue = 1 WHERE stage = 'medium1' AND keyString = 'currentLvl';", new String[]{});
        db.execSQL("UPDATE keyValue SET intValue = 1 WHERE stage = 'easy2' AND keyString = 'currentLvl';", new String[]{});
        db.execSQL("UPDATE keyValue SET intValue = 1 WHERE stage = 'easy3' AND keyString = 'currentLvl';", new String[]{});
        db.execSQL("UPDATE keyValue SET intValue = 1 WHERE stage = 'medium2' AND keyString = 'currentLvl';", new String[]{});
        db.execSQL("UPDATE keyValue SET intValue = 1 WHERE stage = 'hard' AND keyString = 'currentLvl';", new String[]{});

        /* Сбрасываем отметки о прохождении стадий */
        db.execSQL("UPDATE keyValue SET intValue = 0 WHERE stage = 'easy1' AND keyString = 'isPassed';", new String[]{});
        // The same six stages lose their isPassed mark; tempTimer and the result keys keep their
        // values.
        db.execSQL("UPDATE keyValue SET intValue = 0 WHERE stage = 'medium1' AND keyString = 'isPassed';", new String[]{});
        db.execSQL("UPDATE keyValue SET intValue = 0 WHERE stage = 'easy2' AND keyString = 'isPassed';", new String[]{});
        db.execSQL("UPDATE keyValue SET intValue = 0 WHERE stage = 'easy3' AND keyString = 'isPassed';", new String[]{});
        db.execSQL("UPDATE keyValue SET intValue = 0 WHERE stage = 'hard' AND keyString = 'isPassed';", new String[]{});
        db.execSQL("UPDATE keyValue SET intValue = 0 WHERE stage = 'medium2' AND keyString = 'isPassed';", new String[]{});
    }

    /* Слова из архива (в случайном порядке) */
    public List<ArchiveWord> getArchiveWordsDomain() {
        List<ArchiveWord> archiveWords = new ArrayList<>();
        // Try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = db.rawQuery("SELECT * FROM archive ORDER BY RANDOM();", new String[]{})) {
            while (cursor.moveToNext()) {
                ArchiveWord archiveWord = new ArchiveWord();
                archiveWord.setId(cursor.getInt(cursor.getColumnIndex("id")));
                archiveWord.setWord(cursor.getString(cursor.getColumnIndex("word")));
                archiveWord.setTranslate(cursor.getString(cursor.getColumnIndex("translate")));
                archiveWord.setCountRightAnswer(cursor.getInt(cursor.getColumnIndex("countRightAnswer")));
                archiveWord.setCountWrongAnswer(cursor.getInt(cursor.getColumnIndex("countWrongAnswer")));
                archiveWords.add(archiveWord);
            }
        } catch (Exception e) {
            // A failure is only printed, so the caller gets the rows read so far, or an empty
            // list.
            e.printStackTrace();
        }
        return archiveWords;
    }

    /**
     * column names the archive counter to raise, such as countRightAnswer or countWrongAnswer. It
     * is joined into the SQL text, while id is bound. The counter is read, then written back plus
     * one, so a value of 3 becomes 4.
     */
    public void upCountRightWrong(int id, String column) {
        Cursor cursor = db.rawQuery("SELECT " + column + " FROM archive WHERE id = ?", new String[]{id + ""});
        // Expects an archive row with this id; the cursor is not checked for emptiness before
        // reading.
        cursor.moveToFirst();
        db.execSQL("UPDATE archive SET " + column + " = ? WHERE id = ?;", new String[]{(cursor.getInt(cursor.getColumnIndex(column)) + 1) + "", id + ""});
        cursor.close();
    }

    /* Все слова из архива */
    public Cursor getArchiveWords() {
        // Newest first by autoincrement id; the caller must close the returned cursor.
        return db.rawQuery("SELECT * FROM archive ORDER BY id DESC;", new String[]{});
    }

    /* Добавить слово в архив */
    public void addArchiveWord(String word) {
        // Looks the word up in mywords and expects a match, because the first row is read without
        // checking the count.
        Cursor cursor = db.rawQuery("SELECT * FROM words WHERE stage = 'mywords' AND word = ?;", new String[]{word});
        cursor.moveToFirst();
        String columnWord = cursor.getString(cursor.getColumnIndex("word"));
        String columnTranslate = cursor.getString(cursor.getColumnIndex("translate"));
        cursor.close();
        // An archive entry is skipped if either the word or the translation is already there, so
        // "dog"/"собака" is not added when "собака" is stored under another word.
        if (countRows("SELECT * FROM archive WHERE (word = ? OR translate = ?);", new String[]{columnWord, columnTranslate}) == 0) {
            db.execSQL("INSERT INTO archive (word, translate) VALUES (?, ?);", new String[]{columnWord, columnTranslate});
        }

        // проверка
        Cursor cursor2 = db.rawQuery("SELECT * FROM archive;", new String[]{});
        cursor2.getCount();
        cursor2.getCount();
        cursor2.close();
    }

    /* Добавить слово в "МОИ СЛОВА" */
    public void addMyWord(String word, String translate) {
        // Duplicate check matches on either field, unlike insertIntoRepeat, which needs both to
        // match.
        if (countRows("SELECT * FROM words WHERE stage = 'mywords' AND (word = ? OR translate = ?);", new String[]{word, translate}) == 0) {
            db.execSQL("INSERT INTO words (stage, numberLvl, word, translate) VALUES ('mywords', 1, ?, ?);", new String[]{word, translate});
        }
    }

    /* Посчитать количество слов МОИХ СЛОВ */
    public int getCountWordsMyWords() {
        // Counting loads the whole result set; only its size is used.
        return countRows("SELECT * FROM words WHERE stage = 'mywords';", new String[]{});
    }

    /* Посчитать количество слов на повторении */
    public int getCountWordsInRepeat() {
        return countRows("SELECT * FROM words WHERE stage = 'repeat';", new String[]{});
    }

    /* Число строк запроса; курсор закрывается */
    private int countRows(String query, String[] args) {
        // getCount forces the query to run to the end, and the cursor is closed before returning,
        // so callers never hold it.
        Cursor cursor = db.rawQuery(query, args);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /* Сброс слов на повторении */
    public void resetRepeat() {
        // Only words are removed; the repeat stage keys in keyValue stay as they are.
        db.execSQL("DELETE FROM words WHERE stage = 'repeat';");
    }

    /* Сброс МОИХ СЛОВ */
    public void resetMyWords() {
        db.execSQL("DELETE FROM words WHERE stage = 'mywords';");
    }

    /* Удалить слово из архива */
    public void deleteArchiveWord(String word) {
        // Matches on the word alone, so every archive row with that word goes.
        db.execSQL("DELETE FROM archive WHERE word = ?;", new String[]{word});
    }

    /* Удалить слово из stage */
    public void deleteWord(String stage, String word) {
        // Removes every row in the stage with this word, on any level.
        db.execSQL("DELETE FROM words WHERE stage = ? AND word = ?;", new String[]{stage, word});
    }

    /* Добавить слово в повторение */
    public void insertIntoRepeat(String word, String translate) {
        // Both word and translation must match for a row to count as already present.
        if (countRows("SELECT * FROM words WHERE stage = 'repeat' AND word = ? AND translate = ?;", new String[]{word, translate}) == 0) {
            db.execSQL("INSERT INTO words (stage, numberLvl, word, translate) VALUES ('repeat', 1, ?, ?);", new String[]{word, translate});
        }
    }

    /* Перемешать слова (RANDOM) */
    public void mixWords(String stage) {
        ArrayList<Integer> ids = new ArrayList<>();
        // Row ids are collected in a random order; the swaps below move word/translation contents
        // between rows while ids, stage and numberLvl stay in place.
        Cursor cursor = db.rawQuery("SELECT * FROM words WHERE stage = ? ORDER BY RANDOM();", new String[]{stage});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            ids.add(id);
        }
        cursor.close();

        // Stages with five or fewer words are left unchanged.
        if (ids.size() > 5) {
            // Walks the shuffled ids in adjacent pairs while i is below size - 3: with 6 ids, i
            // takes 0 and 2, so pairs (0,1) and (2,3) trade contents and the last two rows keep
            // theirs.
            for (int i = 0; i < ids.size() - 3; i += 2) {
                /* Значения индекса i */
                Cursor cursorI = db.rawQuery("SELECT * FROM words WHERE stage = ? AND id = ?;", new String[]{stage, ids.get(i) + ""});
                cursorI.moveToFirst();
                String wordI = cursorI.getString(cursorI.getColumnIndex("word"));
                String translateI = cursorI.getString(cursorI.getColumnIndex("translate"));
                cursorI.close();

                /* Значения индекса i+1 */
                Cursor cursorIPlus1 = db.rawQuery("SELECT * FROM words WHERE stage = ? AND id = ?;", new String[]{stage, ids.get(i + 1) + ""});
                cursorIPlus1.moveToFirst();
                String wordIPlus1 = cursorIPlus1.getString(cursorIPlus1.getColumnIndex("word"));
                String translateIPlus1 = cursorIPlus1.getString(cursorIPlus1.getColumnIndex("translate"));
                cursorIPlus1.close();

                /* Меняем слова в i и i+1 */
                db.execSQL("UPDATE words SET word = ?, translate = ? WHERE stage = ? AND id = ?;", new String[]{wordIPlus1, translateIPlus1, stage, ids.get(i) + ""});
                db.execSQL("UPDATE words SET word = ?, translate = ? WHERE stage = ? AND id = ?;", new String[]{wordI, translateI, stage, ids.get(i + 1) + ""});
            }
        }
    }


    public void setKeyValueStr(String str, String key, String stage) {
        // Updates every row for this key and stage; if none exists, nothing is written and no row
        // is created.
        db.execSQL("UPDATE keyValue SET strValue = ? WHERE keyString = ? AND stage = ?;", new String[]{str + "", key + "", stage + ""});
    }

    public String getKeyValueStr(String key, String stage) {
        Cursor cursor = db.rawQuery("SELECT strValue FROM keyValue WHERE keyString = ? AND stage = ?;", new String[]{key + "", stage + ""});
        cursor.moveToFirst();
        String value = cursor.getString(cursor.getColumnIndex("strValue"));
        cursor.close();
        return value;
    }

    public void setKeyValueInt(int value, String key, String stage) {
        // The int is bound as text; the INTEGER column stores it back as a number.
        db.execSQL("UPDATE keyValue SET intValue = ? WHERE keyString = ? AND stage = ?;", new String[]{value + "", key + "", stage + ""});
    }

    public int getKeyValueInt(String key, String stage) {
        int value = 0;
        Cursor cursor = db.rawQuery("SELECT intValue FROM keyValue WHERE keyString = ? AND stage = ?;", new String[]{key + "", stage + ""});
        // An absent key gives 0 instead of failing, unlike the getters that read the first row
        // directly.
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            value = cursor.getInt(cursor.getColumnIndex("intValue"));
        }
        cursor.close();
        return value;
    }

    public void setTempTimer(int index, String stage) {
        // Writes the tempTimer key of one stage; the row comes from onCreate.
        db.execSQL("UPDATE keyValue SET intValue = ? WHERE keyString = 'tempTimer' AND stage = ?;", new String[]{index + "", stage + ""});
    }

    public int getTempTimer(String stage) {
        Cursor cursor = db.rawQuery("SELECT intValue FROM keyValue WHERE keyString = 'tempTimer' AND stage = ?;", new String[]{stage + ""});
        // Needs the seeded tempTimer row; reading is not guarded by a count check.
        cursor.moveToFirst();
        int value = cursor.getInt(cursor.getColumnIndex("intValue"));
        cursor.close();
        return value;
    }

    public void setCurrentResult(int currentResult, String stage) {
        db.execSQL("UPDATE keyValue SET intValue = ? WHERE keyString = 'currentResult' AND stage = ?;", new String[]{currentResult + "", stage + ""});
    }

    public int getCurrentResult(String stage) {
        // Needs the seeded currentResult row for the stage; the value is read without checking the
        // count.
        Cursor cursor = db.rawQuery("SELECT intValue FROM keyValue WHERE keyString = 'currentResult' AND stage = ?;", new String[]{stage + ""});
        cursor.moveToFirst();
        int value = cursor.getInt(cursor.getColumnIndex("intValue"));
        cursor.close();
        return value;
    }

    /* Возвращаем перевод слова */
    public Cursor getTranslate(String word, String stage) {
        // Returns every row of the stage with this word, across levels; the caller reads the
        // translation and closes the cursor.
        return db.rawQuery("SELECT * FROM words WHERE word = ? AND stage = ?;", new String[]{word, stage + ""});
    }

    /* Возвращаем генерированный массив вариантов ответов */
    public Cursor getVariantAnswer(String word, String stage) {
        int currentLvl = getCurrentLvl(stage);
        Cursor cursor;
        // Only hard on a multiple-of-4 level draws from the three levels below. At currentLvl 4,
        // levels 3, 2 and 1 are used, giving the correct row plus up to 5 other random words, at
        // most 6 rows, shuffled again by the outer ORDER BY RANDOM().
        if (currentLvl % 4 == 0 && stage.equalsIgnoreCase("hard")) {
            // Если стадия hard и кратно 4-ем
            // То выбираем из 3-х последних
            cursor = db.rawQuery(
                    "SELECT * " +
                            "FROM " +
                            "(SELECT * FROM words WHERE word = ? AND stage = ? AND (numberLvl = ? OR numberLvl = ? OR numberLvl = ?) " +
                            "UNION " +
                            "SELECT * FROM (SELECT * FROM words WHERE word <> ?  AND stage = ? AND (numberLvl = ? OR numberLvl = ? OR numberLvl = ?) ORDER BY RANDOM() LIMIT 5) as tr " +
                            ") AS tt " +
                            "ORDER BY RANDOM();", new String[]{word, stage, currentLvl - 1 + "", currentLvl - 2 + "", currentLvl - 3 + "", word, stage, currentLvl - 1 + "", currentLvl - 2 + "", currentLvl - 3 + ""});
        } else {
            // В противном случае выбираем с одного текущего уровня
            cursor = db.rawQuery("SELECT * " +
                    "FROM " +
                    "(SELECT * FROM words WHERE word = ? AND stage = ? AND numberLvl = ? " +
                    "UNION " +
                    "SELECT * FROM (SELECT * FROM words WHERE word <> ? AND stage = ? AND numberLvl = ? ORDER BY RANDOM() LIMIT 5) as tr " +
                    ") AS tt " +
                    "ORDER BY RANDOM();", new String[]{word, stage, currentLvl + "", word, stage, currentLvl + ""});
        }
        // The correct answer's row is in the result only if the word exists on the queried levels;
        // the caller closes the cursor.
        return cursor;
    }

    /* Возвращаем все слова для определённого режима обучения, без сортировки */
    public Cursor getWordsNoOrder(String stage) {
        // All levels of the stage, in whatever order SQLite returns them.
        return db.rawQuery("SELECT * FROM words WHERE stage = ?;", new String[]{stage});
    }

    /* Возвращаем все слова для определённого режима обучения*/
    public Cursor getWords(String stage) {
        int currentLvl = getCurrentLvl(stage);
        Cursor cursor;
        // Same level choice as getVariantAnswer: hard at level 4 returns the 18 seeded words of
        // levels 1-3 in random order; otherwise only the current level's words are returned,
        // shuffled.
        if (currentLvl % 4 == 0 && stage.equalsIgnoreCase("hard")) {
            // Если стадия hard и кратно 4-ем
            // То выбираем из 3-х последних
            cursor = db.rawQuery("SELECT * FROM words WHERE stage = ? AND (numberLvl = ? OR numberLvl = ? OR numberLvl = ?) ORDER BY RANDOM();", new String[]{stage, currentLvl - 1 + "", currentLvl - 2 + "", currentLvl - 3 + ""});
        } else {
            // В противном случае выбираем с одного текущего уровня
            cursor = db.rawQuery("SELECT * FROM words WHERE stage = ? AND numberLvl = ? ORDER BY RANDOM();", new String[]{stage, currentLvl + ""});
        }
        return cursor;
    }

    /* Возвращаем настройки для текущего уровня */
    public Cursor getSettingsCurrentLvl(String stage) {
        int currentLvl = getCurrentLvl(stage);
        // Matches the settingsLvl row seeded for this stage and level; a level above the stage's
        // seeded range gives an empty cursor.
        return db.rawQuery("SELECT * FROM settingsLvl WHERE numberLvl = ? AND stage = ?;", new String[]{currentLvl + "", stage});
    }

    /* Возвращаем current lvl для стадии */
    public int getCurrentLvl(String stage) {
        // Reads the per-stage currentLvl row seeded in onCreate and reset to 1 by resetProgress.
        Cursor cursor = db.rawQuery("SELECT intValue FROM keyValue WHERE keyString = 'currentLvl' AND stage = ?;", new String[]{stage});
        cursor.moveToFirst();
        int value = cursor.getInt(cursor.getColumnIndex("intValue"));
        cursor.close();
        return value;
    }
}
