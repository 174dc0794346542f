/*
 * Picks a concrete encoder for the requested format and passes it the same string, format and map,
 * returning its grid unchanged. A new encoder instance is built on every call, so no state is kept
 * between calls.
 */
package barcode.writer;

import java.util.EnumMap;

import app.ui.compose.NetworkClient;

import barcode.common.BitGrid;
import barcode.linear.CodabarEncoder;
import barcode.linear.Code128Encoder;
import barcode.linear.Code39Encoder;
import barcode.linear.Code93Encoder;
import barcode.linear.Ean13Encoder;
import barcode.linear.Ean8Encoder;
import barcode.linear.ItfEncoder;
import barcode.linear.UpcEEncoder;

import download.DownloadManager2;

import formatting.BarValueFormatter;

import shared.SelectableEncoder;

import stacked.Pdf417Encoder;

public final class FormatEncoderRouter implements BarcodeEncoder {
    @Override
    public final BitGrid encode(String str, CodeFormat format, EnumMap enumMap) {
        BarcodeEncoder encoder;
        // A format with no case here reaches the default and throws; a null format makes the enum
        // switch throw NullPointerException before any encoder is chosen.
        switch (format) {
            case EAN_8:
                encoder = new Ean8Encoder();
                break;
            case UPC_E:
                encoder = new UpcEEncoder();
                break;
            case EAN_13:
                encoder = new Ean13Encoder();
                break;
            case UPC_A:
                // UPC_A goes to SelectableEncoder constructed with 3, not to a class of its own.
                encoder = new SelectableEncoder(3);
                break;
            case QR_CODE:
                // QR_CODE, DATA_MATRIX and AZTEC are sent to NetworkClient, BarValueFormatter(0)
                // and DownloadManager2, so each of these must implement BarcodeEncoder for this
                // class to compile.
                encoder = new NetworkClient();
                break;
            case CODE_39:
                encoder = new Code39Encoder();
                break;
            case CODE_93:
                encoder = new Code93Encoder();
                break;
            case CODE_128:
                encoder = new Code128Encoder();
                break;
            case ITF:
                encoder = new ItfEncoder();
                break;
            case PDF_417:
                encoder = new Pdf417Encoder();
                break;
            case CODABAR:
                encoder = new CodabarEncoder();
                break;
            case DATA_MATRIX:
                encoder = new BarValueFormatter(0);
                break;
            case AZTEC:
                encoder = new DownloadManager2();
                break;
            default:
                // The message carries the format's name, for example "No encoder available for
                // format MAXICODE".
                throw new IllegalArgumentException("No encoder available for format ".concat(String.valueOf(format)));
        }
        // The format is forwarded again even though it has already chosen the encoder.
        return encoder.encode(str, format, enumMap);
    }
}
