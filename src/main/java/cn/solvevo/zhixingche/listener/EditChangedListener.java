/*
 * Text watcher that keeps a counter label showing how many characters are left, and trims input
 * once it passes the limit. Each edit refreshes the label first and then runs the length check
 * after the text has changed.
 */
package cn.solvevo.zhixingche.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class EditChangedListener implements TextWatcher {

    private int editStart;
    private int editEnd;
    private TextView mTextView;
    private int charMaxNum;
    private EditText mEditText;
    private CharSequence tempCharSequence;

    public EditChangedListener(TextView tv, int charMaxNum, EditText mEditText) {
        this.mTextView = tv;
        this.charMaxNum = charMaxNum;
        this.mEditText = mEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Keeps the reference passed in here so afterTextChanged can read its length.
        tempCharSequence = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the remaining count over the maximum; with charMaxNum 10 and 3 characters, the
        // label reads "7/10".
        mTextView.setText(charMaxNum - s.length() +"/" + charMaxNum);
    }

    @Override
    public void afterTextChanged(Editable s) {
        editStart = mEditText.getSelectionStart();
        editEnd = mEditText.getSelectionEnd();
        // When over the limit, the character just before the cursor is deleted and the cursor
        // moves back one. With a limit of 10, 11 characters and the cursor at 11, index 10 is
        // removed and the cursor ends at 10.
        if(tempCharSequence.length() > charMaxNum){
            s.delete(editStart - 1, editEnd);
            int tempSelection = editStart - 1;
            mEditText.setText(s);
            mEditText.setSelection(tempSelection);
        }

    }
}
