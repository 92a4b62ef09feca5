package com.yy.only.base.utils;

import android.text.TextUtils;

import com.yy.only.base.storage.PreferenceHelper;

/**
 * The secure question that lets a user who forgot the lock password in. A password counts as set
 * up once its question and answer are saved too.
 */
public class PasswordUtils2 {

    public static boolean hasPassword() {
        return PasswordUtils.hasPassword();
    }

    public static boolean isPasswordSet() {
        // A password alone does not count: the secure question flag must also be saved.
        return hasPassword() && hasSecureQuestion();
    }

    public static boolean isForgetPasswordAvailable() {
        // The flag alone is not enough, because an empty answer would let anyone through.
        return hasSecureQuestion() && !TextUtils.isEmpty(getAnswer());
    }

    public static boolean hasSecureQuestion() {
        // This flag is stored apart from the question and answer, so callers must set it
        // themselves with setSecureQuestionSet.
        return PreferenceHelper.getBoolean2("PREFS_KEY_SECURE_QUESTION_SET", false);
    }

    public static void setSecureQuestionSet(boolean set) {
        PreferenceHelper.putBoolean("PREFS_KEY_SECURE_QUESTION_SET", set);
    }

    public static String getSecureQuestion() {
        return PreferenceHelper.getString2("PREFS_KEY_SECURE_QUESTION", "");
    }

    public static void setQuestion(String question) {
        PreferenceHelper.putString("PREFS_KEY_SECURE_QUESTION", question);
    }

    public static String getAnswer() {
        return PreferenceHelper.getString2("PREFS_KEY_SECURE_ANSWER", "");
    }

    public static String getSecureAnswer() {
        return getAnswer();
    }

    public static void setAnswer(String answer) {
        PreferenceHelper.putString("PREFS_KEY_SECURE_ANSWER", answer);
    }
}
