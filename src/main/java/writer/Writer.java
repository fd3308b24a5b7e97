package writer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

/**
 * <p>Implementations of this interface encode strings into {@link BitMatrix}s.</p>
 */
public interface Writer {

  /**
   * <p>Encode a string message in the given format.</p>
   *
   * @param content The data to encode.
   * @param format The format to use.
   * @param width The preferred pattern's width.
   * @param height The preferred pattern's height.
   * @param hints Encoding hints.
   * @return {@link BitMatrix} representing the encoded content
   */
  BitMatrix encode(String content, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints)
      throws com.google.zxing.WriterException;

}
