/*
 * Reports and clears what sits in the app's internal and external cache directories.
 * getTotalCacheSize adds up both trees with the recursive getFolderSize and turns the byte count
 * into a short label with getFormatSize. clearAllCache empties both trees through deleteDir.
 */
package com.cymeto.wisdomchina.Tools;

import android.content.Context;

import java.io.File;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class DataCleanManager {

    /**
     * The external cache directory can be null when shared storage is unavailable; getFolderSize
     * counts a null directory as 0 bytes.
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        cacheSize += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    // 删除文件夹里的内容，保留文件夹本身
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // A subdirectory is emptied first because File.delete removes only empty directories; a
        // file that fails to delete is left in place without notice.
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDir(file);
            }
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    // 格式化单位，如 0B、12.5KB、3.2MB
    private static String getFormatSize(long size) {
        // Each step divides by 1024 and keeps one decimal: 1536 bytes gives 1.5KB and 5242880
        // gives 5.0MB.
        if (size < 1024) {
            return size + "B";
        }
        double kiloByte = size / 1024.0;
        if (kiloByte < 1024) {
            return String.format("%.1fKB", kiloByte);
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return String.format("%.1fMB", megaByte);
        }
        return String.format("%.1fGB", megaByte / 1024);
    }
}
