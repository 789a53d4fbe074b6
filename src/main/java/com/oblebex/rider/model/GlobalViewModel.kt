package com.oblebex.rider.model

import com.oblebex.rider.repo.BleConfig
import com.oblebex.rider.utils.LogHelper
import java.io.File
import okio.buffer
import okio.sink
import okio.source

class GlobalViewModel {

    /**
     * @param {files} 合并的文件集合
     * @return 返回第一个文件的路径
     */
    suspend fun mergeFiles(files: List<String>): String {
        // An empty list is rejected before any temporary file is created.
        if (files.isEmpty()) {
            throw IllegalArgumentException("files is empty");
        }

        // The timestamp keeps the temporary name apart from earlier merges in the same directory.
        val mergeFile = File(BleConfig.BASE_DIR_PATH + "/mergeTemp_${System.currentTimeMillis()}");
        var totalSize = 0;
        mergeFile.sink().buffer().use {
            //写入单元数量
            it.writeByte(files.size)
            files.forEach { file ->
                val file = File(file);
                if (!file.exists()) {
                    // Thrown inside use, so the sink is closed before the exception leaves.
                    throw IllegalArgumentException("$file not exists");
                }
                //写入数据长度
                it.writeIntLe(file.length().toInt());
                val name = file.name;
                //写入文件名
                it.writeUtf8Le(name, 200);
                file.inputStream().use { input ->
                    it.writeAll(input.source().buffer());
                }

                LogHelper.logd(TAG, "writeFile $file ${file.length()}");
                totalSize += file.length().toInt();
            }

            it.flush();
        };

        // The header is 1 count byte plus a 4-byte length and a 200-byte name per file. For
        // example, two files of 100 and 50 bytes give 150 + 1 + 408 = 559.
        totalSize += +1 + (4 + 200) * files.size

        LogHelper.logd(TAG, "mergeFiles finish $totalSize ${mergeFile.length()}")

        //将文件名改为第一个文件的名称
        val targetFileName = files.first();

        // The merged output replaces the first input file, so its old content is deleted.
        val targetFile = File(files.first());
        targetFile.delete()
        mergeFile.renameTo(targetFile);
        return targetFileName;
    }

    /**
     * 同步文件信息
     */
    fun syncUnifiedInfo(file: File): Boolean {
        val newFile = file!!.createNewFile();
        return newFile;
    }


}
