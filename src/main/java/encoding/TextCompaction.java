/*
 * Turns parts of a message into codewords appended to a StringBuilder as chars: compact packs text
 * through four submodes, while appendBinary packs bytes and appendNumeric packs digit strings,
 * both in base 900. compact returns the submode it ended in, so a caller can carry it into the
 * next call.
 */
package encoding;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class TextCompaction {

	// PDF417 text compaction: the mixed and punctuation sub-mode characters by code value (0 marks a latch or shift).
	public static final byte[] mixedTable = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 38, 13, 9, 44, 58,
			35, 45, 46, 36, 47, 43, 37, 42, 61, 94, 0, 32, 0, 0, 0};
	public static final byte[] punctTable = {59, 60, 62, 64, 91, 92, 93, 95, 96, 126, 33, 13, 9, 44, 58,
			10, 45, 46, 36, 47, 34, 124, 42, 40, 41, 63, 123, 125, 39, 0};

	/**
	 * Reverse lookups from character code to table position, with -1 where a character has no
	 * entry; zero slots are skipped. Characters of 128 or more fall outside these arrays and make
	 * lookups throw.
	 */
	public static final byte[] mixedIndex = new byte[128];
	public static final byte[] punctIndex = new byte[128];

	static {
		Arrays.fill(mixedIndex, (byte) -1);
		for (int i = 0; i < mixedTable.length; i++) {
			byte b = mixedTable[i];
			if (b > 0) {
				mixedIndex[b] = (byte) i;
			}
		}
		Arrays.fill(punctIndex, (byte) -1);
		for (int i = 0; i < punctTable.length; i++) {
			byte b = punctTable[i];
			if (b > 0) {
				punctIndex[b] = (byte) i;
			}
		}
	}

	/**
	 * Writes sub-mode values into tmp, then packs them two per codeword. The first character is
	 * read before the length check, so length must be at least one.
	 */
	public static int compact(CharSequence msg, int start, int length, StringBuilder sb, int startMode) {

		// submodes: 0 upper, 1 lower, 2 mixed, any other value punctuation
		int submode = startMode;
		StringBuilder tmp = new StringBuilder(length);

		for (int i = 0; ; ) {
			int ch = msg.charAt(start + i);
			switch (submode) {

				case 0://比较特殊，空格独有一个编号
					if (isUpperOrSpace((char) ch)) {
						if (ch == 32) {
							tmp.append((char) 26);
							break;
						}
						tmp.append((char) (ch - 65));
						break;
					}
					// A switch value is appended before changing submode, and continue reprocesses
					// the same character without advancing i.
					if (isLowerOrSpace((char) ch)) {
						tmp.append((char) 27);
						submode = 1;
						continue;
					}
					if (isMixedChar((char) ch)) {
						tmp.append((char) 28);
						submode = 2;
						continue;
					}
					tmp.append((char) 29);
					tmp.append((char) punctIndex[ch]);
					break;

				case 1:
					if (isLowerOrSpace((char) ch)) {
						if (ch == 32) {
							tmp.append((char) 26);
							break;
						}
						tmp.append((char) (ch - 97));
						break;
					}
					if (isUpperOrSpace((char) ch)) {
						// single upper-case character shifted in without leaving lower mode
						tmp.append((char) 27);
						tmp.append((char) (ch - 65));
						break;
					}
					if (isMixedChar((char) ch)) {
						tmp.append((char) 28);
						submode = 2;
						continue;
					}
					tmp.append((char) 29);
					tmp.append((char) punctIndex[ch]);
					break;

				case 2:
					if (isMixedChar((char) ch)) {
						tmp.append((char) mixedIndex[ch]);
						break;
					}
					if (isUpperOrSpace((char) ch)) {
						tmp.append((char) 28);
						submode = 0;
						continue;
					}
					if (isLowerOrSpace((char) ch)) {
						tmp.append((char) 27);
						submode = 1;
						continue;
					}
					// Looks one character ahead: if that character also has a punctuation value,
					// appends 25 and latches to submode 3; otherwise this character goes out after
					// 29.
					if (start + i + 1 < length && punctIndex[msg.charAt(start + i + 1)] != -1) {
						submode = 3;
						tmp.append((char) 25);
						continue;
					}
					tmp.append((char) 29);
					tmp.append((char) punctIndex[ch]);
					break;

				default:
					if (punctIndex[ch] == -1) {
						tmp.append((char) 29);
						submode = 0;
						continue;
					}
					tmp.append((char) punctIndex[ch]);
					break;

			}
			i++;
			if (i >= length) {
				break;
			}
		}

		int c1 = 0;
		int tmpLen = tmp.length();
		// Each pair becomes 30*first+second: "AB" in upper submode gives values 0 and 1, which
		// become codeword 1.
		for (int i = 0; i < tmpLen; i++) {
			boolean second = i % 2 != 0;
			if (second) {
				int c2 = tmp.charAt(i);
				c1 = 30 * c1 + c2;
				sb.append((char) c1);
			} else {
				c1 = tmp.charAt(i);
			}
		}
		// An odd leftover value is padded with 29, so a lone 7 becomes 30*7+29 = 239.
		if (tmpLen % 2 != 0) {
			sb.append((char) (30 * c1 + 29));
		}

		return submode;
	}

	/**
	 * Picks the leading latch codeword from the length and initMode, then packs full six-byte
	 * groups into five codewords each; leftover bytes are appended one per char as unsigned
	 * values.
	 */
	public static void appendBinary(byte[] bytes, int offset, int length, int initMode, StringBuilder sb) {

		char latchChar = 0;
		if (length == 1 && initMode == 0) {
			latchChar = 913;
		} else if (length % 6 == 0) {
			latchChar = 924;
		} else {
			latchChar = 901;
		}
		sb.append(latchChar);

		int i = offset;
		if (length >= 6) {
			char[] chars = new char[5];
			// Six bytes stay below 2^48, which is under 900^5, so five base-900 digits always
			// suffice; for length 7, one group is packed and one byte goes to the tail loop.
			while (offset + length - i >= 6) {
				long t = 0L;
				for (int j = 0; j < 6; j++) {
					t <<= 8;
					t += bytes[i + j] & 0xff;
				}
				for (int j = 0; j < 5; j++) {
					chars[j] = (char) (t % 900);
					t /= 900;
				}
				for (int j = chars.length - 1; j >= 0; j--) {
					sb.append(chars[j]);
				}
				i += 6;
			}
		}

		for (; i < length + offset; i++) {
			sb.append((char) (bytes[i] & 0xff));
		}

	}

	/**
	 * Works in chunks of up to 44 digits, each prefixed with '1' so leading zeros survive: "000"
	 * becomes 1000 = 1*900+100, giving codewords 1 and 100.
	 */
	public static void appendNumeric(String msg, int offset, int length, StringBuilder sb) {
		StringBuilder tmp = new StringBuilder(length / 3 + 1);
		BigInteger num900 = BigInteger.valueOf(900);
		BigInteger zero = BigInteger.valueOf(0);
		int i = 0;
		while (i < length) {
			tmp.setLength(0);
			int chunkLength = Math.min(44, length - i);
			BigInteger bigint = new BigInteger('1' + msg.substring(offset + i, offset + i + chunkLength));
			do {
				tmp.append((char) bigint.mod(num900).intValue());
				bigint = bigint.divide(num900);
			} while (!bigint.equals(zero));
			for (int q = tmp.length() - 1; q >= 0; q--) {
				sb.append(tmp.charAt(q));
			}
			i += chunkLength;
		}
	}

	public static boolean isLowerOrSpace(char c) {
		return c == 32 || (c >= 97 && c <= 122);
	}

	public static boolean isUpperOrSpace(char c) {
		return c == 32 || (c >= 65 && c <= 90);
	}

	public static boolean isDigit(char c) {
		return c >= 48 && c <= 57;
	}

	public static boolean isMixedChar(char c) {
		return mixedIndex[c] != -1;
	}

	public static final Charset charset = StandardCharsets.ISO_8859_1;
}
