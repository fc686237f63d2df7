/*
 * Runs a full-screen yes/no quiz: the stored quiz number picks one of three question arrays, each
 * question is formatted with the name from the intent, and both buttons feed one listener that
 * counts answers. Once every question is answered, ask starts End with the score and name and
 * closes this activity.
 */
package melvenia.doesshelikeme;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class MainQuestions extends AppCompatActivity
{
    private String[] questions;
    private String name;
    private TextView question;
    /**
     * asked is the index of the question on screen and yes counts Yes taps; both start at zero.
     */
    private int asked;
    private int yes;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setContentView( R.layout.activity_main_questions );

        // End steps the "quiz" number 1 → 2 → 3 → 1 on every visit; it picks the quiz asked here.
        int quiz = PreferenceManager.getDefaultSharedPreferences( this ).getInt( "quiz", 1 );
        // The quiz number must be 1 to 3, since quiz - 1 indexes the three-element array.
        questions = getResources().getStringArray( new int[] { R.array.quiz1, R.array.quiz2, R.array.quiz3 }[quiz - 1] );
        name = getIntent().getStringExtra( "name" );
        question = findViewById( R.id.question );
        final Button yesBtn = findViewById( R.id.yes );
        final Button noBtn = findViewById( R.id.no );

        View.OnClickListener answer = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // One listener serves both buttons, so the view's identity tells Yes from No.
                if (v == yesBtn) {
                    yes++;
                }
                // asked grows before ask, so after the last answer it equals questions.length and
                // ask moves on to End.
                asked++;
                ask();
            }
        };
        yesBtn.setOnClickListener( answer );
        noBtn.setOnClickListener( answer );

        Typeface myFont = Typeface.createFromAsset( getAssets(), "fonts/cool.ttf" );
        question.setTypeface( myFont );
        yesBtn.setTypeface( myFont );
        noBtn.setTypeface( myFont );
        ask();
    }

    /**
     * Shows the next question; after the last one End gets the share of Yes answers as percent.
     */
    private void ask()
    {
        if (asked < questions.length) {
            // Each question is a format pattern whose placeholder takes the name.
            question.setText( String.format( questions[asked], name ) );
        }
        else {
            Intent intent = new Intent( MainQuestions.this, End.class );
            // Integer division truncates, so 2 Yes of 3 gives 200 / 3 = 66.
            intent.putExtra( "score", "" + yes * 100 / questions.length );
            intent.putExtra( "name", name );
            startActivity( intent );
            // finish drops this activity from the back stack.
            finish();
        }
    }
}
