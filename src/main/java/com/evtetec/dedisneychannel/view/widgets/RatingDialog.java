package com.evtetec.dedisneychannel.view.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evtetec.dedisneychannel.model.config.AppConf;
import com.evtetec.dedisneychannel.model.utils.DeviceUtil;

/**
 * Native rating dialog
 */
public class RatingDialog {

    /**
     * The google play application package name
     */
    private static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";

    /**
     * The google play application uri
     */
    private static final String GOOGLE_PLAY_URI = "https://play.google.com/store/apps/details?id=";


    /**
     * No constructor for the rating dialog
     */
    private RatingDialog() {
    }

    /**
     * Builds, without showing, a dialog that sends the user to this app's store page on the
     * positive button. The option texts are used as given and may be null.
     */
    public static Dialog create(final Context context, RatingDialogOptions options) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Set the alert dialog title
        builder.setTitle(options.getDialogTitle())
               // Set the alert dialog message
               .setMessage(options.getDialogMessage())
               // Dialog can only be closed with its buttons
               .setCancelable(false)
                // Set the positive yes button click listener
               .setPositiveButton(options.getDialogOkText(), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       // create the intent
                       String appPackageName = context.getPackageName();
                       // The web address opens in a browser if the store app is absent, and the
                       // package name fills its id parameter.
                       Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_URI + appPackageName));

                       // make the intent go to google play application
                       if (DeviceUtil.packageExists(context, GOOGLE_PLAY_PACKAGE_NAME)) {
                           // Restricting to the store package opens it directly instead of showing
                           // an app chooser.
                           intent.setPackage(GOOGLE_PLAY_PACKAGE_NAME);
                       }

                       // store user decision
                       AppConf.getInstance().setAppRatingTriggered(true);
                       // lauch the google play url
                       context.startActivity(intent);
                   }
               })
               // Display a negative no button on alert dialog
               .setNegativeButton(options.getDialogCancelText(), new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       // set do nothing
                   }
               });

        // Create and return the alert dialog
        return builder.create();
    }

    /**
     * Texts for the rating dialog, settable field by field or chained through the with methods.
     */
    public static final class RatingDialogOptions {

        /**
         * The dialog title
         */
        private String dialogTitle;

        public String getDialogTitle() {
            return dialogTitle;
        }

        public void setDialogTitle(String dialogTitle) {
            this.dialogTitle = dialogTitle;
        }

        /**
         * @param dialogTitle
         * @return RatingDialogOptions
         */
        public RatingDialogOptions withDialogTitle(String dialogTitle) {
            setDialogTitle(dialogTitle);
            return this;
        }

        /**
         * The dialog message
         */
        private String dialogMessage;

        public String getDialogMessage() {
            return dialogMessage;
        }

        public void setDialogMessage(String dialogMessage) {
            this.dialogMessage = dialogMessage;
        }

        /**
         * @param dialogMessage
         * @return RatingDialogOptions
         */
        public RatingDialogOptions withDialogMessage(String dialogMessage) {
            setDialogMessage(dialogMessage);
            return this;
        }

        /**
         * The dialog ok text
         */
        private String dialogOkText;

        public String getDialogOkText() {
            return dialogOkText;
        }

        public void setDialogOkText(String dialogOkText) {
            this.dialogOkText = dialogOkText;
        }

        /**
         * @param dialogOkText
         * @return RatingDialogOptions
         */
        public RatingDialogOptions withDialogOkText(String dialogOkText) {
            setDialogOkText(dialogOkText);
            return this;
        }

        /**
         * The dialog cancel text
         */
        private String dialogCancelText;

        public String getDialogCancelText() {
            return dialogCancelText;
        }

        public void setDialogCancelText(String dialogCancelText) {
            this.dialogCancelText = dialogCancelText;
        }

        /**
         * @param dialogCancelText
         * @return RatingDialogOptions
         */
        public RatingDialogOptions withDialogCancelText(String dialogCancelText) {
            setDialogCancelText(dialogCancelText);
            return this;
        }
    }
}
