/*
 * Tests the barcode writer and two encoding helpers: a QR code from FormatDispatchWriter is
 * decoded back with ZXing's reader, an unsupported format must be refused, TextCompaction's
 * codewords are checked against hand-worked values, and Grid.expand's output is spot-checked.
 */
package writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import encoding.Grid;
import encoding.TextCompaction;

import org.junit.Test;

public class BarcodeTest {

    @Test
    public void encodesAQrCodeThatReadsBack() throws Exception {
        BitMatrix matrix = new FormatDispatchWriter().encode("snack video 42", BarcodeFormat.QR_CODE, 200, 200, null);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Set modules become opaque black and unset ones opaque white, the ARGB pixels
                // RGBLuminanceSource reads, so the reader sees dark modules on a light ground.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels)));
        assertEquals("snack video 42", new QRCodeReader().decode(bitmap).getText());
    }

    @Test
    public void refusesAFormatWithoutAWriter() {
        assertThrows(IllegalArgumentException.class,
                () -> new FormatDispatchWriter().encode("x", BarcodeFormat.MAXICODE, 10, 10, null));
    }

    @Test
    public void textCompactionCodesDigitsAndPunctuation() {
        StringBuilder sb = new StringBuilder();
        // A, latch lower, b, latch mixed, 1, shift punctuation, ';' (index 0), then padding.
        int submode = TextCompaction.compact("Ab1;", 0, 4, sb, 0);
        assertEquals(2, submode);
        assertEquals("27 58 59 29", codewords(sb));

        sb.setLength(0);
        // Mixed-mode digits and '#', then ':' and '.' both in mixed mode.
        TextCompaction.compact("9#:.", 0, 4, sb, 2);
        // Each pair of mixed-mode values packs as first*30+second: 9*30+15=285 for "9#" and
        // 14*30+17=437 for ":.".
        assertEquals((9 * 30 + 15) + " " + (14 * 30 + 17), codewords(sb));
    }

    @Test
    public void gridExpandsRowsScaledAndFlipped() {
        Grid grid = new Grid(2, 1);
        grid.blocks[0].row[0] = 1;
        // expand(2, 3) yields 6 rows here; the one set cell ends up in the bottom row, in columns
        // 0 and 1 but not 2, and the top row stays clear.
        byte[][] out = grid.expand(2, 3);
        assertEquals(6, out.length);
        assertEquals(1, out[5][0]);
        assertEquals(1, out[5][1]);
        assertEquals(0, out[5][2]);
        assertEquals(0, out[0][0]);
    }

    /**
     * Writes each char as its numeric codeword, space-separated, so expected values read as
     * numbers.
     */
    static String codewords(CharSequence sb) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < sb.length(); i++) out.append(i == 0 ? "" : " ").append((int) sb.charAt(i));
        return out.toString();
    }
}
