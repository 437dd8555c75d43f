/*
 * Runs a flashcard pass over archived words loaded once from DataBase in onCreate, always showing
 * the head of an in-memory list that shrinks as the user moves on. A touch on "see translate"
 * reveals the translation and the known, unknown, delete and back-to-my-words controls. Each of
 * those writes to the database and then calls nextWord, which hides the controls again and drops
 * the head. When no word remains after the current one, the activity relaunches itself to reload
 * the archive. An archive that is already empty at start sends the user to Profile.
 */
package ralvonor.com.battleenglish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import db.DataBase;

import domain.ArchiveWord;

import java.util.List;

public class LearnArchive extends Activity{
	TextView seeTranslate;
	TextView wordView;
	TextView countWords;
	TextView translateView;
	Button rightAnswer;
	Button wrongAnswer;
	ImageButton deleteBig;
	ImageButton backToMyWords;
	/**
	 * Element 0 is the word on screen; nextWord removes it, so every handler reads the current
	 * word through get(0).
	 */
	List<ArchiveWord> archiveWordList;
	/**
	 * Size captured at load and kept as the fixed denominator of the counter, because the list
	 * itself shrinks as words are passed.
	 */
	int sizeArchiveWordList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_learn_archive);
	    getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
	    wordView = findViewById(R.id.word);
	    countWords = findViewById(R.id.countWords);
	    translateView = findViewById(R.id.translate);
	    seeTranslate = findViewById(R.id.seeTranslate);
	    deleteBig = findViewById(R.id.deleteBig);
	    backToMyWords = findViewById(R.id.backToMyWords);
	    rightAnswer = findViewById(R.id.rightAnswer);
	    wrongAnswer = findViewById(R.id.wrongAnswer);
	    // Only seeTranslate starts visible; the answer controls stay hidden until seeTranslate()
	    // is called for the current word.
	    translateView.setVisibility(View.INVISIBLE);
	    rightAnswer.setVisibility(View.INVISIBLE);
	    deleteBig.setVisibility(View.INVISIBLE);
	    backToMyWords.setVisibility(View.INVISIBLE);
	    wrongAnswer.setVisibility(View.INVISIBLE);
	    seeTranslate.setVisibility(View.VISIBLE);
	    final DataBase dataBase = new DataBase(getApplicationContext());
	    archiveWordList = dataBase.getArchiveWordsDomain();
	    sizeArchiveWordList = archiveWordList.size();
	    // With no archived words there is no card to show, so Profile is started instead of
	    // filling the views.
	    if (archiveWordList.size() > 0){
	    	wordView.setText(archiveWordList.get(0).getWord());
		    countWords.setText("1/" + sizeArchiveWordList);
		    seeTranslate.setText("see translate");
	    } else {
	    	Intent intent = new Intent(LearnArchive.this, Profile.class);
	    	startActivity(intent);
			overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
	    }
	    //Обработчик нажатия кнопки "see translate"
	    seeTranslate.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getActionMasked();
		        switch (action) {
		        case MotionEvent.ACTION_DOWN:
		        	// Guards get(0) inside seeTranslate(), which would throw on an empty list.
		        	if (archiveWordList.size() > 0){
		        		seeTranslate();
		        	}
		        }
		        return false;
			}
		});
	    //Обработчик нажатия кнопки "known"
	    rightAnswer.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getActionMasked();
		        switch (action) {
		        case MotionEvent.ACTION_DOWN:
		        	// The counter column name is passed as a string and the row is picked by the
		        	// head word's id.
		        	dataBase.upCountRightWrong(archiveWordList.get(0).getId(), "countRightAnswer");
		        	nextWord();
		        }
				return false;
			}
		});
	    //Обработчик нажатия кнопки "unknown"
	    wrongAnswer.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getActionMasked();
		        switch (action) {
		        case MotionEvent.ACTION_DOWN:
		        	dataBase.upCountRightWrong(archiveWordList.get(0).getId(), "countWrongAnswer");
		        	nextWord();
		        }
				return false;
			}
		});
	    //Обработчик нажатия кнопки delete
	    deleteBig.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getActionMasked();
		        switch (action) {
		        case MotionEvent.ACTION_DOWN:
		        	Toast toast = Toast.makeText(getBaseContext(), "The word is deleted", Toast.LENGTH_SHORT);
		            toast.setGravity(Gravity.CENTER, 0, 0);
		            toast.show();
		        	// The row is removed by its word text; the in-memory head is dropped
		        	// afterwards by nextWord.
		        	dataBase.deleteArchiveWord(archiveWordList.get(0).getWord());
		        	nextWord();
		        }
				return false;
			}
		});
	    //Обработчик нажатия кнопки backToMyWords
	    backToMyWords.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getActionMasked();
		        switch (action) {
		        case MotionEvent.ACTION_DOWN:
		        	Toast toast = Toast.makeText(getBaseContext(), "The word was added to the My words", Toast.LENGTH_SHORT);
		            toast.setGravity(Gravity.CENTER, 0, 0);
		            toast.show();
		        	// The word and translation are copied into My words before the archive row is
		        	// deleted, so the word moves between the two lists.
		        	dataBase.addMyWord(archiveWordList.get(0).getWord(), archiveWordList.get(0).getTranslate());
		        	dataBase.deleteArchiveWord(archiveWordList.get(0).getWord());
		        	nextWord();
		        }
				return false;
			}
		});
	    //Обработчик нажатия кнопки назад
	    ImageButton back = findViewById(R.id.back);
		back.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getActionMasked();
		        switch (action) {
		        case MotionEvent.ACTION_DOWN:
		        	Intent intent = new Intent(LearnArchive.this, Profile.class);
					startActivity(intent);
					overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
		        }
				return false;
			}
		});
	}
	
	private void seeTranslate(){
		translateView.setVisibility(View.VISIBLE);
		rightAnswer.setVisibility(View.VISIBLE);
		deleteBig.setVisibility(View.VISIBLE);
		backToMyWords.setVisibility(View.VISIBLE);
		wrongAnswer.setVisibility(View.VISIBLE);
		seeTranslate.setVisibility(View.INVISIBLE);
		// Translation and counts come from the list loaded in onCreate, so increments written by
		// upCountRightWrong during this pass are not shown here.
		translateView.setText(archiveWordList.get(0).getTranslate());
		rightAnswer.setText("known: " + archiveWordList.get(0).getCountRightAnswer());
		wrongAnswer.setText("unknown: " + archiveWordList.get(0).getCountWrongAnswer());
	}
	private void nextWord(){
		translateView.setVisibility(View.INVISIBLE);
		rightAnswer.setVisibility(View.INVISIBLE);
		deleteBig.setVisibility(View.INVISIBLE);
		backToMyWords.setVisibility(View.INVISIBLE);
		wrongAnswer.setVisibility(View.INVISIBLE);
		seeTranslate.setVisibility(View.VISIBLE);
		// Size above 1 means a word remains after the head is removed.
		if (archiveWordList.size() > 1){
			archiveWordList.remove(0);
			wordView.setText(archiveWordList.get(0).getWord());
			// The position is parsed back from the counter text: "3/10" splits to "3", the int sum
			// gives 4, then concatenation yields "4/10".
			countWords.setText(Integer.parseInt(countWords.getText().toString().split("\\/")[0]) + 1 + "/" + sizeArchiveWordList);
		} else {
			// On the last word the activity restarts itself so onCreate reloads the archive with
			// this pass's deletions, and finish removes the current instance.
			Intent intent = new Intent(LearnArchive.this, LearnArchive.class);
	    	startActivity(intent);
			overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
			finish();
		}
	}
	@Override
	public void onBackPressed() {
		// Back starts Profile with the same fade transition used elsewhere rather than calling the
		// default back behaviour.
		Intent intent = new Intent(LearnArchive.this, Profile.class);
		startActivity(intent);
		overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
	}
}
