package com.tordezo.student.project.prepare.utils;

import com.tordezo.student.project.prepare.entity.Srt;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a SubRip (.srt) subtitle file: blocks of a number, a "00:00:01,000 --> 00:00:04,000"
 * time line and text lines, separated by blank lines.
 */
public class SrtParser {

    private static final Pattern TIME_LINE = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    /**
     * The cues in file order, times in milliseconds and the text lines joined with "\n". A file
     * that cannot be read gives the cues read so far.
     */
    public static ArrayList<Srt> parse(String path) {
        ArrayList<Srt> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            Srt srt = null;
            String previous = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.replace("\uFEFF", "").trim();
                Matcher m = TIME_LINE.matcher(line);
                if (m.find()) {
                    srt = new Srt();
                    srt.number = previous != null && previous.matches("\\d+") ? Integer.parseInt(previous) : list.size() + 1;
                    srt.startTime = toMillis(m, 1);
                    srt.endTime = toMillis(m, 5);
                    srt.content = "";
                    list.add(srt);
                } else if (line.isEmpty()) {
                    srt = null;
                } else if (srt != null) {
                    srt.content = srt.content.isEmpty() ? line : srt.content + "\n" + line;
                }
                previous = line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static long toMillis(Matcher m, int group) {
        return Long.parseLong(m.group(group)) * 3600000L
                + Long.parseLong(m.group(group + 1)) * 60000L
                + Long.parseLong(m.group(group + 2)) * 1000L
                + Long.parseLong(m.group(group + 3));
    }
}
