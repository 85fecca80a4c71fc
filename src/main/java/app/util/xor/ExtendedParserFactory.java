/*
 * Factory for the extended trailer format; the file is not read here but when
 * ExtendedInfoParser.parse is called.
 */
package app.util.xor;

import java.io.RandomAccessFile;

public class ExtendedParserFactory implements AlertDialog2 {

    @Override
    public InfoParser createParser(RandomAccessFile file) {
        InfoParser infoParser = new ExtendedInfoParser();
        return infoParser;
    }
}
