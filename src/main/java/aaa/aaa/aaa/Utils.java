package aaa.aaa.aaa;

import android.app.Activity;
import android.app.AlertDialog;

public class Utils {

    /**
     * Shows the content in a plain dialog that its one button closes.
     */
    public static void showUserXyDialogFlag(Activity activity, String flag, String content) {
        new AlertDialog.Builder(activity)
                .setMessage(content)
                .setPositiveButton("我知道了", null)
                .show();
    }
}
