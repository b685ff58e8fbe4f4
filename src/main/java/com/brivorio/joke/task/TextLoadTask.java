/*
 * Reads one bundled text asset, chosen by TextCategory, on the task thread and passes the
 * resulting list of strings to onData. The asset is opened in the constructor. load then splits it
 * into lines or into blocks between separator lines, depending on format. An asset that failed to
 * open, an empty result or a read error is reported through onMessage.
 */
package com.brivorio.joke.task;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 加载文本内容，内容中包含换行等
 *
 */
public final class TextLoadTask extends LoadTask {

    private int format = 0; // 加载的内容格式，0表示文本以行为单位来读；1表示内容以“----------”分隔
    private Context context;
    private InputStream stream;
    private ArrayList<String> lines;

    public TextLoadTask(Context context, TextCategory category) {
        this.context = context;
        this.lines = new ArrayList<String>();
        try {

            // Every constant has a case, and only DWYM switches to separator blocks. On an
            // IOException the stream stays null, and load reports the missing file.
            switch (category) {
                case LJJZW:
                    this.stream = context.getAssets().open("ljjzw");
                    break;
                case KXZH:
                    this.stream = context.getAssets().open("kxzh");
                    break;
                case LXH:
                    this.stream = context.getAssets().open("lxh");
                    break;
                case YJJD:
                    this.stream = context.getAssets().open("yjjd");
                    break;
                case DWYM:
                    this.stream = context.getAssets().open("dwym");
                    this.format = 1;
                    break;
                case QGYM:
                    this.stream = context.getAssets().open("qgym");
                    break;
                case XYYM:
                    this.stream = context.getAssets().open("xyym");
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void readLines() throws IOException {

        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        String line;
        while ((line = reader.readLine()) != null) {
            // Everything up to and including the first "##" is dropped, so "12##text" is stored as
            // "text". Lines without "##" are kept whole.
            int n = line.indexOf("##");
            if (n >= 0) {
                line = line.substring(n + 2);
            }
            lines.add(line);
        }
    }

    @Override
    public final void load() {


        StringBuilder sb = new StringBuilder("");



        if (stream == null) {
            callback.onMessage("文件不存在");
            return;
        }

        try {
            if (format == 0) { // 如果内容中没有“---------”
                readLines();
            } else {
                String line;
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                while ((line = reader.readLine()) != null) {
                    if (line.equals("----------")) {
                        // A leading separator or two separators in a row add no empty entry.
                        if (sb.length() > 0) {
                            lines.add(sb.toString());
                            sb = new StringBuilder("");
                        }
                    } else {
                        // Each kept line keeps a trailing newline, so "a", "b", "----------", "c"
                        // yields "a\nb\n" and "c\n".
                        sb.append(line + "\n");
                    }
                }
                // The last block has no closing separator, so it is added here.
                if (sb.length() > 0) {
                    lines.add(sb.toString());
                }
            }
            stream.close();
            if (lines.size() != 0) {
                callback.onData(lines);
            } else {
                callback.onMessage("解析失败");
            }
        } catch (IOException e) {
            callback.onMessage("解析失败");
            e.printStackTrace();
        }
    }
}
