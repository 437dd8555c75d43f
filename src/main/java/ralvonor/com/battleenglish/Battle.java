/*
 * Runs one vocabulary duel for the stage named by the "STAGE" intent extra. Each round shows the
 * head of listWords, fills six answer buttons with its variants from DataBase and starts a
 * countdown. A tap or a timeout scores the player by the time left, lets stepAndroid play the
 * computer opponent at random, and then checklistWords either drops the head or, on the last word,
 * decides the outcome. Both totals and the remaining milliseconds are stored in DataBase under the
 * stage, so the timer callback and the touch handlers share them. Every outcome relaunches this
 * activity for the same stage, with an interstitial ad shown on every PERIOD_AD-th level win.
 */
package ralvonor.com.battleenglish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import db.DataBase;

import java.util.ArrayList;
import java.util.Random;

public class Battle extends Activity {
    TextView androidName, userWord, androidWord, score, howMuchWordLeft;
    String stage, stageTitle;
    /**
     * Queue of the stage's words in the order the database returns them. Index 0 is the word being
     * asked, and checklistWords removes it when a round ends.
     */
    final ArrayList<String> listWords = new ArrayList<>();
    Button start;
    /**
     * Number of levels in this stage, read once in onCreate. It feeds the title and decides
     * whether a win advances a level or restarts the stage.
     */
    int maxLvl;
    /**
     * Guards afterInterstitial so the next level loads once per adShow, even if several ad
     * callbacks or the exception path reach it.
     */
    boolean isStartAfterInterstitial;
    InterstitialAd interstitialAd;
    /**
     * The timer of the round being played, cancelled when the screen is destroyed.
     */
    CountDownTimer cdt;
    /**
     * Win dialogs are counted in the stored countShowAd value. An ad is shown when that count is a
     * multiple of this period, so with 2 the ad appears on every second win.
     */
    int PERIOD_AD=2;
    /**
     * Set in onResume and cleared in onPause, so a countdown that finishes while the screen is not
     * shown changes nothing.
     */
    private boolean visibleOnScreen = false;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final DataBase dataBase = new DataBase(getApplicationContext());
        androidName = findViewById(R.id.androidName);
        ImageButton back = findViewById(R.id.back);
        back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting on ACTION_DOWN and returning false reacts at the first touch without
                // consuming the event.
                if(event.getActionMasked()==MotionEvent.ACTION_DOWN) {
                    Intent intent = new Intent(Battle.this, Main.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.alpha2,R.anim.alpha1);
                } return false;
            }
        });

        String userName = dataBase.getKeyValueStr("userName","");
        TextView userNameTV = findViewById(R.id.userName);
        userNameTV.setText(userName);

        stage = (String) getIntent().getSerializableExtra("STAGE");
        int color=0;
        // The stage key picks the background and text colour and the title; "archive" reuses the
        // colour and title of "hard".
        switch (stage) {
            case "easy1":
                color = R.color.blu2Tushe; stageTitle="easy 1"; break;
            case "easy2":
                color = R.color.greenTushe; stageTitle="easy 2"; break;
            case "easy3":
                color = R.color.orangeTushe; stageTitle="easy 3";  break;
            case "medium1":
                color = R.color.orangeTushe2; stageTitle="medium 1";  break;
            case "medium2":
                color = R.color.roseTushe; stageTitle="medium 2";  break;
            case "hard":
                color = R.color.malinaTushe; stageTitle="hard";  break;
            case "repeat":
                color = R.color.violetTushe; stageTitle="repetition";  break;
            case "mywords":
                color = R.color.blueTushe; stageTitle="my words";  break;
            case "archive":
                color = R.color.malinaTushe; stageTitle="hard";  break;
        }
        RelativeLayout mainRL = findViewById(R.id.mainRelativeLayout);
        mainRL.setBackgroundResource(color);
        RelativeLayout secondRL = findViewById(R.id.secondRL);
        secondRL.setBackgroundResource(color);

        // Only the opponent name is read here; start re-reads the full level settings for each
        // round.
        Cursor cursor0 = dataBase.getSettingsCurrentLvl(stage);
        cursor0.moveToFirst();
        String androidNameStr = cursor0.getString(cursor0.getColumnIndex("nameAndroid"));
        cursor0.close();
        androidName.setText(androidNameStr);
        score = findViewById(R.id.score);
        score.setText("0 : 0");
        score.setTextColor(getResources().getColor(color));
        howMuchWordLeft = findViewById(R.id.howMuchWordLeft);
        userWord = findViewById(R.id.userWord);
        userWord.setText("...");
        userWord.setTextColor(getResources().getColor(color));
        androidWord = findViewById(R.id.androidWord);
        androidWord.setText("...");
        androidWord.setTextColor(getResources().getColor(color));
        final Button[] arrAnswers = new Button[6];
        arrAnswers[0] = findViewById(R.id.answer1);
        arrAnswers[1] = findViewById(R.id.answer2);
        arrAnswers[2] = findViewById(R.id.answer3);
        arrAnswers[3] = findViewById(R.id.answer4);
        arrAnswers[4] = findViewById(R.id.answer5);
        arrAnswers[5] = findViewById(R.id.answer6);
        start = findViewById(R.id.go);
        Cursor cursor = dataBase.getWords(stage);
        while(cursor.moveToNext()) {
            listWords.add(cursor.getString(cursor.getColumnIndex("word")));
        }
        cursor.close();
        // Shows how many words remain after the one being asked, hence the minus one.
        howMuchWordLeft.setText(""+(listWords.size()-1));

        // Both totals and the stored remaining time start from zero for every new battle on this
        // stage.
        dataBase.setCurrentResult(0,stage);
        dataBase.setKeyValueInt(0, "currentResultAndroid", stage);
        dataBase.setTempTimer(0,stage);

        maxLvl=dataBase.getKeyValueInt("maxLvl", stage);
        // The start button doubles as the next-round button. It stays hidden during a round and is
        // shown after an answer or a timeout. A touch resets the six buttons to their neutral look
        // and calls start for the next word.
        start.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getActionMasked()==MotionEvent.ACTION_DOWN) {
                    start.setVisibility(View.INVISIBLE);
                    start.setText("дальше");
                    for (Button a:arrAnswers){
                        a.setBackgroundResource(R.drawable.answer_button_round);
                        a.setEnabled(true);
                        a.setTextColor(getResources().getColor(R.color.colorTest));
                    }
                    int idColor=0;
                    // Repeats the colour choice from onCreate because color there was local to
                    // that method.
                    switch (stage) {
                        case "easy1":
                            idColor = R.color.blu2Tushe; stageTitle="easy 1";break;
                        case "easy2":
                            idColor = R.color.greenTushe; stageTitle="easy 2";break;
                        case "easy3":
                            idColor = R.color.orangeTushe; stageTitle="easy 3";break;
                        case "medium1":
                            idColor = R.color.orangeTushe2; stageTitle="medium 1";break;
                        case "medium2":
                            idColor = R.color.roseTushe; stageTitle="medium 2";break;
                        case "hard":
                            idColor = R.color.malinaTushe; stageTitle="hard";break;
                        case "repeat":
                            idColor = R.color.violetTushe; stageTitle="repetition";break;
                        case "mywords":
                            idColor = R.color.blueTushe; stageTitle="my words";break;
                        case "archive":
                            idColor = R.color.malinaTushe; stageTitle="hard";break;
                    }

                    // By now checklistWords has removed the previous head, so the count drops by
                    // one each round.
                    howMuchWordLeft.setText(""+(listWords.size()-1));
                    userWord.setText("...");
                    userWord.setTextColor(getResources().getColor(idColor));
                    androidWord.setText("...");
                    androidWord.setTextColor(getResources().getColor(idColor));

                    start();
                }
                return false;
            }
        });
        // The ad is requested up front so it may be ready when a win dialog asks for it.
        loadInterstitial();
        start.setVisibility(View.INVISIBLE);
        // The first round begins at once; the button is only needed between rounds.
        start();
    }

    /**
     * Plays one round for listWords.get(0). It reads numberLvl, timeLvl in seconds, and the
     * opponent's chance and average score from the current level settings, then fills the title
     * and buttons, starts the countdown and attaches the answer handlers. The handlers capture
     * these values and the local arrAnswers, so each call rebinds all six buttons.
     */
    public void start(){
        final Button[] arrAnswers = new Button[6];
        arrAnswers[0] = findViewById(R.id.answer1);
        arrAnswers[1] = findViewById(R.id.answer2);
        arrAnswers[2] = findViewById(R.id.answer3);
        arrAnswers[3] = findViewById(R.id.answer4);
        arrAnswers[4] = findViewById(R.id.answer5);
        arrAnswers[5] = findViewById(R.id.answer6);
        final DataBase dataBase = new DataBase(getApplicationContext());
        Cursor cursor = dataBase.getSettingsCurrentLvl(stage);
        cursor.moveToFirst();
        int numberLvl = cursor.getInt(cursor.getColumnIndex("numberLvl"));
        int timeLvl = cursor.getInt(cursor.getColumnIndex("timeLvl"));
        final int chanceCorrectAndroid = cursor.getInt(cursor.getColumnIndex("chanceCorrectAndroid"));
        final int averageScoreAndroid = cursor.getInt(cursor.getColumnIndex("averageScoreAndroid"));
        String androidNameStr = cursor.getString(cursor.getColumnIndex("nameAndroid"));
        cursor.close();
        androidName = findViewById(R.id.androidName);
        androidName.setText(androidNameStr);

        TextView title = findViewById(R.id.title);
        // The repeat, my-words and archive stages have no level numbering, so only their title is
        // shown.
        if(stage.equalsIgnoreCase("repeat") || stage.equalsIgnoreCase("mywords") || stage.equalsIgnoreCase("archive"))
            title.setText(stageTitle);
        else title.setText(stageTitle + " ("+numberLvl+"/"+maxLvl+")");
        final TextView wordAsk = findViewById(R.id.askWord);
        wordAsk.setText(listWords.get(0));

        // Each returned row fills the next button in cursor order, starting from answer1. Later
        // the correct button is found by comparing these texts with the translation.
        Cursor cursor1 = dataBase.getVariantAnswer(listWords.get(0), stage);
        int i=0;

        while(cursor1.moveToNext()) {
            String str = cursor1.getString(cursor1.getColumnIndex("translate"));
            arrAnswers[i].setText(str);
            i++;
        }
        cursor1.close();
        final TextView timer = findViewById(R.id.timer);
        // Runs for timeLvl seconds with a tick every 100 ms.
        cdt = new CountDownTimer(timeLvl*1000, 100) {
            public void onTick(long millisUntilFinished) {
                int sec= (int)millisUntilFinished;
                // Splits the remaining milliseconds into seconds and tenths. For example, 7450 ms
                // gives 74 hundreds, so tenths is 4 and seconds is 7, shown as "7,4".
                sec = sec / 100; int tenths = sec%10; sec = sec/10;
                // The remaining time is stored so the answer handler can score by it. It reflects
                // the last tick, so it can be up to 100 ms old.
                dataBase.setTempTimer((int)millisUntilFinished, stage);
                timer.setText(sec+","+tenths);
            }

            // A timeout counts as a miss: the player gets no points, the correct button turns
            // green and all buttons are disabled. The opponent still moves, and the word goes to
            // the repeat list in every stage.
            public void onFinish() {
                if (visibleOnScreen) {
                    userWord.setText("не успел!");
                    userWord.setTextColor(getResources().getColor(R.color.red));
                    start.setVisibility(View.VISIBLE);

                    String currentAsk = wordAsk.getText().toString();
                    Cursor cursor = dataBase.getTranslate(currentAsk, stage);
                    cursor.moveToFirst();
                    String translate = cursor.getString(cursor.getColumnIndex("translate"));
                    cursor.close();
                    for (final Button answer : arrAnswers) {
                        answer.setEnabled(false);
                        if (answer.getText().toString().equalsIgnoreCase(translate)) {
                            answer.setBackgroundResource(R.drawable.answer_button_round_green);
                        }
                    }
                    stepAndroid(chanceCorrectAndroid, translate, averageScoreAndroid, dataBase, arrAnswers);
                    score.setText(dataBase.getKeyValueInt("currentResult", stage) + " : " +
                            dataBase.getKeyValueInt("currentResultAndroid", stage));
                    checklistWords(dataBase, numberLvl);

                    dataBase.insertIntoRepeat(currentAsk, translate);
                }
            }
        }.start();

        // Handlers act on ACTION_DOWN. Disabling the buttons after an answer ends the round,
        // because Android passes touches to a touch listener only while the view is enabled.
        for (int i1 = 0; i1 < arrAnswers.length; i1++) {
            final int finalI = i1;
            arrAnswers[finalI].setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getActionMasked()==MotionEvent.ACTION_DOWN) {
                        // Stopping the timer first keeps onFinish from scoring the same word a
                        // second time.
                        cdt.cancel();

                        Button b = (Button) v;
                        String variant = b.getText().toString();
                        userWord.setText(variant);

                        String currentAsk = wordAsk.getText().toString();
                        Cursor cursor = dataBase.getTranslate(currentAsk, stage);
                        cursor.moveToFirst();
                        String translate = cursor.getString(cursor.getColumnIndex("translate"));
                        cursor.close();
                        if (variant.equalsIgnoreCase(translate)) {
                            for (Button answer : arrAnswers) {
                                answer.setEnabled(false);
                            }

                            arrAnswers[finalI].setBackgroundResource(R.drawable.answer_button_round_green);
                            int sumTimes=dataBase.getTempTimer(stage);
                            int currentResult=dataBase.getCurrentResult(stage);

                            // Points are the percentage of time left, added to the running total.
                            // With timeLvl 10 and 6500 ms left, 6500*100/10000 gives 65.
                            sumTimes = sumTimes*100/(timeLvl*1000)+currentResult;
                            dataBase.setCurrentResult(sumTimes, stage);
                            userWord.setTextColor(getResources().getColor(R.color.green));
                            start.setVisibility(View.VISIBLE);
                        } else {
                            // A wrong answer adds the word to the repeat list, except in the
                            // repeat, capitals and x stages.
                            if(!stage.equalsIgnoreCase("repeat") && !stage.equalsIgnoreCase("capitals")
                                    && !stage.equalsIgnoreCase("x"))
                                dataBase.insertIntoRepeat(currentAsk, translate);

                            for (Button answer : arrAnswers) {
                                answer.setEnabled(false);
                                if (answer.getText().toString().equalsIgnoreCase(translate)) {
                                    answer.setBackgroundResource(R.drawable.answer_button_round_green);
                                }
                            }

                            arrAnswers[finalI].setBackgroundResource(R.drawable.answer_button_round_red);
                            userWord.setTextColor(getResources().getColor(R.color.red));
                            start.setVisibility(View.VISIBLE);
                        }

                        // After either outcome the opponent plays, the score line is refreshed,
                        // and the game moves to the next word or ends the battle.
                        stepAndroid(chanceCorrectAndroid, translate, averageScoreAndroid, dataBase, arrAnswers);
                        score.setText(dataBase.getKeyValueInt("currentResult", stage) + " : " +
                                dataBase.getKeyValueInt("currentResultAndroid", stage));
                        checklistWords(dataBase, numberLvl);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Plays the opponent's turn. A draw from 1 to 100 that falls below chanceCorrectAndroid counts
     * as correct, so a chance of 70 succeeds on 69 of 100 draws. A wrong turn shows the first
     * button whose text is not the translation and scores nothing. A right turn adds points to the
     * stored currentResultAndroid.
     */
    public void stepAndroid(int chanceCorrectAndroid, String translate, int averageScoreAndroid, DataBase dataBase, Button[] answers){
        Random rnd = new Random();
        int result = rnd.nextInt(100)+1;

        if(result>=chanceCorrectAndroid){
            for(int j=0;j<answers.length;j++) {
                String variant = "" + answers[j].getText();
                if (!variant.equalsIgnoreCase(translate)) {
                    androidWord.setText(variant);
                    androidWord.setTextColor(getResources().getColor(R.color.red));
                    break;
                }
            }
        } else {
            androidWord.setText(translate);
            androidWord.setTextColor(getResources().getColor(R.color.green));
            // nextInt(20) gives 0 to 19, so points range from averageScoreAndroid-9 to
            // averageScoreAndroid+10; with an average of 50 that is 41 to 60.
            int points = rnd.nextInt(20)+averageScoreAndroid-9;
            int sum = points+dataBase.getKeyValueInt("currentResultAndroid", stage);
            dataBase.setKeyValueInt(sum, "currentResultAndroid", stage);
        }
    }

    /**
     * Ends a round. While more than one word is left, it drops the asked word so the next start
     * asks the following one. On the last word it compares both totals and shows a dialog that
     * cannot be cancelled, whose button leads to the next screen.
     */
    public void checklistWords(final DataBase dataBase, int numberLvl){
        int userResult=0, androidResult=0;
        if(listWords.size()>1) {
            listWords.remove(0);

        } else {
            userResult = dataBase.getKeyValueInt("currentResult", stage);
            androidResult = dataBase.getKeyValueInt("currentResultAndroid", stage);
            // The player must score strictly more than the opponent; a tie counts as a loss.
            if (userResult>androidResult){
                //победил
                if(numberLvl<maxLvl){
                    // The next level is stored before the dialog appears, so the stage advances
                    // even before the button is pressed.
                    dataBase.setKeyValueInt(numberLvl+1, "currentLvl", stage);
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle("Win! Next level!")
                            .setIcon(R.drawable.win)
                            .setCancelable(false)
                            .setNegativeButton("ОК", (dialog, id) -> {
                                dialog.cancel();
                                // The ad counter is stored under an empty stage, so one count is
                                // shared across all stages.
                                int countShowAd=dataBase.getKeyValueInt("countShowAd","")+1;
                                dataBase.setKeyValueInt(countShowAd, "countShowAd","");
                                if(countShowAd%PERIOD_AD==0)
                                    adShow();
                                else loadNewLvl();
                            })
                            .show();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle("Battle English")
                            .setIcon(R.mipmap.icon2)
                            .setCancelable(false)
                            .setMessage("Поздравляем! Для закрепления пройдите еще раз, " +
                                    "мы перемешали задания в уровнях :)")
                            .setNegativeButton("ОК", (dialog, id) -> {
                                // Finishing the last level resets the stage to level 1, marks it
                                // passed and reshuffles its words before restarting.
                                dataBase.setKeyValueInt(1, "currentLvl", stage);
                                dataBase.setKeyValueInt(1, "isPassed", stage);
                                dataBase.mixWords(stage);
                                dialog.cancel();
                                Intent intent = new Intent(Battle.this, Battle.class);
                                intent.putExtra("STAGE",stage);
                                startActivity(intent);
                                overridePendingTransition(R.anim.alpha2,R.anim.alpha1);
                                finish();
                            }).show();
                }
            } else {
                //пройгрыш
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                // Losing restarts the same level without changing the stored level.
                alert.setTitle("Try again!")
                        .setIcon(R.drawable.lose)
                        .setCancelable(false)
                        .setNegativeButton("ОК",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        Intent intent = new Intent(Battle.this, Battle.class);
                                        intent.putExtra("STAGE",stage);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.alpha2,R.anim.alpha1);
                                        finish();
                                    }
                                }).show();
            }
        }
    }

    /**
     * Starting a fresh instance and finishing this one makes onCreate reload the words, reset the
     * totals and read the level settings again.
     */
    private void loadNewLvl(){
        Intent intent = new Intent(Battle.this, Battle.class);
        intent.putExtra("STAGE",stage);
        startActivity(intent);
        overridePendingTransition(R.anim.alpha2,R.anim.alpha1);
        finish();
    }

    /**
     * Loads an ad asynchronously into interstitialAd. If loading fails the field is null, and
     * adShow then falls back to loading the level directly.
     */
    public void loadInterstitial() {
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            InterstitialAd.load(this,getString(R.string.interstitial_id), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            Battle.this.interstitialAd = interstitialAd;
                        }
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // The name refers to the activity field here, so a failed load clears
                            // any ad kept from before.
                            interstitialAd = null;
                        }
                    });
        } catch (Exception e){e.printStackTrace();}
    }

    /**
     * Shows the loaded ad, if there is one, and moves on to afterInterstitial when the ad is
     * dismissed or fails to show. With no ad, or on an exception, it moves on at once.
     */
    private void adShow(){
        isStartAfterInterstitial=false;
        try {
            if (interstitialAd != null) {
                interstitialAd.show(this);
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.i("2","msq");
                        afterInterstitial();
                    }
                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.i("1","msq");
                        afterInterstitial();
                    }
                });
            } else {
                Log.i("4","msq");
                afterInterstitial();
            }
        }catch(Exception e){
            Log.i("5","msq");
            afterInterstitial();
            e.printStackTrace();}
    }

    /**
     * Runs at most once per adShow because of the flag. It requests a fresh ad and relaunches the
     * level.
     */
    private void afterInterstitial(){
        if(!isStartAfterInterstitial) {
            isStartAfterInterstitial=true;
            loadInterstitial();
            loadNewLvl();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Battle.this, Main.class);
        startActivity(intent);
        overridePendingTransition(R.anim.alpha2,R.anim.alpha1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        visibleOnScreen=false;
        // Leaving the screen for any reason ends the battle, so no round continues in the
        // background.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick no longer writes to the database after the activity is
        // gone.
        cdt.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        visibleOnScreen=true;
    }
}
