/*
 * Lets the user enter an English word with its translation, store the pair through DataBase, and
 * see the stored words in a list below the input fields. Each button acts on ACTION_DOWN and
 * returns false, so the action starts on press while the view's own touch handling still runs.
 * listMyWords rebuilds the list on every resume and after each add. AddWordsAdapter restarts this
 * activity after a row is moved to the archive, which goes through onResume again and redraws the
 * list. Back, home and help each open another screen with the same fade transition pair.
 */
package ralvonor.com.battleenglish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import db.DataBase;

import java.util.ArrayList;
import java.util.List;

public class AddWords extends Activity {

    /**
     * Activity reference passed to the adapter in listMyWords. It has to be an Activity because
     * AddWordsAdapter casts it to Activity to finish this screen.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addwords);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final EditText setEngField = findViewById(R.id.setEnglishField);
        final EditText setTranslField = findViewById(R.id.setTranslateField);

        // One DataBase instance, captured by the add-button listener and reused for every insert
        // made while this screen exists.
        final DataBase dataBase = new DataBase(getApplicationContext());

        Button addWord = findViewById(R.id.addWord);
        addWord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();

                switch(action) {
                    case MotionEvent.ACTION_DOWN:
                        String word = setEngField.getText().toString();
                        String translate = setTranslField.getText().toString();
                        // A pair is stored only when both fields are non-empty. With either field
                        // blank nothing is written, but both fields are still cleared below.
                        if(!word.equalsIgnoreCase("") && !translate.equalsIgnoreCase("")){
                            dataBase.addMyWord(word, translate);
                        }
                        setEngField.setText("");
                        setTranslField.setText("");
                        setEngField.requestFocus();

                        // Re-reading from the database right after the insert shows the new word
                        // at the top of the list without waiting for onResume.
                        listMyWords();

                        break;
                }
                return false;
            }
        });

        ImageButton backBtn = findViewById(R.id.back);
        backBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();

                switch(action) {
                    case MotionEvent.ACTION_DOWN:
                        Intent intent = new Intent(AddWords.this, Profile.class);

                        startActivity(intent);
                        overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
                        break;
                }
                return false;
            }
        });

        ImageButton helpBtn = findViewById(R.id.help);
        helpBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();

                switch(action) {
                    case MotionEvent.ACTION_DOWN:
                        Intent intent = new Intent(AddWords.this, Help.class);

                        startActivity(intent);
                        overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
                        break;
                }
                return false;
            }
        });

        ImageButton homeBtn = findViewById(R.id.home);
        homeBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();

                switch(action) {
                    case MotionEvent.ACTION_DOWN:
                        Intent intent = new Intent(AddWords.this, Main.class);

                        startActivity(intent);
                        overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Back always opens Profile. super is not called, so the default back behaviour does not run.
     */
    @Override
    public void onBackPressed(){
        Intent intent = new Intent(this, Profile.class);
        startActivity(intent);
        overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
    }

    private void listMyWords() {

        DataBase dataBase = new DataBase(getApplicationContext());

        List<String> myWordsList = new ArrayList<>();

        // Rows come back in whatever order the "mywords" query gives them. Inserting each one at
        // index 0 reverses that order, so cursor rows a, b, c are shown as c, b, a.
        Cursor cursor = dataBase.getWordsNoOrder("mywords");

        while (cursor.moveToNext()) {
            String word = cursor.getString(cursor.getColumnIndex("word"));
            myWordsList.add(0, word);
        }
        cursor.close();
        dataBase.close();

        // An adapter is built and attached only when at least one word was read.
        if(myWordsList.size() > 0){
            AddWordsAdapter arrayAdapter = new AddWordsAdapter(context, R.layout.myword_item, myWordsList);
            ListView listView = findViewById(R.id.myWordsListView);
            listView.setAdapter(arrayAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        listMyWords();
    }
}
