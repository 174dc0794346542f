/*
 * Finds which storage or media permission the app still lacks for the device's API level, then
 * asks the user for it. checkPermissions rebuilds missingPermissions, and requestPermissions only
 * sends what that list holds, so checkPermissions must run first.
 */
package app.auth

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class MediaPermissions(var context: Context) {

    val permissions = ArrayList<String>()
    val missingPermissions = ArrayList<String>()
    /**
     * On API 33 and above the image-media permission is the one probed; below that, write access
     * to external storage is.
     */
    val storagePermission = if(Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.WRITE_EXTERNAL_STORAGE

    fun checkPermissions() : Boolean {

        // Asked afresh each time, so a permission granted since the last check no longer counts.
        missingPermissions.clear()
        if(ContextCompat.checkSelfPermission(context, storagePermission) != PackageManager.PERMISSION_GRANTED) {
            if(Build.VERSION.SDK_INT >= 33)
                missingPermissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            else {
                missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // Below API 33 only write access is probed, but read and write access are both
                // requested together.
                missingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
        // Returns true when something is missing.
        return missingPermissions.isNotEmpty()
    }

    fun requestPermissions() {

        if(missingPermissions.isNotEmpty()) {

            // The context must be an Activity here, or the cast throws; request code 3 is the code
            // the permission result arrives with.
            ActivityCompat.requestPermissions(context as Activity, missingPermissions.toTypedArray(), 3)
        }
    }
}
