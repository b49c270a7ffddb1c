// Stand-in for ML Kit's Text: the words of tesseract's tsv output as blocks of lines, by tesseract's own layout.
package com.google.mlkit.vision.text;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike ML Kit's Text, it offers no getText for the whole result, and its blocks and lines carry
 * no bounding boxes, recognized language or elements; a line's text is only its words joined by
 * single spaces.
 */
public class Text {
    private final List<TextBlock> blocks = new ArrayList<>();

    /** Rows of level 5 are words: columns 2 to 4 number their block, paragraph and line, and column 11 is the word. */
    Text(String tsv) {
        List<List<String>> grouped = new ArrayList<>();
        String block = null, line = null;
        for (String row : tsv.split("\n")) {
            String[] columns = row.split("\t", 12);
            if (columns.length < 12 || !columns[0].equals("5") || columns[11].trim().isEmpty()) continue;
            if (!columns[2].equals(block)) {
                grouped.add(new ArrayList<>());
                block = columns[2];
                line = null;
            }
            List<String> lines = grouped.get(grouped.size() - 1);
            String word = columns[11].trim(), id = columns[3] + "/" + columns[4];
            if (id.equals(line)) lines.set(lines.size() - 1, lines.get(lines.size() - 1) + " " + word);
            else {
                lines.add(word);
                line = id;
            }
        }
        for (List<String> lines : grouped) blocks.add(new TextBlock(lines));
    }

    public List<TextBlock> getTextBlocks() {
        return blocks;
    }

    public static class TextBlock {
        private final String text;
        private final List<Line> lines = new ArrayList<>();

        TextBlock(List<String> lines) {
            this.text = String.join("\n", lines);
            for (String line : lines) this.lines.add(new Line(line));
        }

        public String getText() {
            return text;
        }

        public List<Line> getLines() {
            return lines;
        }
    }

    public static class Line {
        private final String text;

        Line(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
