/*
 * Shows a modal dialog for entering a six-character SMS code, with a one-second countdown that
 * gates the resend link. Typing goes into one EditText, whose text the TextWatcher copies one
 * character at a time into six TextViews; when the text reaches six characters, it hands the code
 * to the OnCodeOver callback. The host calls setActivity, setPhone and setOnCodeOver before the
 * view is created, since onCreateView reads phone and the listeners use activity and onCodeOver.
 * setTime starts the countdown, and checkSuc, checkError and clearCode let the host react to the
 * verification result.
 */
package com.beltatra.pagelet;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.beltatra.R;
import com.beltatra.utils.KeyBoardUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CheckCodeDialog extends DialogFragment {

    private static final String TAG = "CheckCodeDialog";
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Posts the first tick one second later; that tick writes to regetView, so the view must exist
     * by then.
     */
    public void setTime(int time) {
        this.time = time;

        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(inputView!=null){
            inputView.setFocusable(true);
            inputView.setFocusableInTouchMode(true);
            inputView.findFocus();
            inputView.requestFocus();
            // The keyboard is requested 300 ms after focus is requested above, from a Timer
            // thread; the task cancels itself after this single run.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
                    cancel();
                }
            }, 300);
            // Removing before adding keeps one watcher attached, even though initListener already
            // added it and onResume can run many times.
            inputView.removeTextChangedListener(textWatcher);
            inputView.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching the watcher here means text changes while paused neither update the boxes nor
        // fire onCodeOver until onResume re-adds it.
        KeyBoardUtils.hideInputForce(activity);
        inputView.removeTextChangedListener(textWatcher);
    }

    public OnCodeOver getOnCodeOver() {
        return onCodeOver;
    }

    public interface OnCodeOver {
        void onCodeOver(String code);

        void reget();

        void close();
    }

    /**
     * 当前是几秒钟了
     */
    private int currentTime;
    /**
     * 设置几秒后执行这个右边文字的点击事件
     */
    private int time;

    private OnCodeOver onCodeOver;
    private EditText inputView;

    private TextView code1;
    private TextView code2;
    private TextView code3;
    private TextView code4;
    private TextView code5;
    private TextView code6;
    private View closeView;

    private View errorView;

    private TextView regetView;

    private TextView phoneNumber;
    private String phone;

    private KeyBoardClick keyBoardClick = new KeyBoardClick();
    private boolean canReget = true;
    private View view;

    /**
     * Set by clearCode; the next afterTextChanged empties the input rather than the flag clearing
     * anything itself.
     */
    private boolean clear = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉窗口标题
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes the dialog; it closes through the close
        // view, checkSuc or dismissDialog.
        setCancelable(false);

        view = inflater.inflate(R.layout.dialog_input_code, container, false);

        initView(view);
        initListener();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;// 设置Dialog的显示位置，在中间
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void initView(View view) {
        closeView = view.findViewById(R.id.close_view);
        phoneNumber = (TextView) view.findViewById(R.id.phone_number);
        code1 = (TextView) view.findViewById(R.id.code1);
        code2 = (TextView) view.findViewById(R.id.code2);
        code3 = (TextView) view.findViewById(R.id.code3);
        code4 = (TextView) view.findViewById(R.id.code4);
        code5 = (TextView) view.findViewById(R.id.code5);
        code6 = (TextView) view.findViewById(R.id.code6);
        inputView = (EditText) view.findViewById(R.id.input);
        errorView = view.findViewById(R.id.code_error);
        regetView = (TextView) view.findViewById(R.id.reget);

        phoneNumber.setText("已发送验证码到  " + phone);
        // Empties the input and all six boxes, so each newly created view starts blank.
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
        //输入框
        inputView.addTextChangedListener(textWatcher);

        //关闭
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses, hides the keyboard through KeyBoardUtils, then reports to the host
                // through close().
                dismissDialog();
                KeyBoardUtils.hideInputForce(activity);
                onCodeOver.close();
            }
        });

        //键盘点击
        code1.setOnClickListener(keyBoardClick);
        // Any of the six boxes passes inputView to KeyBoardUtils.openKeybord, so typed characters
        // go into inputView, not into the box tapped.
        code2.setOnClickListener(keyBoardClick);
        code3.setOnClickListener(keyBoardClick);
        code4.setOnClickListener(keyBoardClick);
        code5.setOnClickListener(keyBoardClick);
        code6.setOnClickListener(keyBoardClick);

        //判断是否是重新获取
        regetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //能不能重新获取
                if (canReget) {
                    //可以重新获取
                    onCodeOver.reget();
                }
            }
        });
    }

    public class KeyBoardClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            KeyBoardUtils.openKeybord(inputView,activity);
        }
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOnCodeOver(OnCodeOver onCodeOver) {
        this.onCodeOver = onCodeOver;
    }

    /**
     * 短信验证成功
     */
    public void checkSuc() {
        dismissDialog();
        // With time 60, setting 59 makes the next tick reach 60, which ends the countdown and
        // re-enables resend.
        currentTime = 59;
        KeyBoardUtils.hideInputForce(activity);
    }

    /**
     * 短信验证失败
     */
    public void checkError() {
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * 清除输入的数据
     */
    public void clearCode() {
        // Only raises a flag; the boxes are emptied on the next text change, not by this call.
        clear = true;
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (clear) {
                // The flag is cleared before setText(null) because that call fires
                // afterTextChanged again; with the flag still set, it would call setText(null)
                // endlessly.
                clear = false;
                inputView.setText(null);
            }

            String text = inputView.getText().toString();
            int length = text.length();
            code1.setText("");
            code2.setText("");
            code3.setText("");
            code4.setText("");
            code5.setText("");
            code6.setText("");

            // Only the first six characters are shown, since indexes above 5 match no case; "1234"
            // fills code1 to code4 and leaves code5 and code6 empty.
            for (int i = 0; i < text.length(); i++) {
                String name = String.valueOf(text.charAt(i));
                switch (i) {
                    case 0:
                        code1.setText(name);
                        break;
                    case 1:
                        code2.setText(name);
                        break;
                    case 2:
                        code3.setText(name);
                        break;
                    case 3:
                        code4.setText(name);
                        break;
                    case 4:
                        code5.setText(name);
                        break;
                    case 5:
                        code6.setText(name);
                        break;
                }
            }
            // Fires only at exactly six characters: a seventh does not fire, while deleting to
            // five and typing again fires once more.
            if (inputView.getText().toString().length() == 6) {
                onCodeOver.onCodeOver(inputView.getText().toString());
            }
        }
    };


    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            currentTime++;
            // With time 60, the first tick sets currentTime to 1 and shows 59s, each tick posts
            // the next, and the sixtieth finds currentTime equal to time, restores the label,
            // resets currentTime to 0 and stops posting.
            if (currentTime != time) {
                Log.e(TAG, "run: " + currentTime);
                handler.postDelayed(runnable, 1000);
                regetView.setText("重新获取(" + (time - currentTime) + "s)");
                canReget = false;
            } else {
                regetView.setText("重新获取");
                currentTime = 0;
                canReget = true;
            }
        }
    };

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Showing after the host's state has been saved throws IllegalStateException, which is
            // swallowed, so the dialog is simply not shown.
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    public void dismissDialog() {
        // Skipped when the fragment has no activity or that activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
