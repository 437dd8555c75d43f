/*
 * Shows two help images that the user switches by tapping, with two indicator buttons marking
 * which one is on screen, plus navigation to Profile and Main. The current image number is kept in
 * DataBase under numberHelpImage. onResume puts it back to the first image each time the screen
 * returns.
 */
package ralvonor.com.battleenglish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import db.DataBase;

public class Help extends Activity {
    /**
     * Time of the last back press in milliseconds. Because it is static it outlives this instance,
     * and its initial 0 means the first press only shows the hint.
     */
    private static long back_pressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final Button helpRadioButtonLeft = findViewById(R.id.helpRadioButtonLeft);
        final Button helpRadioButtonRight = findViewById(R.id.helpRadioButtonRight);
        final DataBase dataBase = new DataBase(getApplicationContext() );
        final ImageView imageView = findViewById(R.id.imageView);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getActionMasked()==MotionEvent.ACTION_DOWN)
                {
                    // Each tap flips between image 1 and image 2 and stores the new number, so the
                    // next tap knows which image is showing.
                    if(dataBase.getKeyValueInt("numberHelpImage","")==1){
                        helpRadioButtonLeft.setBackgroundResource(R.drawable.help_radio_button_no_selected);
                        helpRadioButtonRight.setBackgroundResource(R.drawable.help_radio_button_selected);
                        imageView.setImageResource(R.drawable.help2);
                        dataBase.setKeyValueInt(2, "numberHelpImage", "");
                    } else {
                        helpRadioButtonLeft.setBackgroundResource(R.drawable.help_radio_button_selected);
                        helpRadioButtonRight.setBackgroundResource(R.drawable.help_radio_button_no_selected);
                        imageView.setImageResource(R.drawable.help1);
                        dataBase.setKeyValueInt(1, "numberHelpImage", "");
                    }
                }
                return false;
            }
        });

        ImageButton settingsIB = findViewById(R.id.settings);
        // Settings opens Profile and home opens Main; neither finishes this activity.
        settingsIB.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getActionMasked()==MotionEvent.ACTION_DOWN)
                {
                    Intent intent = new Intent(Help.this, Profile.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.alpha2,R.anim.alpha1);
                }
                return false;
            }
        });

        ImageButton homeIB = findViewById(R.id.home);
        homeIB.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getActionMasked()==MotionEvent.ACTION_DOWN)
                {
                    Intent intent = new Intent(Help.this, Main.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.alpha2,R.anim.alpha1);
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DataBase dataBase = new DataBase(getApplicationContext());
        // Every return to the screen stores 1 and shows the first image, keeping the stored number
        // and the picture in step.
        dataBase.setKeyValueInt(1, "numberHelpImage", "");
        dataBase.close();
        ImageView imageView = findViewById(R.id.imageView);
        imageView.setImageResource(R.drawable.help1);
        final Button helpRadioButtonLeft = findViewById(R.id.helpRadioButtonLeft);
        final Button helpRadioButtonRight = findViewById(R.id.helpRadioButtonRight);
        helpRadioButtonLeft.setBackgroundResource(R.drawable.help_radio_button_selected);
        helpRadioButtonRight.setBackgroundResource(R.drawable.help_radio_button_no_selected);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        //повторное нажатие в течение 2 секунд закрывает активити
        if (back_pressed + 2000 > System.currentTimeMillis())
        {
            super.onBackPressed();
        }else Toast.makeText(getBaseContext(), "Press again to exit", Toast.LENGTH_SHORT).show();
        // The time is recorded on every press, including the one that leaves.
        back_pressed = System.currentTimeMillis();
    }
}
