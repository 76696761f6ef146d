package com.velnorio.niki.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A simple two-button confirm dialog. The static listener is shared by all instances, and the last
 * constructor call wins.
 */
public class CartDialog {
    private static CartButtonClickedListener listener;

    public interface CartButtonClickedListener{
        public void cartButtonClicked(boolean buttonClicked);
    }

    public CartDialog(CartButtonClickedListener cartButtonClickedListener) {
        listener=cartButtonClickedListener;
    }

    /**
     * Positive passes true and negative passes false to the listener. Dismissing by back or an
     * outside tap calls neither, so the listener may never be told.
     */
    public void createCartDialog(Context context, String message, String positiveOption, String negativeOption){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(positiveOption, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
               dialog.dismiss();
               listener.cartButtonClicked(true);
            }
        });
        builder.setNegativeButton(negativeOption, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
               dialog.dismiss();
               listener.cartButtonClicked(false);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }
}
