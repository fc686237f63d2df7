/*
 * Stores 2 as the quiz number and checks that MainQuestions then shows quiz2's questions in order,
 * each filled in with the name. After answering No to the first and Yes to the rest, it expects
 * End to start with the truncated percentage and the name, and the quiz screen to finish.
 */
package melvenia.doesshelikeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainQuestionsTest {
    @Test
    public void quizNumberPicksQuizAndAnswersLeadToEndWithScore() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("quiz", 2).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainQuestions.class).putExtra("name", "Anna");
        MainQuestions activity = Robolectric.buildActivity(MainQuestions.class, intent).setup().get();
        String[] quiz = activity.getResources().getStringArray(R.array.quiz2);
        TextView question = activity.findViewById(R.id.question);

        for (int i = 0; i < quiz.length; i++) {
            assertEquals(String.format(quiz[i], "Anna"), question.getText().toString());
            // Answering No first keeps the score below 100, so the Yes counting is actually
            // tested.
            activity.findViewById(i == 0 ? R.id.no : R.id.yes).performClick();
        }
        Intent end = shadowOf(activity).getNextStartedActivity();
        assertEquals(End.class.getName(), end.getComponent().getClassName());
        // Mirrors the integer division in ask; with 9 questions, 8 Yes gives 800 / 9 = 88.
        assertEquals("" + (quiz.length - 1) * 100 / quiz.length, end.getStringExtra("score"));
        assertEquals("Anna", end.getStringExtra("name"));
        assertTrue(activity.isFinishing());
    }
}
