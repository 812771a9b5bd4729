package com.cyrotec.app.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText that checks its text with validators as it changes and shows the first failing
 * validator's message as its error.
 */
public class MaterialEditText extends EditText {
    private final List<METValidator> validators = new ArrayList<>();

    public MaterialEditText(Context context) {
        super(context);
        init();
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validate();
            }
        });
    }

    public MaterialEditText addValidator(METValidator validator) {
        validators.add(validator);
        return this;
    }

    /**
     * @return true when every validator accepts the text; otherwise the first failing message is
     * shown as the error
     */
    public boolean validate() {
        CharSequence text = getText();
        boolean isEmpty = TextUtils.isEmpty(text);
        for (METValidator validator : validators) {
            if (!validator.isValid(text, isEmpty)) {
                setError(validator.getErrorMessage());
                return false;
            }
        }
        setError(null);
        return true;
    }

    /**
     * One rule for the text, with the message shown when it fails.
     */
    public abstract static class METValidator {
        private final String errorMessage;

        public METValidator(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        /**
         * @return whether text is valid; isEmpty tells whether it is empty
         */
        public abstract boolean isValid(CharSequence text, boolean isEmpty);
    }
}
