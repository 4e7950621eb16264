/*
 * Builds a password dialog on the given fragment's activity and reports to the listener stored by
 * setOnPayListener. The listener must be set before showDialog, since both callbacks call it
 * without a null check. Each path dismisses the dialog before calling back, so the listener may
 * open another dialog or page. Every showDialog call builds a fresh dialog with its own text
 * watcher.
 */
package com.jalrotro.daiduoduo.widgets;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jalrotro.daiduoduo.R;

/**
 * Asks for the six-digit pay password: the listener gets it once six digits are entered, or hears
 * that the user forgot it.
 */
public class PayDialog {

    private OnPayListener listener;

    public interface OnPayListener {

        void onForgetPassword();

        void onPasswordInput(String password);
    }

    public PayDialog setOnPayListener(OnPayListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog(Fragment fragment) {
        final Dialog dialog = new Dialog(fragment.getActivity());
        dialog.setContentView(R.layout.dialog_pay);
        EditText password = dialog.findViewById(R.id.et_password);
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact length of six fires. Shorter input keeps waiting, and an edit that
                // jumps past six in one step does nothing.
                if (s.length() == 6) {
                    dialog.dismiss();
                    listener.onPasswordInput(s.toString());
                }
            }
        });
        dialog.findViewById(R.id.tv_forget_password).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onForgetPassword();
        });
        dialog.show();
    }
}
