// Stand-in for ML Kit's Text: recognized text as blocks of lines.
package com.google.mlkit.vision.text;

import java.util.ArrayList;
import java.util.List;

public class Text {
    private final List<TextBlock> blocks = new ArrayList<>();

    Text(String text) {
        for (String block : text.trim().split("\\n\\s*\\n")) {
            if (!block.trim().isEmpty()) blocks.add(new TextBlock(block.trim()));
        }
    }

    public List<TextBlock> getTextBlocks() {
        return blocks;
    }

    public static class TextBlock {
        private final String text;
        private final List<Line> lines = new ArrayList<>();

        TextBlock(String text) {
            this.text = text;
            for (String line : text.split("\\n")) lines.add(new Line(line.trim()));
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
