/*
 * Shows every archived word, each with a button that removes it from the archive, and offers a
 * button that opens LearnArchive in its "archive" stage. The list and the visibility of that learn
 * button are refreshed in onResume, so they follow any change made elsewhere, including the
 * restart ArchiveAdapter does after a deletion. Back, help and home each start another activity on
 * ACTION_DOWN with the same fade transition. Each returns false so the view's own touch handling
 * still runs.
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
import android.widget.ImageButton;
import android.widget.ListView;

import db.DataBase;

import java.util.ArrayList;
import java.util.List;

public class Archive extends Activity {

    /**
     * Activity reference used as the adapter context; ArchiveAdapter casts it to Activity when a
     * row is deleted.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        new DataBase(getApplicationContext());

        Button learnArchive = findViewById(R.id.learnArchive);
        learnArchive.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();

                switch(action) {
                    case MotionEvent.ACTION_DOWN:
                        Intent intent = new Intent(Archive.this, LearnArchive.class);
                        // LearnArchive receives the stage name under the "STAGE" key.
                        intent.putExtra("STAGE", "archive");

                        startActivity(intent);
                        overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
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
                        Intent intent = new Intent(Archive.this, Profile.class);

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
                        Intent intent = new Intent(Archive.this, Help.class);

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
                        Intent intent = new Intent(Archive.this, Main.class);

                        startActivity(intent);
                        overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Reads the archive through a short-lived DataBase that is closed once the cursor is drained,
     * then updates both the list and the learn button.
     */
    private void listMyWords() {

        DataBase dataBase = new DataBase(getApplicationContext());

        List<String> archiveList = new ArrayList<>();

        Cursor cursor = dataBase.getArchiveWords();

        while (cursor.moveToNext()) {
            String word = cursor.getString(cursor.getColumnIndex("word"));
            // Unlike the AddWords list, words are appended, so they appear in the order the
            // archive query returns them.
            archiveList.add(word);
        }
        cursor.close();
        dataBase.close();

        Button learnArchive = findViewById(R.id.learnArchive);

        // With at least one archived word, the learn button is shown and the list gets a new
        // adapter. With none, the button becomes INVISIBLE, which keeps its space in the layout,
        // and the adapter is left as it was.
        if(archiveList.size() > 0){
            learnArchive.setVisibility(View.VISIBLE);

            ArchiveAdapter arrayAdapter = new ArchiveAdapter(context, R.layout.myword_item, archiveList);
            ListView listView = findViewById(R.id.archiveListView);
            listView.setAdapter(arrayAdapter);
        } else {
            learnArchive.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Running the refresh here rather than in onCreate brings the list up to date each time the
     * screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        listMyWords();
    }
}
