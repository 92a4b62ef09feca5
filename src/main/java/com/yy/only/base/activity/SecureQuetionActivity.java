/*
 * Shows a secure-question screen in one of four modes chosen by the "TYPE" intent extra: setting
 * or resetting a question and answer, or showing the stored question for validation, either to
 * unlock or to confirm a password. onCreate reads the extras, binds views, fills the question list
 * from resources, sets up the views for the mode, attaches listeners and registers an unlock
 * broadcast receiver, which onDestroy unregisters. When the chosen question is the first entry of
 * the list, a date picker replaces the text answer field. Each listener object is handed this
 * activity, which exposes package-private fields and final helpers for them.
 */
package com.yy.only.base.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.accessibility.AutoFixActivity;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.receiver.UserUnLockReceiver;
import com.yy.only.base.utils.DebugLog;
import com.yy.only.base.utils.LockScreenUtils;
import com.yy.only.base.utils.MessageDialog;
import com.yy.only.base.utils.PasswordUtils2;
import com.yy.only.base.view.DatePicker;
import com.yy.only.base.view.SecureQuestionPopup;
import com.yy.only.base.view.TitleBar;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SecureQuetionActivity extends BasicActivity
{
    /**
     * Created only in set and reset modes; the other modes leave it null, so bindListeners and
     * onNewIntent touch it only in those two modes.
     */
    SecureQuestionPopup questionPicker;

    EditText secureQuestionInput;
    TextView secureQuestionView;
    EditText answerInput;

    DatePicker datePicker;
    LinearLayout pickerContainer;

    private ImageView arrowDownView;
    private TextView unlockExplainView;
    private Button confirmButton;

    /**
     * Listens for "com.yy.only.ACTION_UNLOCK_BY_USER" from onCreate until onDestroy.
     */
    private UserUnLockReceiver unlockReceiver = new UserUnLockReceiver();

    /**
     * Defaults to true when the extra is absent; in set mode it makes back open the exit dialog
     * instead of leaving.
     */
    private boolean mustSet;
    private boolean lockScreenAfterSet;

    /**
     * While true, losing window focus in unlock mode does not close the screen.
     */
    boolean dialogShowing;

    /**
     * Filled from R.array.secure_quetions; entry 0 is the question whose answer is given with the
     * date picker.
     */
    List<String> questions;
    String type;

    TextView tipsView;

    public SecureQuetionActivity()
    {
        questions = new ArrayList<String>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The launching intent must carry a "TYPE" extra; unlock mode runs fullscreen.
        if (getIntent().getStringExtra("TYPE").equals("TYPE_UNLOCK"))
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_secure_quetion);
        // Order matters: setupViews branches on type and uses the bound views, and bindListeners
        // needs the questionPicker that setupViews creates.
        loadIntentExtras();
        bindViews();
        setupViews();
        bindListeners();
        registerUnlockReceiver();
    }

    private void loadIntentExtras()
    {
        type = getIntent().getStringExtra("TYPE");
        mustSet = getIntent().getBooleanExtra("EXTRA_MUST_SET", true);
        lockScreenAfterSet = getIntent().getBooleanExtra("EXTRA_LOCK_SCREEN_AFTER_SET", false);
    }

    private void bindViews()
    {
        unlockExplainView = (TextView) findViewById(R.id.tv_unlock_explain);
        secureQuestionInput = (EditText)findViewById(R.id.et_secure_quetion);
        answerInput = (EditText)findViewById(R.id.et_answer);
        secureQuestionView = (TextView)findViewById(R.id.tv_secure_quetion);
        tipsView = (TextView)findViewById(R.id.tv_tips);
        arrowDownView = (ImageView) findViewById(R.id.iv_arrow_down);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        pickerContainer = (LinearLayout)findViewById(R.id.ll_picker_container);
        datePicker = (DatePicker)findViewById(R.id.datepicker);
        // Date answers come from this picker, starting at year 2000; its picks go to
        // SecureDatePickedListener.
        datePicker.initDate(2000, 0, 1, new SecureDatePickedListener(this));
    }

    private void setupViews()
    {
        String[] array = getResources().getStringArray(R.array.secure_quetions);
        // Entries are appended, so index 0 stays the first resource entry however often setupViews
        // runs.
        questions.addAll(Arrays.asList(array));

        if (type.equals("TYPE_SET_PASSWORD"))
        {
            TitleBar.setTitle(this, getString(R.string.set_secure_quetion_psw));
            unlockExplainView.setText(R.string.secure_quetion_note2);
            // Set mode starts on the first question, so the checkAnswer call below returns true
            // and the date picker is shown first.
            secureQuestionView.setText(array[0]);
            questionPicker = new SecureQuestionPopup(this);
            questionPicker.showItems(questions);

        }
        else if (type.equals("TYPE_UNLOCK") || type.equals("TYPE_VALIDATE_PASSWORD"))
        {
            TitleBar.setTitle(this, getString(R.string.validate_secure_quetion));
            unlockExplainView.setText(getString(R.string.secure_quetion_note));
            // Validation modes hide the question input and arrow, so the stored question can only
            // be read, not changed.
            arrowDownView.setVisibility(View.GONE);
            secureQuestionInput.setVisibility(View.GONE);
            secureQuestionView.setText(PasswordUtils2.getSecureQuestion());
            // The hint gives the stored answer's length, e.g. "2000-01-01" yields "10个字".
            answerInput.setHint(String.format("%s个字", PasswordUtils2.getSecureAnswer().length()));
        }
        else if (type.equals("TYPE_RESET_PASSWORD"))
        {
            TitleBar.setTitle(this, getString(R.string.reset_secure_quetion));
            confirmButton.setText(R.string.reset);
            unlockExplainView.setText(R.string.secure_quetion_note2);
            secureQuestionView.setText(PasswordUtils2.getSecureQuestion());
            questionPicker = new SecureQuestionPopup(this);
            questionPicker.showItems(questions);
        }

        // Picks the answer widget: the date picker for the first question, otherwise the text
        // field. In validation modes the stored answer must also parse as yyyy-MM-dd, or the text
        // field is used.
        if (checkAnswer())
        {
            pickerContainer.setVisibility(View.VISIBLE);
            answerInput.setVisibility(View.GONE);
        }
        else
        {
            pickerContainer.setVisibility(View.GONE);
            answerInput.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners()
    {
        // Only set and reset modes can choose a question and watch the typed answer; validation
        // modes get just the confirm button.
        if (type.equals("TYPE_SET_PASSWORD") || type.equals("TYPE_RESET_PASSWORD"))
        {
            secureQuestionView.setOnClickListener(new SecureQuestionClickListener(this));
            arrowDownView.setOnClickListener(new SecureQuestionToggleListener(this));
            questionPicker.setOnPopupDismissListener(new SecureQuestionDismissListener(this));
            questionPicker.setOnQuestionSelectedListener(new SecureQuestionItemClickListener(this));
            answerInput.addTextChangedListener(new SecureAnswerTextWatcher(this));
        }
        confirmButton.setOnClickListener(new SecureQuestionSubmitListener(this));
    }

    private void registerUnlockReceiver()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.yy.only.ACTION_UNLOCK_BY_USER");
        registerReceiver(unlockReceiver, intentFilter);
    }

    /**
     * When lockScreenAfterSet is on, this starts the auto-fix flow if it is allowed, or else locks
     * the screen and starts the locker service. In every case it then finishes without an
     * animation.
     */
    final void finishAndApplyLockScreen()
    {
        if (lockScreenAfterSet)
        {
            if (AutoFixActivity.isAutoFixAllowed("KEY_AUTO_FIX_FIRST_APPLY_THEME"))
            {
                AutoFixActivity.startWithType("KEY_AUTO_FIX_FIRST_APPLY_THEME", true);
            }
            else
            {
                LockScreenUtils.lockScreen();
                LockScreenUtils.startLockerService(this);
            }
        }

        finish();
        overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
    }

    @Override
    public void onBackPressed()
    {
        // The constant-first equals also copes with a null type here. Unlock mode restarts the
        // locker service before finishing, so leaving returns to the lock screen.
        if ("TYPE_SET_PASSWORD".equals(type) && mustSet)
        {
            showExitDialog();
        }
        else if ("TYPE_UNLOCK".equals(type))
        {
            LockScreenUtils.startLockerService(SecureQuetionActivity.this);
            finish();
            overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(unlockReceiver);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // In unlock mode, losing focus with no dialog open closes this screen and hands control
        // back to the locker service.
        if (!hasFocus && type.equals("TYPE_UNLOCK") && !dialogShowing)
        {
            LockScreenUtils.startLockerService(SecureQuetionActivity.this);
            finish();
            overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void showExitDialog()
    {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(getString(R.string.secure_activity_dialog_content_text));
        // The dialog has only the "continue to set up" button, whose listener receives this
        // activity.
        dialog.setNegativeButton(getString(R.string.continue_to_set_up), new DialogDismissListener2(this)).setNegativeStyle(1);
        dialog.getDialog().show();
    }

    final void showToast(String toast)
    {
        ToastManager.getInstance().showToastText(this, toast, Toast.LENGTH_SHORT);
    }

    /**
     * Parses midnight of 1970-01-01 in the default time zone, subtracts it from now and
     * integer-divides by 86400000 ms. For example, 1.5 days elapsed gives 1. It returns -1 if
     * parsing fails.
     */
    final int daysSinceEpoch()
    {
        int days = -1;

        @SuppressLint("SimpleDateFormat")
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        try
        {
            Date date = df.parse("1970-01-01 00:00");
            long diff = System.currentTimeMillis() - date.getTime();
            days = (int) (diff / 86400000L);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return days;
    }

    /**
     * Returns true when the typed or displayed question equals the first list entry. In unlock or
     * validate mode the stored answer must also parse as a date. No user-entered answer is
     * compared here.
     */
    final boolean checkAnswer()
    {
        if (secureQuestionInput.getText().toString().trim().equals(questions.get(0)) || secureQuestionView.getText().toString().equals(questions.get(0)))
        {
            if (type.equals("TYPE_UNLOCK") || type.equals("TYPE_VALIDATE_PASSWORD"))
            {
                String answerStr = PasswordUtils2.getSecureAnswer();
                DebugLog.info(answerStr);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try
                {
                    Date date = format.parse(answerStr);
                    DebugLog.info(date.toString());
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent makes loadIntentExtras read the new extras, and setupViews builds a fresh
        // questionPicker in set and reset modes. Its popup listeners are therefore attached again,
        // while the view listeners from bindListeners stay in place.
        setIntent(intent);
        loadIntentExtras();
        setupViews();
        if (type.equals("TYPE_SET_PASSWORD") || type.equals("TYPE_RESET_PASSWORD"))
        {
            questionPicker.setOnPopupDismissListener(new SecureQuestionDismissListener(this));
            questionPicker.setOnQuestionSelectedListener(new SecureQuestionItemClickListener(this));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved under the intent-extra keys, and read back with the same defaults in
        // onRestoreInstanceState.
        outState.putString("TYPE", type);
        outState.putBoolean("EXTRA_MUST_SET", mustSet);
        outState.putBoolean("EXTRA_LOCK_SCREEN_AFTER_SET", lockScreenAfterSet);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState == null)
        {
            return;
        }
        if (savedInstanceState.containsKey("TYPE"))
        {
            type = savedInstanceState.getString("TYPE");
        }
        mustSet = savedInstanceState.getBoolean("EXTRA_MUST_SET", true);
        lockScreenAfterSet = savedInstanceState.getBoolean("EXTRA_LOCK_SCREEN_AFTER_SET", false);
    }
}
