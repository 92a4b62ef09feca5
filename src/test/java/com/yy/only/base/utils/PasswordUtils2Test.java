package com.yy.only.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.yy.only.base.R;
import com.yy.only.base.activity.SecureQuetionActivity;
import com.yy.only.base.view.DatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The lock password counts as set once its secure question is saved too; the question's answer
 * then lets the user in when the password is forgotten.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordUtils2Test {

    @Test
    public void aPasswordIsSetWithItsQuestionAndTheAnswerIsChecked() {
        // Saving the password alone leaves isPasswordSet false until the question screen is
        // confirmed.
        PasswordUtils.savePassword("1234");
        assertFalse(PasswordUtils2.isPasswordSet());

        // the first question asks for a date, picked on the date picker (2000-01-01 at first)
        Activity set = open("TYPE_SET_PASSWORD");
        // The picker is left untouched, so the saved answer is its initial date.
        set.findViewById(R.id.btn_confirm).performClick();
        assertTrue(set.isFinishing());
        assertTrue(PasswordUtils2.isPasswordSet());
        assertTrue(PasswordUtils2.isForgetPasswordAvailable());

        Activity wrong = open("TYPE_VALIDATE_PASSWORD");
        ((DatePicker) wrong.findViewById(R.id.datepicker)).initDate(1999, 0, 1, null);
        wrong.findViewById(R.id.btn_confirm).performClick();
        assertFalse(wrong.isFinishing());
        assertNull(shadowOf(wrong).getNextStartedActivity());

        // A fresh screen starts at the saved date again, so confirming it unchanged answers
        // correctly and leads on to the reset screen.
        Activity right = open("TYPE_VALIDATE_PASSWORD");
        right.findViewById(R.id.btn_confirm).performClick();
        assertEquals("TYPE_RESET_PASSWORD", shadowOf(right).getNextStartedActivity().getStringExtra("TYPE"));
    }

    /**
     * Every call makes a new SecureQuetionActivity, its mode given by the TYPE extra.
     */
    private static Activity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecureQuetionActivity.class)
                .putExtra("TYPE", type);
        return Robolectric.buildActivity(SecureQuetionActivity.class, intent).setup().get();
    }
}
