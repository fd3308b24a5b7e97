package writer;

import encoded.EncodeResult;

import java.util.Map;

/**
 * <p>Implementations of this interface encode strings into {@link EncodeResult}s.</p>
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
   * @return {@link EncodeResult} representing the encoded content
   */
  EncodeResult encode(String content, Format format, int width, int height, Map<EncodeHint, ?> hints)
      throws EncodeException;

}
