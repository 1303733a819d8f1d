/*
 * Shows the phone-number entry step. As the user types, it rewrites the field into XXX-XXXX-XXXX
 * and switches between an empty look (phone icon, 18dip text) and a filled look (clear icon, 28dip
 * text). When the send button or the keyboard's send action is used, it passes the field text to
 * the host activity, which must implement PhoneNumberInputListener. The listener is bound in
 * onAttach and the field in onCreateView, so clearInput does nothing before the view exists.
 */
package jp.co.valvilio.rennevia.sms_auth;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.co.valvilio.rennevia.partnersdk.R;

/**
 * Fragment handling the first step of the SMS authentication.
 */
public class PhoneNumberInputFragment extends Fragment {
    private PhoneNumberInputListener listener;
    private EditText phoneNumberInput;

    public void clearInput() {
        if (phoneNumberInput != null) {
            phoneNumberInput.setText("");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            listener = (PhoneNumberInputListener) context;
        } catch (ClassCastException e) {
            // Rethrown with the host class name, so a host that doesn't implement the listener
            // fails at attach time rather than on the first send.
            throw new IllegalArgumentException(context.getClass().getName() + " does not implement "
                    + PhoneNumberInputListener.class.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.rpcsdk_sms_auth_fragment_phone_number_input, container, false);

        phoneNumberInput = result.findViewById(R.id.sms_auth_edit_phone_number_input);
        phoneNumberInput.addTextChangedListener(new TextWatcher() {
            // These fields carry state from beforeTextChanged and onTextChanged into
            // afterTextChanged within one edit.
            private String previous;
            private boolean isDeleting;
            private int change;
            private int cursor;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every edit switches to the filled look; afterTextChanged switches back if the
                // field ends up empty.
                phoneNumberInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                phoneNumberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rpcsdk_sms_auth_ic_clear, 0);

                previous = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deletion is detected by comparing whole-text lengths before and after the edit.
                isDeleting = previous.length() > s.length();
                change = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    phoneNumberInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    phoneNumberInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rpcsdk_sms_auth_ic_phone, 0, 0, 0);
                }
                // The watcher is detached before setText so that rewriting the text does not call
                // it again recursively. It is re-attached at the end.
                phoneNumberInput.removeTextChangedListener(this);

                String input = s.toString()
                                .replaceAll("[^0-9]", "")
                                .trim();
                // Caps input at 11 digits, the length isValidPhoneNumber expects, so extra pasted
                // digits are dropped.
                if (input.length() > 11) {
                    input = input.substring(0, 11);
                }

                // Format as XXX-XXXX-XXXX while typing
                if (input.length() >= 8) {
                    // Eight or more digits get two hyphens: 09012345 becomes 090-1234-5. Four to
                    // seven get one: 0901 becomes 090-1. Fewer than four stay unformatted.
                    input = new StringBuilder()
                            .append(input.substring(0, 3)).append("-")
                            .append(input.substring(3, 7)).append("-")
                            .append(input.substring(7))
                            .toString();
                } else if (input.length() >= 4) {
                    input = new StringBuilder()
                            .append(input.substring(0, 3)).append("-")
                            .append(input.substring(3))
                            .toString();
                }

                cursor = phoneNumberInput.getSelectionStart();
                // The cursor is read before setText and shifted by change / 4. Typing one
                // character adds 0; pasting 11 digits adds 2, roughly allowing for the two
                // inserted hyphens.
                cursor += change / 4;
                phoneNumberInput.setText(input);


                // The cursor is clamped to the new length. If it sits just after a hyphen, it
                // moves back when deleting and forward when typing. Typing the fourth digit gives
                // 090-1 with cursor 4, which follows the hyphen at index 3, so the cursor moves to
                // 5, after the 1.
                if (cursor > input.length()) {
                    cursor = input.length();
                } else if (cursor > 0 && !Character.isDigit(input.charAt(cursor - 1))) {
                    cursor = isDeleting ? cursor - 1 : cursor + 1;
                }
                phoneNumberInput.setSelection(cursor);

                phoneNumberInput.addTextChangedListener(this);
            }
        });

        phoneNumberInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 is the right-hand drawable, present only in the filled look, so taps
                    // clear the field only when there is text.
                    Drawable drawable = phoneNumberInput.getCompoundDrawables()[2];
                    if (drawable != null) {
                        // The hit zone is the icon's width, measured back from the right padding
                        // edge.
                        int end = phoneNumberInput.getRight() - phoneNumberInput.getPaddingRight();
                        int start = end - drawable.getBounds().width();

                        if (event.getRawX() >= start && event.getRawX() <= end) {
                            phoneNumberInput.setText("");
                        }
                    }
                }
                // Returns false so the EditText still handles the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });

        phoneNumberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Sends the formatted text with hyphens; the presenter strips them before
                    // validating.
                    listener.onPhoneEntered(phoneNumberInput.getText().toString());
                    return true;
                }
                return false;
            }
        });


        Button sendButton = result.findViewById(R.id.sms_auth_btn_phone_number_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPhoneEntered(phoneNumberInput.getText().toString());
            }
        });

        return result;
    }
}
