/*
 * Collects a six-character code: one EditText takes the typing, the watcher copies each character
 * into its own box, and at exactly six characters hands the text to OnCodeOver. A Handler runnable
 * ticks once a second to count down a resend cooldown on the resend label, and canReget blocks the
 * reget callback until the count ends. setPhone must come before the view is built because
 * initView shows the phone, and setActivity and setOnCodeOver must come before any input. setTime
 * starts the countdown, and checkSuc, checkError and clearCode apply the host's verification
 * result.
 */
package com.solrarel.ui.user;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.beltatra.R;
import com.beltatra.utils.KeyBoardUtils;

public class CheckCodeDialog extends DialogFragment {
    private static final String TAG = "CheckCodeDialog";
    private View view;
    private TextView code1;
    private TextView code2;
    private TextView code3;
    private TextView code4;
    private TextView code5;
    private TextView code6;
    private View errorView;
    private TextView phoneNumber;
    private EditText inputView;
    private TextView regetView;
    private String phone;
    private Activity activity;
    /**
     * One listener is shared by all six boxes, so tapping any box just reopens the soft keyboard
     * on inputView.
     */
    private KeyBoardClick keyBoardClick = new KeyBoardClick();
    private View closeView;
    private OnCodeOver onCodeOver;
    /**
     * time is the cooldown length in seconds set by setTime; currentTime counts elapsed ticks and
     * goes back to 0 when it reaches time.
     */
    private int time;
    private int currentTime;
    /**
     * Starts true so the resend label works before any countdown; the runnable sets it false on
     * every tick until the count ends.
     */
    private boolean canReget = true;
    /**
     * Set by clearCode and used up by the next afterTextChanged, so the clearing happens only when
     * the text next changes.
     */
    private boolean clear = false;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts the cooldown by scheduling the first tick one second later; the label and canReget
     * change only from that tick on.
     */
    public void setTime(int time) {
        this.time = time;
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (inputView != null) {
            inputView.setFocusable(true);
            inputView.setFocusableInTouchMode(true);
            inputView.findFocus();
            inputView.requestFocus();
            // Opened here as well as on creation so the keyboard comes back each time the dialog
            // resumes.
            KeyBoardUtils.openKeybord(inputView, activity);
            // avoid registering the same watcher twice
            inputView.removeTextChangedListener(textWatcher);
            inputView.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the keyboard and detaches the watcher, so text changes while paused neither
        // redraw the boxes nor fire the callback.
        KeyBoardUtils.hideInputForce(activity);
        inputView.removeTextChangedListener(textWatcher);
    }

    public OnCodeOver getOnCodeOver() {
        return onCodeOver;
    }

    public void setOnCodeOver(OnCodeOver onCodeOver) {
        this.onCodeOver = onCodeOver;
    }

    public interface OnCodeOver {
        void onCodeOver(String code);
        void reget();
    }

    /**
     * The error view stays visible after this; no code in this class hides it again.
     */
    public void checkError() {
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Only initView reads this, so it must be set before onCreateView for the number to appear.
     */
    public void setPhone(String phone) {
        this.phone = phone;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Title-less, transparent, and not closable by an outside touch or back, so only the close
        // view, checkSuc or dismissDialog end it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        view = inflater.inflate(R.layout.dialog_input_code, container, false);
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(attributes);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(View view) {
        closeView = view.findViewById(R.id.close_view);
        phoneNumber = view.findViewById(R.id.phone_number);
        code1 = view.findViewById(R.id.code1);
        code2 =  view.findViewById(R.id.code2);
        code3 = view.findViewById(R.id.code3);
        code4 =  view.findViewById(R.id.code4);
        code5 = view.findViewById(R.id.code5);
        code6 = view.findViewById(R.id.code6);
        inputView = view.findViewById(R.id.input);

        errorView = view.findViewById(R.id.code_error);
        regetView = view.findViewById(R.id.reget);

        // Every box and the input start empty so a rebuilt view shows no leftover digits.
        phoneNumber.setText("已发送验证码到  " + phone);
        inputView.setText("");
        code1.setText("");
        code2.setText("");
        code3.setText("");
        code4.setText("");
        code5.setText("");
        code6.setText("");
        Log.e(TAG, "inputView.getText(): " + inputView.getText().toString());
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.findFocus();
        inputView.requestFocus();
    }

    private void initListener() {
        // Also attached in onResume, which removes it first, so the watcher stays registered only
        // once.
        inputView.addTextChangedListener(textWatcher);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                KeyBoardUtils.hideInputForce(activity);
            }
        });
        code1.setOnClickListener(keyBoardClick);
        code2.setOnClickListener(keyBoardClick);
        code3.setOnClickListener(keyBoardClick);
        code4.setOnClickListener(keyBoardClick);
        code5.setOnClickListener(keyBoardClick);
        code6.setOnClickListener(keyBoardClick);
        regetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a countdown runs the click is ignored; otherwise the host is asked to
                // resend.
                if (canReget) {
                    onCodeOver.reget();
                }
            }
        });

    }
    TextWatcher textWatcher =  new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The flag is reset before setText(null) because that call fires this watcher again;
            // with the flag already false, the nested pass just redraws empty boxes.
            if (clear) {
                clear = false;
                inputView.setText(null);
            }
            String _code = inputView.getText().toString();
            // All boxes are blanked first so deleted characters vanish; then character i goes to
            // box i+1, e.g. "482" fills boxes 1 to 3 and leaves 4 to 6 empty, and characters past
            // the sixth have no case and are not shown.
            code1.setText("");
            code2.setText("");
            code3.setText("");
            code4.setText("");
            code5.setText("");
            code6.setText("");
            for (int i = 0 ; i < _code.length(); i++) {
                String t = String.valueOf(_code.charAt(i));
                switch (i) {
                    case 0:
                        code1.setText(t);
                        break;
                    case 1:
                        code2.setText(t);
                        break;
                    case 2:
                        code3.setText(t);
                        break;
                    case 3:
                        code4.setText(t);
                        break;
                    case 4:
                        code5.setText(t);
                        break;
                    case 5:
                        code6.setText(t);
                        break;
                }
            }
            // Fires only at exactly six characters, so typing a seventh does not report the code
            // again.
            if (inputView.getText().toString().length() == 6) {
                onCodeOver.onCodeOver(inputView.getText().toString());
            }
        }
    };
    private Handler handler = new Handler();
    /**
     * Each tick adds one second: with time 60, the first tick sets currentTime to 1 and shows 59s,
     * and the sixtieth tick matches time, restores the plain label and allows resending.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            currentTime ++;
            if (currentTime != time) {
                Log.e(TAG, "run: " + currentTime);
                handler.postDelayed(runnable, 1000);
                regetView.setText("重新获取(" + (time -currentTime) + "s)");
                canReget = false;
            } else {
                regetView.setText("重新获取");
                currentTime = 0;
                canReget = true;
            }
        }
    };


    public class KeyBoardClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            KeyBoardUtils.openKeybord(inputView,activity);
        }
    }

    /**
     * Closes the dialog and keyboard; setting currentTime to 59 puts the count near its end, so
     * with time 60 the next tick reaches time and allows resending.
     */
    public void checkSuc() {
        dismissDialog();
        currentTime = 59;
        KeyBoardUtils.hideInputForce(activity);
    }

    /**
     * Takes effect at the next text change, when the watcher empties the input.
     */
    public void clearCode() {
        clear = true;
    }
    @Override
    public void show(FragmentManager manager, String tag) {

        // If the manager rejects the commit with IllegalStateException, the exception is swallowed
        // and the dialog is simply not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ex) {

        }

    }

    /**
     * 关闭对话框
     */

    public void dismissDialog() {

        // Dismisses only while the host activity exists and is not finishing, using the state-loss
        // variant so it still works after state has been saved.
        if (getActivity() != null && !getActivity().isFinishing()) {

            super.dismissAllowingStateLoss();

        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);

    }

}
