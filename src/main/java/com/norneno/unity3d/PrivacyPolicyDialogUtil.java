/*
 * Shows the privacy consent dialog and routes its three buttons to a listener. Back presses and
 * outside taps cannot dismiss it, so it closes only through confirm or cancel. The policy-link
 * button leaves it open so the user can come back after reading.
 */
package com.norneno.unity3d;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.norneno.push.R;

public class PrivacyPolicyDialogUtil {
    /**
     * 打开提示对话框
     */
    public static void openAlertDialog(final Context context, final OnAlertDialogButtonClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.privacypolicy_senlin, null);

        builder.setView(view);
        builder.setCancelable(false);

        Button goButton = view.findViewById(R.id.goPrivacypolicy);
        Button confirmButton = view.findViewById(R.id.confromBtn);
        Button cancelButton = view.findViewById(R.id.cancelBtn);

        // Built before the handlers are set so confirm and cancel can dismiss it.
        final AlertDialog dialog = builder.create();

        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.toPrivacypolicyUrl();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.privacypolicyConfirm();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.privacypolicyCancel();
            }
        });

        dialog.show();
    }

    /**
     * AlertDialog 按钮点击监听
     */
    public interface OnAlertDialogButtonClickListener {
        public void toPrivacypolicyUrl();

        public void privacypolicyConfirm();

        public void privacypolicyCancel();
    }
}
