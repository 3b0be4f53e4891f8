package com.common.util;

/**
 * A scanned text; turns byte offsets into 1-based lines and columns.
 */
public class SourceFile {
	private byte[] text;

	public SourceFile(byte[] text) {
		this.text = text;
	}

	public int getLine(int offset) {
		int line = 1;
		for (int i = Math.min(offset, text.length); --i >= 0;)
			if (text[i] == '\n')
				line++;
		return line;
	}

	/**
	 * Columns count bytes, so a multi-byte character adds more than one.
	 */
	public int getColumn(int offset) {
		int start = Math.min(offset, text.length);
		while (start > 0 && text[start - 1] != '\n')
			start--;
		return offset - start + 1;
	}
}
