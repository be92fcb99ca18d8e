package com.lorlaza.realtime.util;

import com.blankj.utilcode.util.ConvertUtils;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * The file helpers the app calls, handed on to utilcode's FileUtils and ConvertUtils.
 */
public class FileUtils {

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] toByteArray(InputStream is) {
        return ConvertUtils.inputStream2Bytes(is);
    }

    /**
     * Creates the file and its parent folders unless it exists already.
     */
    public static boolean createOrExistsFile(String filePath) {
        return com.blankj.utilcode.util.FileUtils.createOrExistsFile(filePath);
    }

    /**
     * Same as the path overload, taking a File.
     */
    public static boolean createOrExistsFile(File file) {
        return com.blankj.utilcode.util.FileUtils.createOrExistsFile(file);
    }

    /**
     * Deletes everything inside the folder and keeps the folder itself.
     */
    public static boolean deleteAllInDir(File dir) {
        return com.blankj.utilcode.util.FileUtils.deleteAllInDir(dir);
    }

    /**
     * Removes a file, or a folder together with its contents.
     */
    public static boolean delete(File file) {
        return com.blankj.utilcode.util.FileUtils.delete(file);
    }

    /**
     * The files and folders directly inside dir; empty when dir is not a folder.
     */
    public static List<File> listFilesInDir(File dir) {
        return com.blankj.utilcode.util.FileUtils.listFilesInDir(dir);
    }

    /**
     * E.g. "/a/voice.amr" gives "voice". Only the part after the last dot is dropped.
     */
    public static String getFileNameNoExtension(File file) {
        return com.blankj.utilcode.util.FileUtils.getFileNameNoExtension(file);
    }

    /**
     * Copies a file, creating the destination's folders; an existing destination is replaced.
     */
    public static boolean copy(String srcPath, String destPath) {
        // Returns false when the copy did not complete.
        return com.blankj.utilcode.util.FileUtils.copy(srcPath, destPath);
    }
}
