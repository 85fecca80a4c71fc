/*
 * Picks the parser factory from the last 12 bytes of the file: one magic selects
 * ExtendedParserFactory, the other VersionedParserFactory, and any other tail, or a file under 16
 * bytes, gives null.
 */
package app.util.xor;

import app.util.Parser;
import app.util.ParserCreator;

import java.io.IOException;
import java.io.RandomAccessFile;

public class DefaultParserCreator implements ParserCreator {

    public RandomAccessFile file;

    public DefaultParserCreator(RandomAccessFile file) {
        this.file = file;
    }

    @Override
    public Parser create() throws IOException {
        long len = file.length();
        // 16 bytes leave room for the tail plus the 4-byte length field that ExtendedInfoParser
        // reads before it.
        if (len < 16) {
            return null;
        }
        file.seek(len - 12);
        byte mgic[] = new byte[12];
        file.read(mgic);
        String mg = ByteUtils.readWholeString(mgic);
        if ("NEMO ENCRYPT".equals(mg)) {
            return new ExtendedParserFactory().createParser(file);
        } else if ("56d3fbd2a209".equals(mg)) {
            return new VersionedParserFactory().createParser(file);
        }
        return null;
    }

}
