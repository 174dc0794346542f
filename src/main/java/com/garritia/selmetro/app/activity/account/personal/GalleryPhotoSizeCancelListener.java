/*
 * Used as the OK button of the oversize-image alert shown after a camera capture; pressing it just
 * cancels the dialog.
 */
package com.garritia.selmetro.app.activity.account.personal;

import android.content.DialogInterface;

public final class GalleryPhotoSizeCancelListener implements DialogInterface.OnClickListener{
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
