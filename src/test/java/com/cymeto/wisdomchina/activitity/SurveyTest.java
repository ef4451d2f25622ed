/*
 * Answers the satisfaction survey as a logged-in user and checks that submission is refused while
 * any question is unanswered, then accepted once all four have an answer, which closes the screen.
 */
package com.cymeto.wisdomchina.activitity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cymeto.wisdomchina.AppTest;
import com.cymeto.wisdomchina.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The satisfaction survey (满意测评), answered by a logged-in resident. */
public class SurveyTest extends AppTest {

    /**
     * Reads a choice box from the list's laid-out child rows, so the question index must be a row
     * that is currently laid out; the test waits for four children before using it.
     */
    static CheckBox choice(ListView questions, int question, int id) {
        return (CheckBox) questions.getChildAt(question).findViewById(id);
    }

    @Test
    public void answerEveryQuestionThenSubmit() {
        registerAndLogin("13800067001", "abc123");
        MYCPActivity survey = launch(new Intent(RuntimeEnvironment.getApplication(), MYCPActivity.class)
                .putExtra("id", "5306172948").putExtra("name", "满意测评"));
        ListView questions = (ListView) survey.findViewById(R.id.fragment_mycp_listView);
        assertTrue(waitFor(() -> questions.getChildCount() == 4));
        assertEquals("1.您对社区环境卫生是否满意",
                ((TextView) questions.getChildAt(0).findViewById(R.id.item_mycp_checkBox_wenti)).getText().toString());

        choice(questions, 0, R.id.item_mycp_checkBox_one).performClick();
        // the three choices of a question are one choice
        choice(questions, 0, R.id.item_mycp_checkBox_three).performClick();
        // Picking the third box clears the first, so each question holds one answer at a time.
        assertFalse(choice(questions, 0, R.id.item_mycp_checkBox_one).isChecked());
        choice(questions, 1, R.id.item_mycp_checkBox_two).performClick();
        choice(questions, 2, R.id.item_mycp_checkBox_one).performClick();
        click(survey, R.id.fragment_sqmy_enter);
        // With three of four questions answered, the screen shows the warning and stays open.
        assertEquals("有问题未答", toast());
        assertFalse(survey.isFinishing());

        choice(questions, 3, R.id.item_mycp_checkBox_two).performClick();
        click(survey, R.id.fragment_sqmy_enter);
        assertTrue(waitFor(survey::isFinishing));
        assertEquals("提交成功", toast());
    }
}
