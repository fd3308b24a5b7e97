package writer;

import encoded.EncodeResult;

import java.util.Map;

import formateleven.FormatElevenWriter;
import formatfive.FormatFiveWriter;
import formatten.FormatTenWriter;
import formatwriters.FormatEightWriter;
import formatwriters.FormatFifteenWriter;
import formatwriters.FormatFourWriter;
import formatwriters.FormatFourteenWriter;
import formatwriters.FormatOneWriter;
import formatwriters.FormatSevenWriter;
import formatwriters.FormatSixWriter;
import formatwriters.FormatThreeWriter;
import formatwriters.FormatTwoWriter;
import formatzero.FormatZeroWriter;

/**
 * Picks a writer by Format ordinal and delegates to it. A new writer is created on every call.
 */
public final class FormatDispatchWriter implements Writer {

  @Override
  public EncodeResult encode(String contents, Format format, int width, int height,
      Map<EncodeHint,?> hints) throws EncodeException {
    Writer writer;
    // Cases are tied to enum declaration order. Reordering Format changes which writer runs.
    switch (format.ordinal()) {
      case 0:
        writer = new FormatZeroWriter();
        break;
      case 1:
        writer = new FormatOneWriter();
        break;
      case 2:
        writer = new FormatTwoWriter();
        break;
      case 3:
        writer = new FormatThreeWriter();
        break;
      case 4:
        writer = new FormatFourWriter();
        break;
      case 5:
        writer = new FormatFiveWriter();
        break;
      case 6:
        writer = new FormatSixWriter();
        break;
      case 7:
        writer = new FormatSevenWriter();
        break;
      case 8:
        writer = new FormatEightWriter();
        break;
      case 10:
        writer = new FormatTenWriter();
        break;
      case 11:
        writer = new FormatElevenWriter();
        break;
      case 14:
        writer = new FormatFourteenWriter();
        break;
      case 15:
        writer = new FormatFifteenWriter();
        break;
      // Ordinals 9, 12, 13 and any above 15 have no writer. They throw IllegalArgumentException,
      // not EncodeException.
      default:
        throw new IllegalArgumentException("No encoder available for format " + format);
    }
    return writer.encode(contents, format, width, height, hints);
  }
}
