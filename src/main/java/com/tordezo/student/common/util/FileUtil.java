package com.tordezo.student.common.util;

import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import com.tordezo.student.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers for the H5 class packages and the cache screen. MD5 values are lower-case hex.
 */
public class FileUtil {

    /**
     * The last path segment of a url without query, e.g. "https://a/b/c.zip?t=1" gives "c.zip".
     */
    public static String getFileNameByUrlWithExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null) {
            name = url.substring(url.lastIndexOf('/') + 1);
        }
        return name;
    }

    /**
     * MD5 of the whole stream, which is closed afterwards; "" on a read error.
     */
    public static String inputStreamToMd5(InputStream in) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            return TransformUtil.toHex(md.digest());
        } catch (Exception e) {
            return "";
        } finally {
            close(in);
        }
    }

    public static String fileToMD5(String path) {
        try {
            return inputStreamToMd5(new FileInputStream(path));
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deleteFile(File file) {
        deleteFileAndDir(file);
    }

    /**
     * 删除文件夹(或文件)所有东西，包括文件夹本身
     */
    public static void deleteFileAndDir(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileAndDir(child);
            }
        }
        file.delete();
    }

    /**
     * 删除文件夹(或文件)所有东西，但保留文件夹本身 (sub-folders stay too, only files go)
     */
    public static void deleteFileKeepDir(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFileKeepDir(child);
                }
            }
        } else {
            file.delete();
        }
    }

    /**
     * Extracts a zip stream into dir (created when missing); the stream is closed afterwards.
     */
    public static void unzip(InputStream in, File dir) throws IOException {
        ZipInputStream zis = new ZipInputStream(in);
        try {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    copy(zis, new FileOutputStream(out));
                }
                zis.closeEntry();
            }
        } finally {
            close(zis);
        }
    }

    /**
     * One MD5 over every file under the asset folder assetDir: the sorted "relativePath:md5" lines
     * of its files, with paths relative to the assets root (e.g. "dist/index.html").
     */
    public static String getAssetsAllContentMd5(String assetDir) {
        AssetManager assets = MyApplication.getContext().getAssets();
        List<String> lines = new ArrayList<>();
        try {
            collectAssetLines(assets, assetDir, lines);
        } catch (IOException e) {
            return "";
        }
        return linesMd5(lines);
    }

    /**
     * The same digest as getAssetsAllContentMd5 for the files under dir, with paths relative to
     * root; a copy of the asset folder under root gives the same value as the assets.
     */
    public static String getSDCardAllContentMD5(String dir, String root) {
        List<String> lines = new ArrayList<>();
        collectFileLines(new File(dir), new File(root).getAbsolutePath(), lines);
        return linesMd5(lines);
    }

    /**
     * Copies the asset file or folder assetPath into destDir, keeping its relative path (e.g.
     * "dist" lands in destDir/dist).
     */
    public static boolean copyFileOrDirToSDCard(String assetPath, String destDir) {
        AssetManager assets = MyApplication.getContext().getAssets();
        try {
            String[] children = assets.list(assetPath);
            if (children == null || children.length == 0) {
                File out = new File(destDir, assetPath);
                out.getParentFile().mkdirs();
                copy(assets.open(assetPath), new FileOutputStream(out));
                return true;
            }
            new File(destDir, assetPath).mkdirs();
            for (String child : children) {
                if (!copyFileOrDirToSDCard(assetPath + "/" + child, destDir)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Size of a file or folder as text, e.g. "0B", "12.50KB", "3.20MB".
     */
    public static String getAutoFileOrFilesSize(String path) {
        long size = getSize(new File(path));
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * The whole file as UTF-8 text, or null when it cannot be read.
     */
    public static String readFileFromPath(String path) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(new FileInputStream(path), out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static void collectAssetLines(AssetManager assets, String path, List<String> lines) throws IOException {
        String[] children = assets.list(path);
        if (children == null || children.length == 0) {
            lines.add(path + ":" + inputStreamToMd5(assets.open(path)));
            return;
        }
        for (String child : children) {
            collectAssetLines(assets, path + "/" + child, lines);
        }
    }

    private static void collectFileLines(File file, String root, List<String> lines) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    collectFileLines(child, root, lines);
                }
            }
        } else if (file.isFile()) {
            String relative = file.getAbsolutePath().substring(root.length());
            if (relative.startsWith(File.separator)) {
                relative = relative.substring(1);
            }
            lines.add(relative + ":" + fileToMD5(file.getAbsolutePath()));
        }
    }

    private static String linesMd5(List<String> lines) {
        Collections.sort(lines);
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append(line).append('\n');
        }
        return TransformUtil.getMD5(sb.toString());
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            if (!(in instanceof ZipInputStream)) {
                close(in);
            }
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
