/*
 * Copies a bundled asset to BleConfig.BASE_DIR_PATH/assets/<name>, creating the directories and
 * the target file as needed. The copy is skipped when the existing file's length equals the asset
 * stream's available() count. Any exception is printed and swallowed, so callers get no signal of
 * failure.
 */
package com.oblebex.rider.utils

import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.repo.BleConfig

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class AppUtil {

    companion object {


        fun writeAssetsFileToSDCard(assetsName: String) {
            var fos: FileOutputStream? = null
            var invoice: InputStream? = null
            try {
                val absDir = File(BleConfig.BASE_DIR_PATH, "assets/");
                if (!absDir.exists()) {
                    absDir.mkdirs()
                }
                val abs = File(absDir, assetsName)
                // assetsName may include subfolders, such as "fw/a.bin", so the parent folder
                // under assets/ is created too.
                if (abs.parentFile != null && !abs.parentFile.exists()) {
                    abs.parentFile?.mkdirs()
                }
                if (!abs.exists()) {
                    // A newly created file has length 0, so it is copied below unless the asset is
                    // also empty.
                    abs.createNewFile()
                }
                invoice = ContextProvider.getApplicationContext().resources.assets.open(assetsName)

                if (invoice.available().toLong() == abs.length()) {
                    invoice.close()
                    return
                }

                // 创建写入外部存储的输出流
                fos = FileOutputStream(abs)

                if (invoice.available().toLong() == abs.length()) {
                    fos!!.close()
                    invoice.close()
                    return
                }

                // 读取 assets 文件并写入外部存储
                val buffer = ByteArray(1024)
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                var bytesRead = invoice.read(buffer)
                while (bytesRead != -1) {
                    fos.write(buffer, 0, bytesRead)
                    bytesRead = invoice.read(buffer)
                }
                // 关闭输入流和输出流
                invoice.close()
                fos!!.flush()
                fos!!.close()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Closes the streams when an exception stopped the copy before the explicit closes
                // ran.
                fos?.close()
                invoice?.close()
            }
        }

    }

}
