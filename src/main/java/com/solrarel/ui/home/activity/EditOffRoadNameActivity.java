/*
 * Lets the user edit a name. The field starts with the name from the launch intent, and the
 * confirm button is enabled only while the field has text. Confirming returns the text under
 * EXTRA_NAME with RESULT_OK. An input filter caps the length by weight, counting each character in
 * the common CJK range as two, and shows a toast when input is refused. Both close controls finish
 * without setting a result.
 */
package com.solrarel.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solrarel.R;
import com.beltatra.ui.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditOffRoadNameActivity extends BaseActivity {

    private EditText et_name;
    private TextView tv_update;
    public static final String EXTRA_NAME = "extra_name";

    /**
     * The extra prefills the field, and the edited name comes back in the result under the same
     * key.
     */
    public static Intent toActivity(Context context, String name) {
        Intent intent = new Intent(context, EditOffRoadNameActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_off_road_name_activity;
    }

    @Override
    public void initView() {
        et_name = findViewById(R.id.et_name);
        tv_update = findViewById(R.id.tv_update);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the confirm button disabled while the field is empty, so an empty name
                // cannot be returned.
                if (s.length() == 0) {
                    tv_update.setEnabled(false);
                } else {
                    tv_update.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The filter is installed before setText, so the prefilled name also passes through it.
        setChineseLimit(et_name, 24);
        et_name.setText(getIntent().getStringExtra(EXTRA_NAME));
        tv_update.setOnClickListener(v -> {
            Intent intent = new Intent();
            // Puts the EditText's Editable content, a CharSequence, into the result extra.
            intent.putExtra(EXTRA_NAME, et_name.getText());
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        findViewById(R.id.tv_close).setOnClickListener(v -> finish());
        // Sets the button state for the prefilled text.
        if (et_name.getText().length() != 0) {
            tv_update.setEnabled(true);
        } else {
            tv_update.setEnabled(false);
        }
        findViewById(R.id.img_close).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {

    }

    /***
     * 限制输入长度，中文按两个字符计算
     */
    public void setChineseLimit(EditText editText, final int maxLength) {
        // Weight is the current text plus the incoming text, each measured as length plus CJK
        // count. For example, current text ab中 weighs 3 + 1 = 4, and typing 文 adds 1 + 1 = 2 for a
        // total of 6, which is accepted. Anything over maxLength has the whole insertion replaced
        // by an empty string.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int count = dest.toString().length() + getChineseCount(dest.toString())
                        + (source.toString().length() + getChineseCount(source.toString()));
                if (count > maxLength) {
                    Toast.makeText(EditOffRoadNameActivity.this, "最多可以输入12个中文或者24个英文字母、数字", Toast.LENGTH_SHORT).show();
                    return "";
                }
                return source;
            }
        }});
    }

    /**
     * 计算字符串中的中文个数
     */
    private int getChineseCount(String str) {
        // Counts characters in U+4E00 to U+9FA5. The pattern has no groups, so groupCount() is 0
        // and the inner loop adds exactly one per match.
        int count = 0;
        //根据unicode来匹配中文
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            for (int i = 0; i <= matcher.groupCount(); i++) {
                count++;
            }
        }
        return count;
    }

    @Override
    public boolean fullScreen() {
        return true;
    }
}
