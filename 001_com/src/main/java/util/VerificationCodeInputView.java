package util;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

/** A field for a numeric verification code; tells its listener once codeLength digits are entered. */
public class VerificationCodeInputView extends AppCompatEditText {

    public interface OnCodeCompleteListener {
        void onCodeComplete(String code);
    }

    private int codeLength = 4;
    private OnCodeCompleteListener listener;

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.5f);
        setCodeLength(codeLength);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null && s.length() == codeLength) {
                    listener.onCodeComplete(s.toString());
                }
            }
        });
    }

    public void setCodeLength(int codeLength) {
        this.codeLength = codeLength;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
    }

    public void setOnCodeCompleteListener(OnCodeCompleteListener listener) {
        this.listener = listener;
    }
}
