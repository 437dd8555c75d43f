/*
 * Acts as the home screen: it opens Help on the first start, then wires eight stage buttons and
 * their matching score buttons so a tap starts Battle with a STAGE extra. The repeat and my-words
 * stages first check the database and show a dialog instead when they hold no words. onResume
 * refreshes every score label from DataBase each time the screen returns, so results from a
 * finished Battle appear. Exiting takes two back presses within two seconds.
 */
package ralvonor.com.battleenglish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import db.DataBase;

public class Main extends Activity {

	/**
	 * Written and read only by the loop in onResume; each click listener declares its own stage
	 * field.
	 */
	String stage = "";
	/**
	 * Static, so the last back-press time is shared by all instances of this activity.
	 */
	private static long back_pressed;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_main);
	    getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
	    final DataBase dataBase = new DataBase(getApplicationContext());
	    // A value of 1 means Help has not been shown yet; writing 0 right after starting Help
	    // makes this happen only once.
	    int firstEnter = dataBase.getKeyValueInt("firstEnter", "");
	    if (firstEnter == 1){
			startActivity(new Intent(Main.this, Help.class));
	    	overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
	    	dataBase.setKeyValueInt(0, "firstEnter", "");
	    }
	    //изображение шестеренки, переход в профиль
	    ImageButton profile_btn = findViewById(R.id.settings);
	    profile_btn.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getActionMasked();
		        switch (action) {
		        case MotionEvent.ACTION_DOWN:
		        	Intent intent = new Intent(Main.this, Profile.class);
		        	startActivity(intent);
		        	overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
		        }
				return false;
			}
		});
	    //izeobrazhenie znaka ?, pereh na help
	    ImageButton help = findViewById(R.id.help);
	    help.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getActionMasked();
		        switch (action) {
		        case MotionEvent.ACTION_DOWN:
		        	Intent intent = new Intent(Main.this, Help.class);
					startActivity(intent);
					overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
		        }
				return false;
			}
		});
		// Slot order must match the index switch below: 0 repeat, 1 mywords, 2 to 7 the level
		// stages, and buttonScore uses the same order.
		final Button button[] = new Button[8];
		button[0] = findViewById(R.id.repeat);
		button[1] = findViewById(R.id.mywords);
		button[2] = findViewById(R.id.easy1);
		button[3] = findViewById(R.id.easy2);
		button[4] = findViewById(R.id.easy3);
		button[5] = findViewById(R.id.medium1);
		button[6] = findViewById(R.id.medium2);
		button[7] = findViewById(R.id.hard);
		final Button buttonScore[] = new Button[8];
		buttonScore[0] = findViewById(R.id.repeatScore);
		buttonScore[1] = findViewById(R.id.mywordsScore);
		buttonScore[2] = findViewById(R.id.easy1Score);
		buttonScore[3] = findViewById(R.id.easy2Score);
		buttonScore[4] = findViewById(R.id.easy3Score);
		buttonScore[5] = findViewById(R.id.medium1Score);
		buttonScore[6] = findViewById(R.id.medium2Score);
		buttonScore[7] = findViewById(R.id.hardScore);
		for (int i = 0; i < button.length; i++) {
			// A final copy of the loop variable is needed for the anonymous listeners to capture
			// it.
			final int index = i;
			button[i].setOnClickListener(new View.OnClickListener() {
				// This field shadows Main.stage, so clicks never change the value used by
				// onResume.
				String stage = "";
				@Override
				public void onClick(View v) {
					switch (index){
					case 0:
						stage = "repeat";
						break;
					case 1:
						stage = "mywords";
						break;
					case 2:
						stage = "easy1";
						break;
					case 3:
						stage = "easy2";
						break;
					case 4:
						stage = "easy3";
						break;
					case 5:
						stage = "medium1";
						break;
					case 6:
						stage = "medium2";
						break;
					case 7:
						stage = "hard";
						break;
					}
					// Repeat and my-words need at least one word; with a count of 0 a
					// non-cancelable dialog with a single OK button is shown and Battle is not
					// started.
					if (index == 0){
						if (dataBase.getCountWordsInRepeat() == 0){
							AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
			                builder.setTitle("You do not have words to repeat.")
			                        .setIcon(R.drawable.android)
			                        .setCancelable(false)
			                        .setNegativeButton("ОК",
			                                new DialogInterface.OnClickListener() {
			                            public void onClick(DialogInterface dialog, int id) {
			                                dialog.cancel();
			                            }
			                        });
			                AlertDialog alert = builder.create();
			                alert.show();
			            } else {
			            	Intent intent = new Intent(Main.this, Battle.class);
				            intent.putExtra("STAGE", stage);
				            startActivity(intent);
				            overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
			            }
					} else if (index == 1){
						if (dataBase.getCountWordsMyWords() == 0){
							AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
			                builder.setTitle("You can add words in Profile.")
			                        .setIcon(R.drawable.android)
			                        .setCancelable(false)
			                        .setNegativeButton("ОК",
			                                new DialogInterface.OnClickListener() {
			                            public void onClick(DialogInterface dialog, int id) {
			                                dialog.cancel();
			                            }
			                        });
			                AlertDialog alert = builder.create();
			                alert.show();
			            } else {
			            	Intent intent = new Intent(Main.this, Battle.class);
				            intent.putExtra("STAGE", stage);
				            startActivity(intent);
				            overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
			            }
					} else {
						Intent intent = new Intent(Main.this, Battle.class);
			            intent.putExtra("STAGE", stage);
			            startActivity(intent);
			            overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
					}
				}
			});
			// The score button repeats the stage button's logic, so tapping the label starts the
			// same stage.
			buttonScore[i].setOnClickListener(new View.OnClickListener() {
				String stage = "";
				@Override
				public void onClick(View v) {
					switch (index){
					case 0:
						stage = "repeat";
						break;
					case 1:
						stage = "mywords";
						break;
					case 2:
						stage = "easy1";
						break;
					case 3:
						stage = "easy2";
						break;
					case 4:
						stage = "easy3";
						break;
					case 5:
						stage = "medium1";
						break;
					case 6:
						stage = "medium2";
						break;
					case 7:
						stage = "hard";
						break;
					}
					if (index == 0){
						if (dataBase.getCountWordsInRepeat() == 0){
							AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
			                builder.setTitle("You do not have words to repeat.")
			                        .setIcon(R.drawable.android)
			                        .setCancelable(false)
			                        .setNegativeButton("ОК",
			                                new DialogInterface.OnClickListener() {
			                            public void onClick(DialogInterface dialog, int id) {
			                                dialog.cancel();
			                            }
			                        });
			                AlertDialog alert = builder.create();
			                alert.show();
			            } else {
			            	Intent intent = new Intent(Main.this, Battle.class);
				            intent.putExtra("STAGE", stage);
				            startActivity(intent);
				            overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
			            }
					} else if (index == 1){
						if (dataBase.getCountWordsMyWords() == 0){
							AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
			                builder.setTitle("You can add words in Profile.")
			                        .setIcon(R.drawable.android)
			                        .setCancelable(false)
			                        .setNegativeButton("ОК",
			                                new DialogInterface.OnClickListener() {
			                            public void onClick(DialogInterface dialog, int id) {
			                                dialog.cancel();
			                            }
			                        });
			                AlertDialog alert = builder.create();
			                alert.show();
			            } else {
			            	Intent intent = new Intent(Main.this, Battle.class);
				            intent.putExtra("STAGE", stage);
				            startActivity(intent);
				            overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
			            }
					} else {
						Intent intent = new Intent(Main.this, Battle.class);
			            intent.putExtra("STAGE", stage);
			            startActivity(intent);
			            overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
					}
				}
			});
		}
	    
	}
	//Проверка прохождения stage
	@Override
	protected void onResume() {
		super.onResume();
		// Here the array holds the score buttons, whose labels are rebuilt on every resume.
		final Button button[] = new Button[8];
		button[0] = findViewById(R.id.repeatScore);
		button[1] = findViewById(R.id.mywordsScore);
		button[2] = findViewById(R.id.easy1Score);
		button[3] = findViewById(R.id.easy2Score);
		button[4] = findViewById(R.id.easy3Score);
		button[5] = findViewById(R.id.medium1Score);
		button[6] = findViewById(R.id.medium2Score);
		button[7] = findViewById(R.id.hardScore);
		DataBase dataBase = new DataBase(getApplicationContext());
		for(int i = 0; i < button.length; i++){
			switch (i){
			case 0:
				stage = "repeat";
				break;
			case 1:
				stage = "mywords";
				break;
			case 2:
				stage = "easy1";
				break;
			case 3:
				stage = "easy2";
				break;
			case 4:
				stage = "easy3";
				break;
			case 5:
				stage = "medium1";
				break;
			case 6:
				stage = "medium2";
				break;
			case 7:
				stage = "hard";
				break;
			}
			if (stage.equalsIgnoreCase("repeat")){
				int actCount = dataBase.getCountWordsInRepeat();
				// Picks singular or plural: 1 gives "1 word to repeat", 3 gives "3 words to
				// repeat".
				if (actCount == 1){
					button[i].setText(actCount + " word to repeat");
				} else {
					button[i].setText(actCount + " words to repeat");
				}
			} else if (stage.equalsIgnoreCase("mywords")){
				int actCount = dataBase.getCountWordsMyWords();
				if (actCount == 1){
					button[i].setText(actCount + " my word");
				} else {
					button[i].setText(actCount + " my words");
				}
			} else {
				// Level stages show progress as currentLvl over maxLvl, for example 2 and 5 give
				// "2/5".
				int currentLvl = dataBase.getKeyValueInt("currentLvl", stage);
				int maxLvl = dataBase.getKeyValueInt("maxLvl", stage);
				button[i].setText(currentLvl + "/" + maxLvl);
				// A passed stage loses its background and gets white text; no branch here restores
				// them, so the look stays for the life of the view.
				if (dataBase.getKeyValueInt("isPassed", stage) == 1){
					button[i].setBackgroundResource(0);
					button[i].setTextColor(getResources().getColor(R.color.white));
				}
			}
		}
		// Only this local instance is closed; the one from onCreate stays in use by the click
		// listeners.
		dataBase.close();
	}
	@Override
	public void onBackPressed() {
		// Exit needs a second press within 2000 ms: a press at 10000 then one at 11500 exits,
		// while one at 12500 shows the toast again. The first press shows the toast because
		// back_pressed starts at 0.
		if (back_pressed + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
		} else {
			Toast.makeText(getBaseContext(), "Press again to exit", Toast.LENGTH_SHORT).show();
		}
		// Updated on every press, so each toast starts a new two-second window.
		back_pressed = System.currentTimeMillis();
	}
}
