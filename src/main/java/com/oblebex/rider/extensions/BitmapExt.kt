/*
 * Writes a bitmap into the shared Pictures collection through MediaStore, choosing how to set the
 * folder by API level.
 */
package com.oblebex.rider.extensions

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/** Saves the bitmap as a JPEG named [fileName] in the Pictures/[albumName] album. */
fun Bitmap.saveToAlbum(context: Context, fileName: String, albumName: String) {
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // From Android 10, MediaStore places the file by RELATIVE_PATH and creates the folder
        // itself. Older versions need an absolute DATA path and a folder made by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$albumName")
        } else {
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName)
            dir.mkdirs()
            @Suppress("DEPRECATION")
            put(MediaStore.Images.Media.DATA, File(dir, fileName).absolutePath)
        }
    }
    val resolver = context.contentResolver
    // If MediaStore refuses the row, the function returns without writing or reporting anything.
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
    // use closes the stream after compress; quality 100 is the highest JPEG setting.
    resolver.openOutputStream(uri)?.use { compress(Bitmap.CompressFormat.JPEG, 100, it) }
}
