package com.dradavik.dradavik.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import com.dradavik.dradavik.DradavikApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * Where the app keeps its files, and small file operations. Everything lives in the app's own
 * external files directory (its internal files directory when there is no external storage):
 * one-way interview videos, converse audio, and documents (resumes).
 */
public class FileManager {

    private static final String TAG = "FileManager";

    private static final String ONE_WAY_VIDEO_DIRECTORY = "OneWayVideos";
    private static final String ONE_WAY_COMPRESSED_DIRECTORY = "Compressed";
    private static final String CONVERSE_AUDIO_DIRECTORY = "ConverseAudio";
    private static final String DOCUMENT_DIRECTORY = "Documents";

    private static final Random random = new Random();

    private static File baseDirectory() {
        Context context = DradavikApp.getAppContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return base;
    }

    /**
     * The directory, created when missing.
     */
    private static File directory(File directory) {
        if (!directory.exists() && !directory.mkdirs()) {
            Log.e(TAG, "cannot create " + directory);
        }
        return directory;
    }

    private static File oneWayVideoDirectory() {
        return new File(baseDirectory(), ONE_WAY_VIDEO_DIRECTORY);
    }

    private static File converseAudioDirectory() {
        return new File(baseDirectory(), CONVERSE_AUDIO_DIRECTORY);
    }

    // ONE-WAY VIDEO

    /**
     * A new, unused path for a recorded answer (.mp4).
     */
    public static String createOneWayVideoFilePath() {
        return new File(directory(oneWayVideoDirectory()), getUniqueFileName("mp4")).getAbsolutePath();
    }

    /**
     * A new, unused path for a compressed answer (.mp4), inside the video directory.
     */
    public static String createOneWayCompressedVideoFilePath() {
        File compressed = directory(new File(oneWayVideoDirectory(), ONE_WAY_COMPRESSED_DIRECTORY));
        return new File(compressed, getUniqueFileName("mp4")).getAbsolutePath();
    }

    public static void deleteOneWayVideoDirectory() {
        deleteRecursively(oneWayVideoDirectory());
    }

    // CONVERSE AUDIO

    public static String createTxConverseAudioFilePathWithFileNameExtension(String fileName) {
        return new File(directory(converseAudioDirectory()), fileName).getAbsolutePath();
    }

    public static void deleteConverseAudioDirectory() {
        deleteRecursively(converseAudioDirectory());
    }

    // DOCUMENTS

    public static String getDocumentFolderDirectory() {
        return directory(new File(baseDirectory(), DOCUMENT_DIRECTORY)).getAbsolutePath();
    }

    public static String createDocumentFilePathWithFileNameExtension(String fileName) {
        return new File(getDocumentFolderDirectory(), fileName).getAbsolutePath();
    }

    /**
     * A resume is a .pdf, .doc or .docx file.
     */
    public static boolean isResumeFileType(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        return lower.endsWith(".pdf") || lower.endsWith(".doc") || lower.endsWith(".docx");
    }

    /**
     * The file-system path of a document uri (file: uris, or content: uris that report a _data
     * column); "" when it has none.
     */
    public static String getDocumentPath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath() == null ? "" : uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                return path == null ? "" : path;
            }
        } catch (Exception e) {
            Log.e(TAG, "getDocumentPath: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    /**
     * Copies the content behind src into dest (replacing what dest held).
     */
    public static void copyFileStream(File dest, Uri src, Context context) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(src);
        if (in == null) {
            throw new IOException("cannot open " + src);
        }
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                copy(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    // NAMES

    /**
     * "<uuid>.<extension>", e.g. getUniqueFileName("wav").
     */
    public static String getUniqueFileName(String extension) {
        return UUID.randomUUID().toString() + "." + extension;
    }

    public static int getRandomNumber() {
        return random.nextInt(100000);
    }

    /**
     * The name part of a path ("/a/b/c.wav" gives "c.wav").
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        return new File(path).getName();
    }

    /**
     * The display name the provider gives for a content uri, else the uri's last path segment.
     */
    public static String getFileName(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String name = null;
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (Exception e) {
                Log.e(TAG, "getFileName: " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return name;
    }

    // FILE OPERATIONS

    /**
     * Null-tolerant; a missing file is not an error.
     */
    public static void deleteFileAtPath(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            Log.e(TAG, "cannot delete " + path);
        }
    }

    public static boolean isFileExistAtPath(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }

    /**
     * Moves the file (a rename, or a copy and delete across file systems); the target's directory
     * is created when missing.
     */
    public static void moveFile(String from, String to) {
        File source = new File(from);
        File target = new File(to);
        if (target.getParentFile() != null) {
            directory(target.getParentFile());
        }
        if (source.renameTo(target)) {
            return;
        }
        try {
            InputStream in = new FileInputStream(source);
            try {
                OutputStream out = new FileOutputStream(target);
                try {
                    copy(in, out);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            if (!source.delete()) {
                Log.e(TAG, "cannot delete " + from + " after copying it");
            }
        } catch (IOException e) {
            Utils.logException(e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }

    private static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        if (!file.delete()) {
            Log.e(TAG, "cannot delete " + file);
        }
    }
}
