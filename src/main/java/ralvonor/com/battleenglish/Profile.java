/*
 * Shows the player's name and puts a single touch listener on seven controls. Four controls start
 * another screen through open, and three call a DataBase reset. The name field is filled once in
 * onCreate from the "userName" key and is written back in onPause, so edits made on this screen
 * are kept only once it pauses. The back button leads to Main rather than closing the screen.
 */
package ralvonor.com.battleenglish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;

import db.DataBase;

/**
 * The player's settings: the name Battle shows, the ways to My words and the archive, and the
 * resets of progress, repetition and My words.
 */
public class Profile extends Activity {
	EditText userName;
	DataBase dataBase;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_profile);
	    getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
	    // The application context is passed, so the DataBase does not keep this activity alive.
	    dataBase = new DataBase(getApplicationContext());
	    userName = findViewById(R.id.userName);
	    // An empty string is the fallback when nothing is stored yet, which leaves the field
	    // blank.
	    userName.setText(dataBase.getKeyValueStr("userName", ""));
	    OnTouchListener listener = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The listener acts only on ACTION_DOWN. A tap therefore starts a screen or resets
				// data as soon as the finger touches down, without waiting for it to lift.
				int action = event.getActionMasked();
		        switch (action) {
		        case MotionEvent.ACTION_DOWN:
		        	int id = v.getId();
		        	if (id == R.id.mywords) {
		        		open(AddWords.class);
		        	} else if (id == R.id.archive) {
		        		open(Archive.class);
		        	} else if (id == R.id.help) {
		        		open(Help.class);
		        	} else if (id == R.id.home) {
		        		open(Main.class);
		        	} else if (id == R.id.resetProgress) {
		        		dataBase.resetProgress();
		        	} else if (id == R.id.resetRepeat) {
		        		dataBase.resetRepeat();
		        	} else if (id == R.id.resetMyWords) {
		        		dataBase.resetMyWords();
		        	}
		        }
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs after this one.
				return false;
			}
		};
	    // Every view in this array must exist in activity_profile. If one is missing, findViewById
	    // returns null and the loop fails in onCreate.
	    int[] ids = {R.id.mywords, R.id.archive, R.id.help, R.id.home, R.id.resetProgress, R.id.resetRepeat, R.id.resetMyWords};
	    for (int id : ids) {
	    	findViewById(id).setOnTouchListener(listener);
	    }
	}
	private void open(Class<?> screen) {
		startActivity(new Intent(Profile.this, screen));
		// Each screen opened from here uses the same pair of fade animations.
		overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
	}
	/**
	 * The name is stored whenever the screen is left.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// The value comes before the key here, while the read in onCreate takes only the key and
		// the same empty second argument.
		dataBase.setKeyValueStr(userName.getText().toString(), "userName", "");
	}
	@Override
	public void onBackPressed() {
		open(Main.class);
	}
}
