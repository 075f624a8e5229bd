package com.example.ninesol.learnhindi.keyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.example.ninesol.learnhindi.R;
import com.example.ninesol.learnhindi.interfaces.SearchListener;

/**
 * Drives an in-app KeyboardView in place of the system soft keyboard. Keys are applied to
 * whichever EditText holds window focus at the moment of the press.
 */
public class CustomKeyboard {

    private boolean caps = false;

    /**
     * Host Activity
     */
    private Activity mHostActivity;

    private SearchListener searchListener;

    /**
     * A link to the KeyboardView that is used to render this CustomKeyboard.
     */
    private KeyboardView mKeyboardView;

    /**
     * The key layout for alphabet keys
     */
    private Keyboard keyboard_alphabets;
    /**
     * more Alphabets
     */
    private Keyboard keyboard_more_alphabets;


    /**
     * The layout for symbol keys
     */
    private Keyboard keyboard_symbols;

    /**
     * Create a custom keyboard, that uses the KeyboardView (with resource id <var>viewid</var>) found in
     * <var>root_view</var>, and loads the alphabet, more-alphabet and symbol layouts.
     * Note that the <var>root_view</var> must contain a <var>KeyboardView</var> (typically aligned with the
     * bottom of the activity).
     *
     * @param root_view      The view containing the KeyboardView.
     * @param host           The hosting activity.
     * @param viewid         The id of the KeyboardView.
     * @param layoutid       Not used.
     * @param searchListener Receives the entered word when the done key is pressed.
     */
    public CustomKeyboard(View root_view,Activity host, int viewid, int layoutid, SearchListener searchListener) {

        keyboard_symbols = new Keyboard(host, R.xml.symbols);
        keyboard_alphabets = new Keyboard(host, R.xml.qwerty);
        keyboard_more_alphabets = new Keyboard(host, R.xml.more_alphabets);

        mHostActivity = host;
        mKeyboardView = (KeyboardView) root_view.findViewById(viewid);
        // The alphabet layout is the starting layout. The -10 and mode-change toggles compare the
        // current layout with these fields by identity, so each layout must be loaded once and
        // reused.
        mKeyboardView.setKeyboard(keyboard_alphabets);
        mKeyboardView.bringToFront();

        /** disable original key preview pop up */
        mKeyboardView.setPreviewEnabled(false);

        /**
         * Listener which will display the keys on Custom Keyboard and
         * perform the action when the keys are pressed such as on keypressed
         * it inserts the text on particular editText, in case of delete it will
         * delete the values, in case of Enter Key it will perform the Enter Action which
         * is defined in <var>OnKeyboardActionListener</var> in overridden function <var>onKey</var>
         */

        mKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                try {
                    // Get the EditText and its Editable

                    View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
                    // With no focused view there is nothing to edit, so the key press is dropped.
                    if (focusCurrent == null) return;
                    EditText edittext = (EditText) focusCurrent;
                    Editable editable = edittext.getText();
                    // Edits use only the selection start, so a selected range is not replaced. A
                    // value of -1 (no cursor) is handled by the start > 0 check on delete.
                    int start = edittext.getSelectionStart();
                    switch (primaryCode) {

                        case Keyboard.KEYCODE_DELETE:

                            // Delete removes the character before the cursor. At position 0 it
                            // does nothing.
                            if (editable != null && start > 0) {
                                editable.delete(start - 1, start);
                            }

                            break;

                        // -10 switches between the two alphabet layouts. From any layout other
                        // than keyboard_alphabets, including symbols, it returns to
                        // keyboard_alphabets.
                        case -10:
                            // Toggle between the alphabet and more-alphabet layouts
                            if (mKeyboardView.getKeyboard() == keyboard_alphabets) {

                                mKeyboardView.setKeyboard(keyboard_more_alphabets);

                            } else {

                                mKeyboardView.setKeyboard(keyboard_alphabets);
                            }

                            // This clears only the view's shift indicator. The caps flag keeps its
                            // value, so letters may still be upper-cased after the switch.
                            mKeyboardView.setShifted(false);

                            break;
                        case Keyboard.KEYCODE_SHIFT:

                            caps = !caps;

                            mKeyboardView.getKeyboard().setShifted(caps);

                            mKeyboardView.invalidateAllKeys();

                            break;
                        // The mode-change key switches between symbols and alphabets. From the
                        // more-alphabet layout it goes to symbols.
                        case Keyboard.KEYCODE_MODE_CHANGE:

                            Keyboard current = mKeyboardView.getKeyboard();
                            if (current == keyboard_symbols) {
                                current = keyboard_alphabets;
                            } else {
                                current = keyboard_symbols;
                            }
                            mKeyboardView.setKeyboard(current);

                            mKeyboardView.setShifted(false);

                            break;
                        // Done: non-empty text is read and passed to searchListener before the
                        // field is cleared and the keyboard hidden. Empty text only shows a toast.
                        case Keyboard.KEYCODE_DONE:

                            if (!edittext.getText().toString().equals("")) {
                                searchListener.searchResult(edittext.getText().toString());
                                edittext.setText("");
                                hideCustomKeyboard();
                            } else {
                                showShortToast("Please Enter a Word", 500);
                            }
                            break;
                        default:

                            // Each key code is inserted as one char, so a code must fit in a
                            // single UTF-16 unit.
                            char code = (char) primaryCode;
                            // Upper-casing applies only to letters, and only while caps is on.
                            if (Character.isLetter(code) && caps) {
                                code = Character.toUpperCase(code);
                            }
                            editable.insert(start, Character.toString(code));

                            break;
                    }
                } catch (Exception ex) {
                    Log.e("CustomKeyboard", "key " + primaryCode + " not applied", ex);
                }

            }

            @Override
            public void onPress(int arg0) {

            }

            @Override
            public void onRelease(int primaryCode) {

            }

            @Override
            public void onText(CharSequence text) {

            }

            @Override
            public void swipeDown() {

            }

            @Override
            public void swipeLeft() {

            }

            @Override
            public void swipeRight() {

            }

            @Override
            public void swipeUp() {

            }
        });

        this.searchListener = searchListener;
        // Hide the standard keyboard initially
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Returns whether the CustomKeyboard is visible.
     */
    public boolean isCustomKeyboardVisible() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * To show Custom Keyboard
     *
     * @param view can be EditText or KeyboardView
     */
    public void showCustomKeyboard(View view) {
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        // Passing a view also hides the system keyboard for that view's window, so the two
        // keyboards are not shown together.
        if (view != null)
            ((InputMethodManager) mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * To hide Custom Keyboard
     */
    public void hideCustomKeyboard() {
        // GONE, unlike INVISIBLE, gives the keyboard's space back to the layout.
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    /**
     * Register <var>edittext</var> for using this custom keyboard.
     *
     * @param edittext The EditText to register for this keyboard
     */
    public void registerEditText(final EditText edittext) {
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    showCustomKeyboard(v);
                else
                    hideCustomKeyboard();
            }
        });
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on an already focused field fires no focus change, so the keyboard is
                // shown here as well.
                edittext.requestFocus();
                showCustomKeyboard(v);
            }
        });
        // The touch runs with the input type set to TYPE_NULL, so the cursor still moves but the
        // system keyboard stays closed. The original type is put back afterwards.
        edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditText edittext = (EditText) v;
                int inType = edittext.getInputType();        // Backup the input type
                edittext.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
                edittext.onTouchEvent(event);               // Call native handler
                edittext.setInputType(inType);              // Restore input type
                return true;                                // Consume touch event
            }
        });
        // The flag is OR-ed into the existing input type bits, so the field's other bits are kept.
        edittext.setInputType(edittext.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    public void showToast(String message) {
        Toast.makeText(mHostActivity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The toast is cancelled after time milliseconds, which can be shorter than LENGTH_SHORT.
     * Handler() binds to the calling thread's Looper, so this must be called on a Looper thread.
     */
    private void showShortToast(String message, int time) {
        final Toast toast = Toast.makeText(mHostActivity, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 300);
        toast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, time);
    }

}
