/*
 * Shows the PIN entry step. The field switches between an empty look (18dip, no icon) and a filled
 * look (28dip, clear icon), and tapping the clear icon empties it. The send button or keyboard
 * send action passes the raw text to the host activity as a PinInputListener. The help text gets
 * two tappable spans, one opening the help page and one requesting a resend, both through the same
 * listener. No formatting is applied while typing.
 */
package jp.co.valvilio.rennevia.sms_auth;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import jp.co.valvilio.rennevia.partnersdk.R;

/**
 * Fragment handling the second step of the SMS authentication.
 */
public class PinInputFragment extends Fragment {
    private PinInputListener listener;
    private EditText pinInput;

    public void clearInput() {
        if (pinInput != null) {
            pinInput.setText("");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Any host that doesn't implement PinInputListener fails here with
            // IllegalArgumentException instead of later on a click.
            listener = (PinInputListener) context;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(context.getClass().getName() + " does not implement "
                    + PinInputListener.class.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.rpcsdk_sms_auth_fragment_pin_input, container, false);

        pinInput = result.findViewById(R.id.sms_auth_edt_pin_number_input);
        pinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                pinInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                pinInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rpcsdk_sms_auth_ic_clear, 0);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    pinInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    // The empty look removes all compound drawables, unlike the phone field, which
                    // shows a leading icon.
                    pinInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });

        pinInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Drawable drawable = pinInput.getCompoundDrawables()[2];
                    if (drawable != null) {
                        int end = pinInput.getRight() - pinInput.getPaddingRight();
                        int start = end - drawable.getBounds().width();

                        if (event.getRawX() >= start && event.getRawX() <= end) {
                            pinInput.setText("");
                        }
                    }
                }
                // Returning false leaves normal touch handling to the EditText.
                return false;
            }
        });

        pinInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Raw field text is sent; the presenter strips non-digits and checks for 4 or
                    // 6 digits.
                    listener.onCodeEntered(pinInput.getText().toString());
                    return true;
                }
                return false;
            }
        });

        Button sendButton = result.findViewById(R.id.sms_auth_btn_pin_number_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCodeEntered(pinInput.getText().toString());
            }
        });

        TextView help = result.findViewById(R.id.sms_auth_txt_pin_code_help);
        // The spans use fixed character offsets into the layout's help text: 11 to 13 opens the
        // help page and 21 to 29 asks for a resend. If that string's wording or length changes,
        // these must change too, and a text shorter than 30 characters makes setSpan throw.
        SpannableString text = new SpannableString(help.getText());
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.openHelpPage();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the colour is set and super is not called, so the link text is blue without
                // the default underline.
                ds.setColor(ContextCompat.getColor(getContext(), R.color.rpcsdk_sms_auth_blue));
            }
        }, 11, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onCodeResend();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.rpcsdk_sms_auth_blue));
            }
        }, 21, 30, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        help.setText(text);
        // LinkMovementMethod is required for the ClickableSpans to receive taps.
        help.setMovementMethod(LinkMovementMethod.getInstance());

        return result;
    }
}
