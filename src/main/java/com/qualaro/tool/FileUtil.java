/*
 * Keeps the plugin's small text files as one UTF-8 line per entry: readLog and writeLog read and
 * append lines, and getDB parses key=value lines. modifyFileContextOneLine edits a key by reading
 * all lines, truncating with clearFile and appending them back. I/O errors surface as
 * UncheckedIOException.
 */
package com.qualaro.tool;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 插件目录下的本地文件（qualaro_db、qualaro_log），每行一条，db文件为key=value格式
 **/
public class FileUtil {

    /** 读取db文件：每行key=value，空值为"" **/
    public static Map<String, String> getDB(String path) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String line : readLog(path)) {
            // Splits at the first '=', so pwd=a=b maps pwd to a=b; i > 0 skips lines without '='
            // or starting with it, and a repeated key keeps its last value.
            int i = line.indexOf('=');
            if (i > 0) {
                map.put(line.substring(0, i), line.substring(i + 1));
            }
        }
        return map;
    }

    /** 清空文件，文件及目录不存在时创建 **/
    public static void clearFile(String path) {
        File f = new File(path);
        // Missing parent directories are created, and writing zero bytes creates the file or
        // truncates an existing one.
        f.getParentFile().mkdirs();
        try {
            Files.write(f.toPath(), new byte[0]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 在文件末尾追加一行 **/
    public static void writeLog(String path, String line) {
        try {
            // CREATE makes a missing file but not its directory.
            Files.write(new File(path).toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 读取文件所有行，文件不存在时为空 **/
    public static ArrayList<String> readLog(String path) {
        File f = new File(path);
        if (!f.exists()) {
            return new ArrayList<>();
        }
        try {
            return new ArrayList<>(Files.readAllLines(f.toPath(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 把key=...这一行改为key=value；没有这一行时，addIfAbsent为true才追加 **/
    public static void modifyFileContextOneLine(String path, String key, String value, boolean addIfAbsent) {
        List<String> lines = readLog(path);
        boolean found = false;
        for (int i = 0; i < lines.size(); i++) {
            // Matching key plus '=' keeps key pwd from touching a pwdOld line; every matching line
            // is replaced, not only the first.
            if (lines.get(i).startsWith(key + "=")) {
                lines.set(i, key + "=" + value);
                found = true;
            }
        }
        if (!found && addIfAbsent) {
            lines.add(key + "=" + value);
        }
        // The file is rewritten, and created if it was missing, even when no line changed.
        clearFile(path);
        lines.forEach(line -> writeLog(path, line));
    }
}
